/*
 * Keeps a bundled SQLite file of traveler declarations and country names on the device, and reads
 * and writes it for the rest of the app. createDataBase copies the asset file into the app's
 * database folder when no file is there yet, and the other methods rely on that copy. A
 * declaration is one formulario row found by its declaracion name. guardaDeclaracion inserts the
 * row with a unique name and the next id, the guarda* methods each fill one group of its columns,
 * and the get*, validaForm250/251 and generaQR methods read those columns back. Every method
 * stores its own connection in the shared db field, replacing whatever an earlier call left there.
 */
package bo.gob.aduana.viajeros.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import bo.gob.aduana.viajeros.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class divisasDB extends SQLiteOpenHelper {

    /**
     * Both the asset opened by copyDataBase and the helper's own database file use this name,
     * which is what lets the copied asset become the database that the get*Database calls open.
     */
    private static String DB_NAME = "divisas.sqlite";
    /**
     * Every method reassigns this field. The write methods and the path-opened connections close
     * it after use. The read methods leave it open.
     */
    private SQLiteDatabase db;
    /**
     * Used to open the asset that holds the bundled database, and to load the string resources
     * that label list entries and validation results.
     */
    private final Context context;
    private String DB_PATH;

    public divisasDB (Context context) {
        // An installed database that reports a lower version is brought up to this one by
        // onUpgrade.
        super(context, DB_NAME, null, 4);
        this.context = context;
        // The folder of the helper's own file for DB_NAME, so checkDataBase, copyDataBase and
        // the openDatabase calls, which use this path directly, name the same file that the
        // get*Database calls open.
        this.DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    /**
     * Must run before the other methods, because they open the file directly by path or expect the
     * tables of the bundled asset. An existing file is left untouched, so data the user has saved
     * survives later calls.
     */
    public void createDataBase() throws IOException {

        boolean dbExist = checkDataBase();

        if (dbExist) {
            System.out.println("Base de datos existente");
        } else {
            // Opening and closing a helper database first creates the file and its folder at
            // DB_PATH, which gives the FileOutputStream in copyDataBase a place to write. Closing
            // releases that connection before the copy overwrites the empty file.
            this.getReadableDatabase();
            this.close();

            try {
                copyDataBase();
            } catch (IOException ioE) {
                // A copy failure reaches the caller as java.lang.Error, an unchecked throwable,
                // not as the IOException that the signature declares.
                throw new Error("Error al copiar la base de datos");
            }
        }
    }

    /**
     * Existence alone decides: any file at DB_PATH + DB_NAME, whatever its content, makes
     * createDataBase skip the copy.
     */
    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    /** Copiamos la base de datos desde la carpeta assets del proyecto en la nueva carpeta editada como vacia
     * Funciona transfiriendo bytes.
     * */
    private void copyDataBase() throws IOException {

        // Open your local db as the input stream
        InputStream myInput = context.getAssets().open(DB_NAME);

        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;

        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the asset, which ends the loop. Each write uses only the
        // count just read, so a 2500-byte asset goes out as 1024, 1024 and 452 bytes.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Lists every formulario row as an ItemDeclaracion built from id_form, declaracion, fecha and
     * the raw tipo column. It uses a read-only connection that is closed before returning.
     */
    public ArrayList<ItemDeclaracion> obtenerDeclaracionSiv(String id_form) {
        String myPath = DB_PATH + DB_NAME;
        int count = 1;
        ArrayList<ItemDeclaracion> declaraciones = new ArrayList();

        // Opened by path rather than through the helper, so this read skips the version check and
        // onUpgrade that getReadableDatabase would run.
        db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

        Cursor cConsultaCount = db.rawQuery(" SELECT count (id_form) FROM formulario ", null);

        try {
            if (cConsultaCount != null) {
                if (cConsultaCount.moveToFirst()) {
                    do {
                        count = cConsultaCount.getInt(0);
                    } while (cConsultaCount.moveToNext());
                }
            }
        } finally {
            if(cConsultaCount != null) {
                cConsultaCount.close();
            }
        }

        // The count query runs first because the row loop below reads the first row before testing
        // for more. With zero rows the method returns the empty list here and never reaches that
        // read.
        if (count == 0) {
            db.close();
            return declaraciones;
        }

        Cursor fila = db.rawQuery(" SELECT id_form, declaracion, fecha, tipo FROM formulario", null);
        try {
            if (fila != null) {
                fila.moveToFirst();
                do {
                    declaraciones.add(new ItemDeclaracion(
                            fila.getString(0),
                            fila.getString(1),
                            fila.getString(2),
                            fila.getString(3)
                    ));
                } while (fila.moveToNext());
            }
        } finally {
            if(fila != null) {
                fila.close();
            }
        }
        db.close();

        return declaraciones;

    }

    /**
     * Computes the id for the next insert as the largest id_form plus one, so with ids 1, 2 and 5
     * stored it returns 6, and gaps left by deletions are not reused. It stores its own path-based
     * connection in db and closes it before returning.
     */
    public int obtieneId() {
        String myPath = DB_PATH + DB_NAME;
        int count = 1;
        db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

        // The aggregate yields exactly one row, so the loop below assigns count once.
        Cursor fila = db.rawQuery(" SELECT max(id_form)+1 FROM formulario ", null);

        try {
            if (fila != null) {
                if (fila.moveToFirst()) {
                    do {
                        count = fila.getInt(0);
                    } while (fila.moveToNext());
                }
            }
        } finally {
            if (fila != null) {
                fila.close();
            }
        }
        db.close();

        return count;

    }

    /** Guarda una nueva declaración; si el nombre ya existe le agrega un sufijo
     *
     * @param declaracion Nombre de la declaración
     * @return El nombre con el que se guardó la declaración
     */
    public String guardaDeclaracion(String declaracion) {
        // Resolves the name, stamps today's date and inserts a row holding only id_form,
        // declaracion and fecha. The guarda* update methods fill the other columns later and find
        // the row by the returned name, so a caller must keep the return value rather than its
        // input.
        String newDeclaracion = "";
        int i = 1;
        Boolean band = true;

        //Obtiene la fecha del sistema
        Calendar cal = Calendar.getInstance();
        // fecha is stored as text in day/month/four-digit-year form, taken from
        // Calendar.getInstance in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String fecha_sistema = sdf.format(cal.getTime());

        // Suffixes are tried from 1 upward until existeNombre finds none. With "Viaje" and "Viaje
        // - 1" already saved, "Viaje - 1" is taken, so i becomes 2, and "Viaje - 2" is stored and
        // returned. A name not yet saved is kept unchanged.
        if (existeNombre(declaracion) > 0) {
            while (band) {
                if (existeNombre(declaracion + " - " + String.valueOf(i)) == 0) {
                    newDeclaracion = declaracion + " - " + String.valueOf(i);
                    band = false;
                } else {
                    i++;
                }
            }
            declaracion = newDeclaracion;
        }

        //Inserta una nueva declaración en la base de datos
        ContentValues registro = new ContentValues();
        // obtieneId must run before getWritableDatabase below. It reassigns db and closes it, so
        // calling it after the writable connection was stored there would leave the insert working
        // on a closed database.
        registro.put("id_form", obtieneId());
        registro.put("declaracion", declaracion);
        registro.put("fecha", fecha_sistema);

        db = getWritableDatabase();
        db.insert("formulario", null, registro);
        db.close();

        return declaracion;
    }

    /**
     * Writes the traveler's personal fields onto the formulario row named declaracion and returns
     * how many rows changed, where 0 means no row has that name. guardaDeclaracion and
     * duplicarDeclaracion only insert names that existeNombre reports as unused, so at most one
     * row matches when the rows come from them.
     */
    public int guardaPersonal (String declaracion,String nombres, String apellidos,
                               String sexo,String tipodoc, String nrodoc,
                               String nacionalidad,String otro,String ocupacion, String fecha_nacimiento) {

        ContentValues registro = new ContentValues();
        registro.put("nombres", nombres);
        registro.put("apellidos", apellidos);
        registro.put("sexo",sexo);
        registro.put("tipo_doc",tipodoc);
        registro.put("num_doc", nrodoc);
        registro.put("nacionalidad", nacionalidad);
        registro.put("tipo_otro", otro);
        registro.put("ocupacion", ocupacion);
        registro.put("fecha_nacimiento", fecha_nacimiento);

        db = getWritableDatabase();

        // The name is bound as a selection argument rather than spliced into the WHERE text, so
        // quotes or other SQL characters in a user-chosen name are matched literally.
        int filasAfectadas = db.update("formulario", registro, "declaracion" + "=" + "?", new String[]{declaracion});
        db.close();

        return filasAfectadas;
    }

    /**
     * Uses the same update-by-name pattern for the trip fields. The tipo set here is the value
     * that listaLocal, getTipo and validaForm250/251 read, and 'I' and 'S' are the values those
     * methods tell apart.
     */
    public int guardaViaje (String declaracion,String pais, String motivo_viaje,
                               String transportadora, String num_viaje,
                               String otro,String tipo) {

        ContentValues registro = new ContentValues();
        registro.put("pais_origen_dest", pais);
        registro.put("motivo_viaje", motivo_viaje);
        registro.put("transportadora",transportadora);
        registro.put("num_viaje",num_viaje);
        registro.put("motivo_otros", otro);
        registro.put("tipo",tipo);

        db = getWritableDatabase();

        int filasAfectadas = db.update("formulario", registro, "declaracion" + "=" + "?", new String[]{declaracion});
        db.close();

        return filasAfectadas;
    }

    /**
     * Uses the update-by-name pattern for the baggage fields. getEquipaje returns them in a
     * different order from these parameters, with equipaje_menores first.
     */
    public int guardaEquipaje (String declaracion,String num_equipaje, String articulos,
                               String equipaje_menores) {

        ContentValues registro = new ContentValues();
        registro.put("num_equipaje", num_equipaje);
        registro.put("articulos_no_comp", articulos);
        registro.put("equipaje_menores",equipaje_menores);

        db = getWritableDatabase();

        int filasAfectadas = db.update("formulario", registro, "declaracion" + "=" + "?", new String[]{declaracion});
        db.close();

        return filasAfectadas;
    }

    /**
     * Uses the update-by-name pattern for the currency fields, and getDivisas returns the same
     * eight values in this parameter order. validaForm250/251 treat a mayor_10000 of "S" as
     * needing monto_usd, divisa_moneda1 or divisa_moneda2 to be non-empty.
     */
    public int guardaDivisas (String declaracion,String mayor10000, String montousd,
                              String moneda1, String importe1,
                              String moneda2,String importe2, String origen_divisa,String destino_divisa) {

        ContentValues registro = new ContentValues();
        registro.put("mayor_10000", mayor10000);
        registro.put("monto_usd", montousd);
        registro.put("divisa_moneda1", moneda1);
        registro.put("divisa_importe1", importe1);
        registro.put("divisa_moneda2", moneda2);
        registro.put("divisa_importe2", importe2);
        registro.put("origen_divisa", origen_divisa);
        registro.put("destino_divisa", destino_divisa);

        db = getWritableDatabase();

        int filasAfectadas = db.update("formulario", registro, "declaracion" + "=" + "?", new String[]{declaracion});
        db.close();

        return filasAfectadas;
    }

    /**
     * Stores the tramite number and writes fecha_enviado into fecha_sal_ent. A non-empty
     * fecha_sal_ent is what puts the row in listaEnviado.
     */
    public int guardaTramite (String declaracion,String num_tramite, String fecha_enviado) {

        ContentValues registro = new ContentValues();
        registro.put("num_tramite", num_tramite);
        registro.put("fecha_sal_ent", fecha_enviado);

        db = getWritableDatabase();

        int filasAfectadas = db.update("formulario", registro, "declaracion" + "=" + "?", new String[]{declaracion});
        db.close();

        return filasAfectadas;
    }

    /**
     * Returns 17 strings per matching row, in SELECT order: nombres at 0 through nacionalidad at
     * 5, then pais_origen_dest, motivo_viaje, transportadora, num_viaje, tipo_otro, motivo_otros,
     * origen_divisa, tipo, ocupacion, fecha_nacimiento, and destino_divisa at 16. Readers can tell
     * the fields apart only by position, so adding a column anywhere but the end shifts every
     * later index.
     */
    public List getPersonal(String declaracion) {
        List<String> datos = new ArrayList<String>();
        db = getReadableDatabase();

        Cursor cPersonal = db.rawQuery(" SELECT nombres, apellidos, sexo, tipo_doc, num_doc, nacionalidad, pais_origen_dest, motivo_viaje, " +
                "transportadora, num_viaje, tipo_otro, motivo_otros ,origen_divisa,tipo,ocupacion,fecha_nacimiento,destino_divisa " +
                "FROM formulario WHERE declaracion " +
                "=" + "?;", new String[]{declaracion});

        try {
            if(cPersonal != null){
                // The do-while reads the first row before any check, so the name passed in is
                // expected to belong to a saved declaration. The same holds for getEquipaje,
                // getTramite, getDivisas and getTipo.
                cPersonal.moveToFirst();
                do {
                    datos.add(cPersonal.getString(0));
                    datos.add(cPersonal.getString(1));
                    datos.add(cPersonal.getString(2));
                    datos.add(cPersonal.getString(3));
                    datos.add(cPersonal.getString(4));
                    datos.add(cPersonal.getString(5));
                    datos.add(cPersonal.getString(6));
                    datos.add(cPersonal.getString(7));
                    datos.add(cPersonal.getString(8));
                    datos.add(cPersonal.getString(9));
                    datos.add(cPersonal.getString(10));
                    datos.add(cPersonal.getString(11));
                    datos.add(cPersonal.getString(12));
                    datos.add(cPersonal.getString(13));
                    datos.add(cPersonal.getString(14));
                    datos.add(cPersonal.getString(15));
                    datos.add(cPersonal.getString(16));
                } while (cPersonal.moveToNext());
            }
        } finally {
            if(cPersonal != null){
                cPersonal.close();
            }
        }

        return datos;

    }

    /**
     * Returns equipaje_menores, num_equipaje and articulos_no_comp at indexes 0, 1 and 2. A second
     * row with the same name would append three more.
     */
    public List getEquipaje(String declaracion) {
        List<String> datos = new ArrayList<String>();
        db = getReadableDatabase();

        Cursor cEquipaje = db.rawQuery(" SELECT equipaje_menores, num_equipaje, articulos_no_comp " +
                "FROM formulario WHERE declaracion " +
                "=" + "?;", new String[]{declaracion});

        try {
            if (cEquipaje != null) {
                cEquipaje.moveToFirst();
                do {
                    datos.add(cEquipaje.getString(0));
                    datos.add(cEquipaje.getString(1));
                    datos.add(cEquipaje.getString(2));
                } while (cEquipaje.moveToNext());
            }
        } finally {
            if (cEquipaje != null) {
                cEquipaje.close();
            }
        }

        return datos;

    }

    /**
     * Returns num_tramite of the named row. If several rows match, the loop keeps overwriting and
     * the last one wins.
     */
    public String getTramite(String declaracion) {
        String tramite = "";
        db = getReadableDatabase();

        Cursor cTramite = db.rawQuery(" SELECT num_tramite " +
                "FROM formulario WHERE declaracion " +
                "=" + "?;", new String[]{declaracion});

        try {
            if(cTramite != null){
                cTramite.moveToFirst();
                do {
                    tramite = cTramite.getString(0);

                } while (cTramite.moveToNext());
            }
        } finally {
            if (cTramite != null) {
                cTramite.close();
            }
        }

        return tramite;

    }

    /**
     * Returns eight strings in the order guardaDivisas takes them: mayor_10000, monto_usd, the two
     * currency and amount pairs, then origen_divisa and destino_divisa.
     */
    public List getDivisas(String declaracion) {
        List<String> datos = new ArrayList<String>();
        db = getReadableDatabase();

        Cursor cDivisa = db.rawQuery(" SELECT mayor_10000, monto_usd, divisa_moneda1, divisa_importe1, divisa_moneda2, divisa_importe2,origen_divisa,destino_divisa " +
                "FROM formulario WHERE declaracion " +
                "=" + "?;", new String[]{declaracion});
        try {
            if (cDivisa != null ){
                cDivisa.moveToFirst();
                do {
                    datos.add(cDivisa.getString(0));
                    datos.add(cDivisa.getString(1));
                    datos.add(cDivisa.getString(2));
                    datos.add(cDivisa.getString(3));
                    datos.add(cDivisa.getString(4));
                    datos.add(cDivisa.getString(5));
                    datos.add(cDivisa.getString(6));
                    datos.add(cDivisa.getString(7));
                } while (cDivisa.moveToNext());
            }
        } finally {
            if(cDivisa != null){
                cDivisa.close();
            }
        }

        return datos;

    }

    /**
     * Builds the list of all saved declarations through the helper connection, turning the tipo
     * column into a display label taken from string resources.
     */
    public ArrayList<ItemDeclaracion> listaLocal() {
        ArrayList<ItemDeclaracion> datos = new ArrayList();
        db = getReadableDatabase();

        // The CASE folds anything other than 'I' or 'S', including NULL in rows never given a
        // tipo, into '', so tipo.equals below always gets a non-null string.
        Cursor cDeclaraciones = db.rawQuery(" SELECT id_form, declaracion, fecha, " +
                "CASE WHEN tipo = 'I' THEN 'I' WHEN tipo = 'S' THEN 'S' ELSE '' END as tipo FROM formulario", null);
        if (cDeclaraciones.getCount() > 0)
        {
            cDeclaraciones.moveToFirst();
            do {
                String tipo;
                tipo = cDeclaraciones.getString(3);

                // 'I' becomes the entrada resource. The only other non-empty value the CASE can
                // produce is 'S', which becomes salida, and '' stays empty.
                if (!tipo.equals("")) {
                    if (tipo.equals("I")) {
                        tipo = context.getString(R.string.entrada);
                    } else {
                        tipo = context.getString(R.string.salida);
                    }
                }
                datos.add(new ItemDeclaracion(
                        cDeclaraciones.getString(0),
                        cDeclaraciones.getString(1),
                        cDeclaraciones.getString(2),
                        tipo
                ));
            } while (cDeclaraciones.moveToNext());
        }
        cDeclaraciones.close();

        return datos;
    }

    /**
     * Lists the declarations whose fecha_sal_ent is set. Unlike listaLocal, it puts that date in
     * the third position instead of fecha and leaves the tipo code as stored.
     */
    public ArrayList<ItemDeclaracion> listaEnviado() {
        ArrayList<ItemDeclaracion> datos = new ArrayList();
        db = getReadableDatabase();

        // In SQL a NULL fecha_sal_ent makes the comparison unknown, so rows with no stored value
        // are excluded along with rows holding ''.
        Cursor cDeclaraciones = db.rawQuery(" SELECT id_form, declaracion, fecha_sal_ent, tipo FROM formulario WHERE fecha_sal_ent != ''", null);
        if (cDeclaraciones.getCount() > 0)
        {
            cDeclaraciones.moveToFirst();
            do {
                datos.add(new ItemDeclaracion(
                        cDeclaraciones.getString(0),
                        cDeclaraciones.getString(1),
                        cDeclaraciones.getString(2),
                        cDeclaraciones.getString(3)
                ));
            } while (cDeclaraciones.moveToNext());
        }
        cDeclaraciones.close();

        return datos;
    }

    /**
     * Serializes the named declaration into one string of '|'-terminated fields for a QR code. The
     * output order is set by the appends below, not by the SELECT, so reordering the query only
     * requires updating the getString indexes.
     */
    public String generaQR(String Id){
        String datos = "";
        db = getReadableDatabase();

        Cursor cQR = db.rawQuery(" SELECT tipo, nombres, apellidos, sexo, tipo_doc, tipo_otro, num_doc, nacionalidad, pais_origen_dest, " +
                "equipaje_menores, frontera_aeropuerto, medio_transporte, motivo_viaje, motivo_otros, transportadora, num_viaje, " +
                "num_equipaje, articulos_no_comp, mayor_10000, monto_usd, divisa_importe1, divisa_moneda1, divisa_importe2, divisa_moneda2,origen_divisa,ocupacion,fecha_nacimiento,destino_divisa " +
                "FROM formulario WHERE declaracion " +
                "=" + "?;", new String[]{Id});

        try {
            if (cQR != null) {
                cQR.moveToFirst();
                do {
                    // Output starts with tipo, pais_origen_dest, nombres, apellidos and sexo. Each
                    // getString index refers to the SELECT position (0 is tipo, 8 is
                    // pais_origen_dest), which is why the indexes jump around.
                    datos += cQR.getString(0) + "|";
                    datos += cQR.getString(8) + "|";
                    datos += cQR.getString(1) + "|";
                    datos += cQR.getString(2) + "|";
                    datos += cQR.getString(3) + "|";

                    // When tipo_doc holds the marker "OTRO", the free-text tipo_otro takes its
                    // place, so the output always has one document-type field. For example,
                    // tipo_doc "OTRO" with tipo_otro "Carnet" writes "Carnet|".
                    if (cQR.getString(4).equals("OTRO")) {
                        datos += cQR.getString(5) + "|";
                    } else {
                        datos += cQR.getString(4) + "|";
                    }

                    datos += cQR.getString(6) + "|";
                    // After num_doc come ocupacion (25), nacionalidad (7) and fecha_nacimiento
                    // (26), so the columns that onUpgrade adds are interleaved here with the
                    // earlier ones.
                    datos += cQR.getString(25) + "|";
                    datos += cQR.getString(7) + "|";
                    datos += cQR.getString(26) + "|";

                    // The slot after fecha_nacimiento always holds this literal text, whatever the
                    // row contains.
                    datos += "*FRONTERA*" + "|";

                    datos += cQR.getString(14) + "|";
                    datos += cQR.getString(15) + "|";
                    datos += cQR.getString(12) + "|";
                    datos += cQR.getString(13) + "|";
                    // Baggage goes out as articulos_no_comp, then num_equipaje. Each currency pair
                    // is written amount before currency (20 then 21, 22 then 23), and the record
                    // ends with origen_divisa and destino_divisa.
                    datos += cQR.getString(17) + "|";
                    datos += cQR.getString(16) + "|";
                    datos += cQR.getString(18) + "|";
                    datos += cQR.getString(19) + "|";
                    datos += cQR.getString(20) + "|";
                    datos += cQR.getString(21) + "|";
                    datos += cQR.getString(22) + "|";
                    datos += cQR.getString(23) + "|";
                    datos += cQR.getString(24) + "|";
                    datos += cQR.getString(27) + "|";
                    // Each record closes with this fixed field and a '$'. If several rows shared
                    // the name, their records would follow one another, each ending in '$'.
                    datos += "ANDROID:2.0|$";

                } while (cQR.moveToNext());
            }
        } catch (Exception e) {
            // Any exception, such as an absent row or a NULL tipo_doc reaching equals, discards
            // what was built. The method then returns "NO," followed by the exception message, so
            // a failure is recognizable by that prefix.
            datos = "NO," + e.getMessage();
        } finally {
            if(cQR != null) {
                cQR.close();
            }
        }

        return datos;
    }

    /** Obtiene el tipo de declaración de la BD
     *
     * @param declaracion Nombre de la declaración
     * @return EL tipo de la declaración (I o S)
     */
    public String getTipo(String declaracion) {
        // Returns tipo from the last matching row. The do-while needs at least one row, as in
        // getPersonal.
        String tipo = "";
        db = getReadableDatabase();

        Cursor cTipo = db.rawQuery(" SELECT tipo FROM formulario WHERE declaracion " +
                "=" + "?;", new String[]{declaracion});

        try {
            if(cTipo != null){
                cTipo.moveToFirst();
                do {
                    tipo = cTipo.getString(0);

                } while (cTipo.moveToNext());
            }
        } finally {
            if (cTipo != null) {
                cTipo.close();
            }
        }

        return tipo;

    }

    /** Valida los items del formulario 250
     *
     * @param declaracion Nombre de la declaración
     * @return Un array con la validación de los datos de los items de la declaración
     */
    public ArrayList<Form> validaForm250(String declaracion) {

        // Adds five Form entries per matching row, in the order etapa2, etapa1, etapa3, etapa4,
        // etapa5. Each carries the stage label, the completo or incompleto resource, and "1" or
        // "0". With no matching row the list comes back empty.
        ArrayList<Form> datos = new ArrayList();
        String errores = "";
        // Declared outside the row loop and never reset, so etapa5 reports falta and "0" whenever
        // any stage of any row read so far was incomplete, and listo and "1" only when all of them
        // were complete.
        int incompletos = 0;
        String estado;
        String valor;

        db = getReadableDatabase();

        String etapa2 = context.getString(R.string.etapa2);
        String etapa1 = context.getString(R.string.etapa1);
        String etapa3 = context.getString(R.string.etapa3);
        String etapa4 = context.getString(R.string.etapa4);
        String etapa5 = context.getString(R.string.etapa5);

        // Column positions used below: 0 nombres to 6 nacionalidad, 7 pais_origen_dest, 11
        // motivo_viaje, 12 motivo_otros, 13 transportadora, 14 num_viaje, 15 num_equipaje, 16
        // articulos_no_comp, 17 mayor_10000, 18 monto_usd, 19 divisa_moneda1, 21 divisa_moneda2
        // and 23 tipo.
        Cursor cValidacion = db.rawQuery("SELECT nombres, apellidos, sexo, tipo_doc, tipo_otro, num_doc, nacionalidad, " +
                "pais_origen_dest, equipaje_menores, frontera_aeropuerto, medio_transporte, motivo_viaje, motivo_otros, " +
                "transportadora, num_viaje, num_equipaje, articulos_no_comp, mayor_10000, monto_usd, divisa_moneda1, " +
                "divisa_importe1, divisa_moneda2, divisa_importe2,tipo FROM formulario " +
                "WHERE declaracion = ?;" , new String[]{declaracion});

        if (cValidacion.getCount() > 0)
        {
            cValidacion.moveToFirst();
            do {

                // errores is cleared for each stage, so a stage's verdict depends only on its own
                // fields. The first check of a stage assigns with = and later checks append.
                errores = "";

                //Etapa 2
                if (cValidacion.getString(23).equals(""))
                    errores = "- " + context.getString(R.string.tipo) + "\n";
                if(cValidacion.getString(7).equals("")) {
                    errores += "- " + context.getString(R.string.pais) + "\n";
                }
                if(cValidacion.getString(13).equals("")) {
                    errores += "- " + context.getString(R.string.hint_empresa) + "\n";
                }

                if (cValidacion.getString(14).equals(""))
                    errores += "- " + context.getString(R.string.hint_vuelo) + "\n";
                // motivo_otros is required only when motivo_viaje is the code "O". Any other
                // non-empty motivo passes without it.
                if (cValidacion.getString(11).equals(""))
                    errores += "- " + context.getString(R.string.motivo) + "\n";
                else if (cValidacion.getString(11).equals("O")) {
                    if (cValidacion.getString(12).equals(""))
                        errores += "- " + context.getString(R.string.hint_otromotivo) + "\n";
                }
                // A stage with any message counts toward incompletos and is reported as incompleto
                // with "0". For example, a row whose tipo is "S" but whose pais_origen_dest is ""
                // gives etapa2 incompleto and "0", and raises incompletos to 1.
                if (!errores.equals("")) {
                    incompletos ++;
                    estado = context.getString(R.string.incompleto);
                    valor = "0";
                } else {
                    estado = context.getString(R.string.completo);
                    valor = "1";
                }
                datos.add(new Form(etapa2, estado, valor));

                //Etapa 1
                errores = "";
                if (cValidacion.getString(0).equals(""))
                    errores = "- " + context.getString(R.string.hint_nombre) + "\n";
                if(cValidacion.getString(1).equals("")) {
                    errores += "- " + context.getString(R.string.hint_apellido) + "\n";
                }
                if (cValidacion.getString(2).equals(""))
                    errores += "- " + context.getString(R.string.sexo) + "\n";
                // The free-text tipo_otro is checked only when tipo_doc is "OTRO", the same marker
                // generaQR uses to choose which of the two fields to output.
                if (cValidacion.getString(3).equals(""))
                    errores += "- " + context.getString(R.string.tipodoc) + "\n";
                else if (cValidacion.getString(3).equals("OTRO")) {
                    if (cValidacion.getString(4).equals(""))
                        errores += "- " + context.getString(R.string.hint_otrotipdoc) + "\n";
                }
                if (cValidacion.getString(5).equals(""))
                    errores += "- " + context.getString(R.string.hint_numdoc) + "\n";
                if (cValidacion.getString(6).equals(""))
                    errores += "- " + context.getString(R.string.nacionalidad) + "\n";
                if (!errores.equals("")) {
                    incompletos ++;
                    estado = context.getString(R.string.incompleto);
                    valor = "0";
                } else {
                    estado = context.getString(R.string.completo);
                    valor = "1";
                }
                datos.add(new Form(etapa1, estado, valor));

                //Etapa 3
                errores = "";
                // For the baggage stage, articulos_no_comp and num_equipaje must both be non-empty
                // for the stage to count as complete.
                if(cValidacion.getString(16).equals("")) {
                    errores += "- " + context.getString(R.string.articulos) + "\n";
                }
                if(cValidacion.getString(15).equals("")) {
                    errores += "- " + context.getString(R.string.hint_cantidad) + "\n";
                }
                if (!errores.equals("")) {
                    incompletos ++;
                    estado = context.getString(R.string.incompleto);
                    valor = "0";
                } else {
                    estado = context.getString(R.string.completo);
                    valor = "1";
                }
                datos.add(new Form(etapa3, estado, valor));

                //Etapa 4
                errores = "";
                // mayor_10000 must be answered. When it is "S", at least one of monto_usd,
                // divisa_moneda1 or divisa_moneda2 must be non-empty: "S" with all three empty is
                // incomplete, while "S" with only divisa_moneda2 set passes.
                if (cValidacion.getString(17).equals(""))
                    errores = "- " + context.getString(R.string.mayor) + "\n";
                else {
                    if (cValidacion.getString(17).equals("S")) {
                        if (cValidacion.getString(18).equals("") && cValidacion.getString(19).equals("") &&
                                cValidacion.getString(21).equals("")) {
                            errores = "-" + context.getString(R.string.noUsd);
                        }
                    }
                }
                if (!errores.equals("")) {
                    incompletos ++;
                    estado = context.getString(R.string.incompleto);
                    valor = "0";
                } else {
                    estado = context.getString(R.string.completo);
                    valor = "1";
                }

                datos.add(new Form(etapa4, estado, valor));

                //Etapa 5
                if (incompletos > 0) {
                    datos.add(new Form(etapa5, context.getString(R.string.falta), "0"));
                } else {
                    datos.add(new Form(etapa5, context.getString(R.string.listo), "1"));
                }

            } while (cValidacion.moveToNext());

            cValidacion.close();
        }

        return datos;
    }

    /** La base de datos se copia desde assets en createDataBase, no se crea aqui
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /** Remplaza en la data de la aplicacion si actualiza las tablas nuevas
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion picks the first step, and each step falls through to the later ones, so a
        // database at version 1 or 2 gets every column that version 3 and 4 added.
        switch(oldVersion) {
            case 1:
            case 2:
                db.execSQL("AlTER TABLE formulario ADD COLUMN origen_divisa   VARCHAR DEFAULT \"\"");
            case 3:
                db.execSQL("AlTER TABLE formulario ADD COLUMN ocupacion   VARCHAR DEFAULT \"\"");
                db.execSQL("AlTER TABLE formulario ADD COLUMN fecha_nacimiento   VARCHAR DEFAULT \"\"");
                db.execSQL("AlTER TABLE formulario ADD COLUMN destino_divisa   VARCHAR DEFAULT \"\"");
                break;
        }
    }

    /** Valida los items del formulario 251
     *
     * @param declaracion Nombre de la declaración
     * @return Un array con la validación de los datos de los items de la declaración
     */
    public ArrayList<Form> validaForm251(String declaracion) {

        // Checks the same columns as validaForm250 under this form's tipo-dependent rules. It adds
        // four Form entries per row, in the order etapa1, etapa2, etapa4, etapa5, with no baggage
        // stage.
        ArrayList<Form> datos = new ArrayList();
        String errores = "";
        // As in validaForm250, this counter spans every row and stage, so one incomplete stage
        // anywhere makes each later etapa5 entry "0".
        int incompletos = 0;

        db = getReadableDatabase();

        String etapa1 = context.getString(R.string.etapa1);
        String etapa2 = context.getString(R.string.etapa2);
        String etapa4 = context.getString(R.string.etapa4);
        String etapa5 = context.getString(R.string.etapa5);

        Cursor cValidacion = db.rawQuery("SELECT nombres, apellidos, sexo, tipo_doc, tipo_otro, num_doc, nacionalidad, " +
                "pais_origen_dest, equipaje_menores, frontera_aeropuerto, medio_transporte, motivo_viaje, motivo_otros, " +
                "transportadora, num_viaje, num_equipaje, articulos_no_comp, mayor_10000, monto_usd, divisa_moneda1, " +
                "divisa_importe1, divisa_moneda2, divisa_importe2, tipo FROM formulario " +
                "WHERE declaracion = ?;" , new String[]{declaracion});

        if (cValidacion.getCount() > 0)
        {
            cValidacion.moveToFirst();
            do {

                //Etapa 1
                errores = "";
                if (cValidacion.getString(0).equals(""))
                    errores = "- " + context.getString(R.string.hint_nombre) + "\n";
                if(cValidacion.getString(1).equals("")) {
                    errores += "- " + context.getString(R.string.hint_apellido) + "\n";
                }
                if (cValidacion.getString(2).equals(""))
                    errores += "- " + context.getString(R.string.sexo) + "\n";
                if (cValidacion.getString(3).equals(""))
                    errores += "- " + context.getString(R.string.tipodoc) + "\n";
                else if (cValidacion.getString(3).equals("OTRO")) {
                    if (cValidacion.getString(4).equals(""))
                        errores += "- " + context.getString(R.string.hint_otrotipdoc) + "\n";
                }
                if (cValidacion.getString(5).equals(""))
                    errores += "- " + context.getString(R.string.hint_numdoc) + "\n";
                if (cValidacion.getString(6).equals(""))
                    errores += "- " + context.getString(R.string.nacionalidad) + "\n";
                 // Each stage's Form here receives the collected message text itself, which is ""
                 // when the stage is complete, instead of the completo/incompleto label and flag
                 // that validaForm250 passes.
                 datos.add(new Form(etapa1, errores));
                if (!errores.equals(""))
                    incompletos ++;


                //Etapa 2
                errores = "";
                // For tipo "S" a missing country is reported with the pais251 resource. Any other
                // tipo, including "", uses the pais resource.
                if (cValidacion.getString(23).equals("S")) {
                    if(cValidacion.getString(7).equals("")) {
                        errores += "- " + context.getString(R.string.pais251) + "\n";
                    }
                } else {
                    if(cValidacion.getString(7).equals("")) {
                        errores += "- " + context.getString(R.string.pais) + "\n";
                    }
                }
                if (cValidacion.getString(11).equals(""))
                    errores += "- " + context.getString(R.string.motivo) + "\n";
                else if (cValidacion.getString(11).equals("O")) {
                    if (cValidacion.getString(12).equals(""))
                        errores += "- " + context.getString(R.string.hint_otromotivo) + "\n";
                }
                if(cValidacion.getString(13).equals("")) {
                    errores += "- " + context.getString(R.string.hint_empresa) + "\n";
                }
                if (cValidacion.getString(14).equals(""))
                    errores += "- " + context.getString(R.string.hint_vuelo) + "\n";
                datos.add(new Form(etapa2, errores));
                if (!errores.equals(""))
                    incompletos ++;


                //Etapa 4
                errores = "";
                // Only tipo "S" gets the full currency rule shared with validaForm250, labeled
                // with divisas251. Other tipos only need a non-empty mayor_10000, and the amounts
                // are not checked even when it is "S".
                if (cValidacion.getString(23).equals("S")) {
                    if (cValidacion.getString(17).equals(""))
                        errores = "- " + context.getString(R.string.divisas251) + "\n";
                    else {
                        if (cValidacion.getString(17).equals("S")) {
                            if (cValidacion.getString(18).equals("") && cValidacion.getString(19).equals("") &&
                                    cValidacion.getString(21).equals("")) {
                                errores = "-" + context.getString(R.string.noUsd);
                            }
                        }
                    }
                } else {
                    if (cValidacion.getString(17).equals(""))
                        errores = "- " + context.getString(R.string.mayor) + "\n";
                }
                datos.add(new Form(etapa4, errores));
                if (!errores.equals(""))
                    incompletos ++;
                //Etapa 5
                if (incompletos > 0) {
                    datos.add(new Form(etapa5, "0"));
                } else {
                    datos.add(new Form(etapa5, "1"));
                }

            } while (cValidacion.moveToNext());

            cValidacion.close();
        }

        return datos;
    }

    /** Devuelve 0 si no existe el nombre de la declaracion
     *
     * @param nombre Nombre de la declaración
     * @return ZERO si no existe el nombre del declaracion
     */
    public int existeNombre(String nombre) {
        // Counts the rows whose declaracion equals nombre under SQL =. guardaDeclaracion and
        // duplicarDeclaracion treat 0 as a free name and anything above it as taken.
        int nroRegistros = 0;
        db = getReadableDatabase();
        // COUNT always returns one row, so the loop body runs once, and nroRegistros is 0 when
        // nothing matches.
        Cursor cDeclaracion = db.rawQuery("SELECT COUNT (id_form) FROM formulario WHERE declaracion "+"="+"?;",new String[]{nombre});

        if (cDeclaracion != null) {
            if (cDeclaracion.moveToFirst()) {
                do {
                    nroRegistros = cDeclaracion.getInt(0);
                } while (cDeclaracion.moveToNext());
            }
        }

        if (cDeclaracion != null) {
            cDeclaracion.close();
        }

        return nroRegistros;

    }

    /** Devuelve 0 si no tiene declaraciones guardadas en su dispositivo
     * @return ZERO si no tiene registros
     */
    public int existeDeclaraciones() {
        // Uses the same single-row COUNT as existeNombre, taken over the whole formulario table.
        int nroRegistros = 0;

        db = getReadableDatabase();
        Cursor cDeclaracion = db.rawQuery("SELECT COUNT (id_form) FROM formulario;",null);

        if (cDeclaracion != null) {
            if (cDeclaracion.moveToFirst()) {
                do {
                    nroRegistros = cDeclaracion.getInt(0);
                } while (cDeclaracion.moveToNext());
            }
        }

        if (cDeclaracion != null) {
            cDeclaracion.close();
        }

        return nroRegistros;

    }

    /**
     * Deletes every row carrying that name and returns true when at least one was removed. A name
     * with no row returns false.
     */
    public boolean borrarDeclaracion(String declaracion) {
        boolean exito = false;

        db = getWritableDatabase();
        int filas = db.delete("formulario", "declaracion" + "=" + "?", new String[]{declaracion});
        db.close();

        if(filas > 0)
            exito = true;

        return exito;
    }

    /** Duplica los datos de la declaración actual
     *
     * @param declaracionOld Nombre de la declaración vieja
     * @param declaracionNew No se usa; el nombre nuevo se genera a partir de declaracionOld
     * @return TRUE si se duplicaron los registros
     */
    public boolean duplicarDeclaracion(String declaracionOld, String declaracionNew) {
        // Reads the named row's form fields, picks the first unused "base - n" name, and inserts a
        // copy under it with a new id and today's date.
        boolean exito = false;

        //Obtiene la fecha del sistema
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String fecha_sistema = sdf.format(cal.getTime());

        db = getReadableDatabase();
        Cursor cDuplicar = db.rawQuery(" SELECT tipo, nombres, apellidos, sexo, tipo_doc, tipo_otro, num_doc, nacionalidad, " +
                "pais_origen_dest, equipaje_menores, frontera_aeropuerto, medio_transporte, motivo_viaje, " +
                "motivo_otros, transportadora, num_viaje, num_equipaje, articulos_no_comp, mayor_10000, " +
                "monto_usd, divisa_moneda1, divisa_importe1, divisa_moneda2, divisa_importe2 " +
                "FROM formulario WHERE declaracion " +
                "=" + "?;", new String[]{declaracionOld});

        String nombres = "", apellidos = "", sexo = "", tipodoc = "", otro = "", nrodoc = "",
                nacionalidad = "", pais = "", motivo_viaje = "", transportadora = "", num_vuelo = "",
                frontera_aeropuerto ="", medio_transporte = "", motivo_otros = "", num_equipaje = "",
                articulos_no_comp = "",
                mayor_10000 = "", monto_usd = "", divisa_moneda1 = "", divisa_importe1 = "", divisa_moneda2 = "", divisa_importe2 = "", equipaje_menores ="",
                declaracion="", tipo = "";

        try {
            if (cDuplicar != null) {

                // As in the get* readers, the first row is read before any check, so
                // declaracionOld must name a saved declaration. If several rows match, the last
                // row's values are copied.
                cDuplicar.moveToFirst();
                do {
                    tipo = cDuplicar.getString(0);
                    nombres = cDuplicar.getString(1);
                    apellidos = cDuplicar.getString(2);
                    sexo = cDuplicar.getString(3);
                    tipodoc = cDuplicar.getString(4);
                    otro = cDuplicar.getString(5);
                    nrodoc = cDuplicar.getString(6);
                    nacionalidad = cDuplicar.getString(7);
                    pais = cDuplicar.getString(8);
                    equipaje_menores = cDuplicar.getString(9);
                    frontera_aeropuerto = cDuplicar.getString(10);
                    medio_transporte = cDuplicar.getString(11);
                    motivo_viaje = cDuplicar.getString(12);
                    motivo_otros = cDuplicar.getString(13);
                    transportadora = cDuplicar.getString(14);
                    num_vuelo = cDuplicar.getString(15);
                    num_equipaje = cDuplicar.getString(16);
                    articulos_no_comp = cDuplicar.getString(17);
                    mayor_10000 = cDuplicar.getString(18);
                    monto_usd = cDuplicar.getString(19);
                    divisa_moneda1 = cDuplicar.getString(20);
                    divisa_importe1 = cDuplicar.getString(21);
                    divisa_moneda2 = cDuplicar.getString(22);
                    divisa_importe2 = cDuplicar.getString(23);
                } while (cDuplicar.moveToNext());
            }
        } finally {
            if (cDuplicar != null) {
                cDuplicar.close();
            }
        }

        String newDeclaracion = "";
        Boolean band = true;
        int i = 1;
        // Only the text before the first " - " is kept as the base, so duplicating "Viaje - 3" or
        // "Viaje" both start the search at "Viaje - 1". If "Viaje - 1" is taken, the copy is named
        // "Viaje - 2". A name like "A - B" gets the base "A".
        String[] parts = declaracionOld.split(" - ");

        while (band) {
            if (existeNombre(parts[0] + " - " + i) == 0) {
                    newDeclaracion = parts[0] + " - " + i;
                    band = false;
            } else {
                i++;
            }
        }
        declaracion = newDeclaracion;

        // obtieneId is evaluated here, before getWritableDatabase below, for the same reason as in
        // guardaDeclaracion: it stores its own connection in db and closes it.
        ContentValues registroNew = new ContentValues();
        registroNew.put("id_form", obtieneId());
        registroNew.put("declaracion", declaracion);
        registroNew.put("fecha", fecha_sistema);
        registroNew.put("tipo", tipo);
        registroNew.put("nombres", nombres);
        registroNew.put("apellidos",apellidos);
        registroNew.put("sexo", sexo);
        registroNew.put("tipo_doc", tipodoc);
        registroNew.put("tipo_otro", otro);
        registroNew.put("num_doc", nrodoc);
        registroNew.put("nacionalidad", nacionalidad);
        registroNew.put("pais_origen_dest", pais);
        registroNew.put("equipaje_menores", equipaje_menores);
        registroNew.put("frontera_aeropuerto", frontera_aeropuerto);
        registroNew.put("medio_transporte", medio_transporte);
        registroNew.put("motivo_viaje", motivo_viaje);
        registroNew.put("motivo_otros", motivo_otros);
        registroNew.put("transportadora", transportadora);
        registroNew.put("num_viaje", num_vuelo);
        registroNew.put("num_equipaje", num_equipaje);
        registroNew.put("articulos_no_comp", articulos_no_comp);

        registroNew.put("mayor_10000", mayor_10000);
        registroNew.put("monto_usd", monto_usd);
        registroNew.put("divisa_moneda1", divisa_moneda1);
        registroNew.put("divisa_importe1", divisa_importe1);
        registroNew.put("divisa_moneda2", divisa_moneda2);
        registroNew.put("divisa_importe2", divisa_importe2);

        db = getWritableDatabase();
        // insert returns the new rowid, or -1 on failure, so any positive result counts as
        // success.
        long regnew = db.insert("formulario", null, registroNew);
        db.close();

        if(regnew > 0)
            exito = true;

        return exito;
    }

    /**
     * Returns the Spanish country names from the p_paises catalog, sorted by descripcion;
     * listaPaisesEn is the English counterpart. An empty table gives an empty list.
     */
    public List<String> listaPaises() {
        List<String> datos = new ArrayList<String>();
        db = getReadableDatabase();

        Cursor cPaises = db.rawQuery(" SELECT descripcion FROM p_paises ORDER BY descripcion ASC", null);
        if (cPaises.getCount() > 0)
        {
            cPaises.moveToFirst();
            do {
                datos.add(cPaises.getString(0));
            } while (cPaises.moveToNext());

            cPaises.close();
        }

        return datos;
    }

    public List<String> listaPaisesEn() {
        List<String> datos = new ArrayList<String>();
        db = getReadableDatabase();

        Cursor cPaises = db.rawQuery(" SELECT descripcion_en FROM p_paises ORDER BY descripcion_en ASC", null);
        if (cPaises.getCount() > 0)
        {
            cPaises.moveToFirst();
            do {
                datos.add(cPaises.getString(0));
            } while (cPaises.moveToNext());

            cPaises.close();
        }

        return datos;
    }

    /**
     * Copies the p_paises entry whose Spanish descripcion matches into u_paises and returns its
     * id. It returns "" when the name is not in p_paises or the insert fails. If several catalog
     * rows match, the last one's id and English name are used.
     */
    public String guardaPais (String descripcion) {

        String id = "";
        String descripcion_en = "";
        String retorno = "";

        db = getReadableDatabase();
        Cursor cPais = db.rawQuery("SELECT id, descripcion_en FROM p_paises WHERE descripcion = ?;", new String[]{descripcion});
        if (cPais.getCount() > 0)
        {
            cPais.moveToFirst();
            do {
                id = cPais.getString(0);
                descripcion_en = cPais.getString(1);
            } while (cPais.moveToNext());

            cPais.close();
        }

        // Deleting by id before inserting means that saving the same country again replaces its
        // u_paises row instead of adding a second one.
        if (!id.equals("")) {
            ContentValues registro = new ContentValues();
            registro.put("id", id);
            registro.put("descripcion", descripcion);
            registro.put("descripcion_en", descripcion_en);

            db = getWritableDatabase();

            //Elimina el pais si ya fue guardado anteriormente
            db.delete("u_paises", "id" + "=" + "?", new String[]{id});
            long regnew = db.insert("u_paises", null, registro);

            if (regnew > 0)
                retorno = id;

            db.close();
        }

        return retorno;
    }

    /**
     * Mirrors guardaPais but looks the country up by the English descripcion_en. Both write the
     * same u_paises columns, so a country saved in either language appears in listaPaisesUsuario
     * and listaPaisesUsuarioEn.
     */
    public String guardaPaisEn (String descripcion_en) {
        String id = "";
        String descripcion = "";
        String retorno = "";

        db = getReadableDatabase();
        Cursor cPais = db.rawQuery("SELECT id, descripcion FROM p_paises WHERE descripcion_en = ?;", new String[]{descripcion_en});
        if (cPais.getCount() > 0)
        {
            cPais.moveToFirst();
            do {
                id = cPais.getString(0);
                descripcion = cPais.getString(1);
            } while (cPais.moveToNext());

            cPais.close();
        }

        if (!id.equals("")) {
            ContentValues registro = new ContentValues();
            registro.put("id", id);
            registro.put("descripcion", descripcion);
            registro.put("descripcion_en", descripcion_en);

            db = getWritableDatabase();

            //Elimina el pais si ya fue guardado anteriormente
            db.delete("u_paises", "id" + "=" + "?", new String[]{id});
            long regnew = db.insert("u_paises", null, registro);

            if(regnew > 0)
                retorno = id;

            db.close();
        }

        return retorno;
    }

    /**
     * Returns true when u_paises has a row with this Spanish descripcion, using the same
     * single-row COUNT as existeNombre. An English name matches only if it equals the stored
     * Spanish text.
     */
    public boolean verificaPais(String descripcion) {
        int nroRegistros = 0;
        Boolean exito = false;
        db = getReadableDatabase();
        Cursor cPais = db.rawQuery("SELECT COUNT (id) FROM u_paises WHERE descripcion "+"="+"?;",new String[]{descripcion});

        if (cPais != null) {
            if (cPais.moveToFirst()) {
                do {
                    nroRegistros = cPais.getInt(0);
                } while (cPais.moveToNext());
            }
        }

        if (cPais != null) {
            cPais.close();
        }

        if (nroRegistros > 0)
            exito = true;

        return exito;
    }


    /**
     * Returns the Spanish names of saved countries with no ORDER BY, so the order is whatever
     * SQLite returns. An empty table gives an empty list.
     */
    public List<String> listaPaisesUsuario() {
        List<String> datos = new ArrayList<String>();
        db = getReadableDatabase();

        Cursor cPaises = db.rawQuery(" SELECT descripcion FROM u_paises", null);
        if (cPaises.getCount() > 0)
        {
            cPaises.moveToFirst();
            do {
                datos.add(cPaises.getString(0));
            } while (cPaises.moveToNext());

            cPaises.close();
        }

        return datos;
    }

    public List<String> listaPaisesUsuarioEn() {
        List<String> datos = new ArrayList<String>();
        db = getReadableDatabase();

        Cursor cPaises = db.rawQuery(" SELECT descripcion_en FROM u_paises", null);
        if (cPaises.getCount() > 0)
        {
            cPaises.moveToFirst();
            do {
                datos.add(cPaises.getString(0));
            } while (cPaises.moveToNext());

            cPaises.close();
        }

        return datos;
    }

    /**
     * Returns the ids of the saved countries as strings: the values that guardaPais and
     * guardaPaisEn returned when each was stored.
     */
    public List<String> listaIdPaisesUsuario() {
        List<String> datos = new ArrayList<String>();
        db = getReadableDatabase();

        Cursor cPaises = db.rawQuery(" SELECT id FROM u_paises", null);
        if (cPaises.getCount() > 0)
        {
            cPaises.moveToFirst();
            do {
                datos.add(cPaises.getString(0));
            } while (cPaises.moveToNext());

            cPaises.close();
        }

        return datos;
    }

    /**
     * Returns the id of the catalog country with this Spanish name, or "" when there is none. If
     * several rows share the name, the last match wins.
     */
    public String getPaisId (String descripcion) {
        String id = "";

        db = getReadableDatabase();
        Cursor cPais = db.rawQuery("SELECT id FROM p_paises WHERE descripcion = ?;", new String[]{descripcion});
        if (cPais.getCount() > 0)
        {
            cPais.moveToFirst();
            do {
                id = cPais.getString(0);
            } while (cPais.moveToNext());

            cPais.close();
        }

        return id;
    }

    /**
     * Works like getPaisId but matches the English name, and also returns "" for an unknown name.
     */
    public String getPaisIdEn (String descripcion_en) {
        String id = "";

        db = getReadableDatabase();
        Cursor cPais = db.rawQuery("SELECT id FROM p_paises WHERE descripcion_en = ?;", new String[]{descripcion_en});
        if (cPais.getCount() > 0)
        {
            cPais.moveToFirst();
            do {
                id = cPais.getString(0);
            } while (cPais.moveToNext());

            cPais.close();
        }

        return id;
    }

}
