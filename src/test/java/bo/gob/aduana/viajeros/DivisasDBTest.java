/*
 * Calls divisasDB directly, with no screen, on the database that Pantallas.db() returns.
 * estados250 and detalles251 flatten the results of validaForm250 and validaForm251 into a string
 * and a list, so each step fits in one assertion. The tests cover when each section counts as
 * complete, the form-251 messages, unique names and copies, the user country rows, tramite records
 * with the SIV listing, and the upgrade of an old schema.
 */
package bo.gob.aduana.viajeros;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import bo.gob.aduana.viajeros.db.Form;
import bo.gob.aduana.viajeros.db.ItemDeclaracion;
import bo.gob.aduana.viajeros.db.divisasDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 13, the calls no screen makes, and the database rules that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DivisasDBTest {

    /** The colour of each overview row: "1" complete, "0" incomplete. */
    private static String estados250(divisasDB db) {
        // Joins one colour code per section in the order validaForm250 returns them; for example,
        // "11000" means travel and personal data are complete.
        StringBuilder estados = new StringBuilder();
        for (Form form : db.validaForm250("V")) {
            estados.append(form.getColor());
        }
        return estados.toString();
    }

    /**
     * Keeps each detail text in order, so a test can check it by index.
     */
    private static List<String> detalles251(divisasDB db) {
        List<String> detalles = new ArrayList<>();
        for (Form form : db.validaForm251("V")) {
            detalles.add(form.getDetalle());
        }
        return detalles;
    }

    @Test
    public void validaForm250ChecksEachSection() throws Exception {
        divisasDB db = Pantallas.db();
        db.guardaDeclaracion("V");
        // A new declaration starts with all five sections incomplete.
        assertEquals("00000", estados250(db));

        // With O as the third value, an empty sixth value keeps travel incomplete; saving
        // "CONGRESO" there turns the first mark to 1.
        db.guardaViaje("V", "PE", "O", "BOA", "OB-760", "", "I");
        assertEquals("00000", estados250(db));
        db.guardaViaje("V", "PE", "O", "BOA", "OB-760", "CONGRESO", "I");
        assertEquals("10000", estados250(db));

        // With OTRO as the document type, the section counts only once the eighth value is filled.
        db.guardaPersonal("V", "ANA", "ROJAS", "F", "OTRO", "X1", "B", "", "", "");
        assertEquals("10000", estados250(db));
        db.guardaPersonal("V", "ANA", "ROJAS", "F", "OTRO", "X1", "B", "LICENCIA", "", "");
        assertEquals("11000", estados250(db));

        // Baggage needs its third value; "N" completes it.
        db.guardaEquipaje("V", "2", "", "");
        assertEquals("11000", estados250(db));
        db.guardaEquipaje("V", "2", "N", "");
        assertEquals("11100", estados250(db));

        // With S as the second value and every amount empty, the row stays incomplete; filling
        // only the sixth and seventh values completes it.
        db.guardaDivisas("V", "S", "", "", "", "", "", "", "");
        assertEquals("11100", estados250(db));
        db.guardaDivisas("V", "S", "", "", "", "YENES", "300", "", "");
        assertEquals("11111", estados250(db));
    }

    @Test
    public void validaForm251ChecksTheAmountOnlyOnExit() throws Exception {
        divisasDB db = Pantallas.db();
        db.guardaDeclaracion("V");
        Context context = RuntimeEnvironment.getApplication();
        // An exit trip with no country and with S but no amounts gives four details: index 1 is
        // the missing-country line, index 2 the no-USD line, and index 3 is "0".
        db.guardaViaje("V", "", "T", "BOA", "OB-760", "", "S");
        db.guardaDivisas("V", "S", "", "", "", "", "", "", "");
        List<String> detalles = detalles251(db);
        assertEquals(4, detalles.size());
        assertEquals("- " + context.getString(R.string.pais251) + "\n", detalles.get(1));
        assertEquals("-" + context.getString(R.string.noUsd), detalles.get(2));
        assertEquals("0", detalles.get(3));

        // Once an entry trip has its country and personal data, the first three details are empty
        // and the last one is "1".
        db.guardaViaje("V", "PE", "T", "BOA", "OB-760", "", "I");
        db.guardaPersonal("V", "ANA", "ROJAS", "F", "CI", "X1", "B", "", "", "");
        assertEquals(List.of("", "", "", "1"), detalles251(db));

        // Clearing the second value makes detail 2 carry the mayor line instead.
        db.guardaDivisas("V", "", "", "", "", "", "", "", "");
        assertEquals("- " + context.getString(R.string.mayor) + "\n", detalles251(db).get(2));
    }

    @Test
    public void namesStayUniqueAndCopiesTakeTheBaseName() throws Exception {
        divisasDB db = Pantallas.db();
        // A repeated name gets " - n" with the next free n: VIAJE, then VIAJE - 1, then VIAJE - 2.
        assertEquals("VIAJE", db.guardaDeclaracion("VIAJE"));
        assertEquals("VIAJE - 1", db.guardaDeclaracion("VIAJE"));
        assertEquals("VIAJE - 2", db.guardaDeclaracion("VIAJE"));
        assertEquals(1, db.existeNombre("VIAJE - 1"));
        assertEquals(0, db.existeNombre("VIAJE - 3"));

        db.guardaViaje("VIAJE - 2", "PE", "T", "BOA", "OB-760", "", "S");
        db.guardaPersonal("VIAJE - 2", "ANA", "ROJAS", "F", "CI", "X1", "B", "", "ABOGADA", "05/01/1990");
        // With null as the second argument, the copy takes the base name and the next free number.
        // Copying "VIAJE - 2" gives "VIAJE - 3", and copying "VIAJE" after that gives "VIAJE - 4",
        // five rows in all.
        assertTrue(db.duplicarDeclaracion("VIAJE - 2", null));
        assertEquals(1, db.existeNombre("VIAJE - 3"));
        List<?> copia = db.getPersonal("VIAJE - 3");
        // The first seven values of the copy match the source, including PE at index 6, and
        // indexes 13 to 15 read S and two empty strings.
        assertEquals(List.of("ANA", "ROJAS", "F", "CI", "X1", "B", "PE"), copia.subList(0, 7));
        assertEquals(List.of("S", "", ""), copia.subList(13, 16));
        assertTrue(db.duplicarDeclaracion("VIAJE", null));
        assertEquals(1, db.existeNombre("VIAJE - 4"));
        assertEquals(5, db.existeDeclaraciones());
    }

    @Test
    public void paisesKeepOneUserRowPerId() throws Exception {
        divisasDB db = Pantallas.db();
        // guardaPais returns the id for a known name and keeps one user row per id, so saving
        // again or saving the English name adds nothing. An unknown name returns "" and is not
        // stored. verificaPais matches only the Spanish name.
        assertFalse(db.verificaPais("Perú"));
        assertEquals("PE", db.guardaPais("Perú"));
        assertEquals("PE", db.guardaPais("Perú"));
        assertEquals("PE", db.guardaPaisEn("Peru"));
        assertEquals("", db.guardaPais("Atlántida"));
        assertEquals(List.of("PE"), db.listaIdPaisesUsuario());
        assertEquals(List.of("Perú"), db.listaPaisesUsuario());
        assertEquals(List.of("Peru"), db.listaPaisesUsuarioEn());
        assertTrue(db.verificaPais("Perú"));
        assertFalse(db.verificaPais("Peru"));
    }

    @Test
    public void tramitesAndTheSivListing() throws Exception {
        divisasDB db = Pantallas.db();
        // An empty database gives an empty SIV list.
        assertEquals(0, db.obtenerDeclaracionSiv("").size());
        db.guardaDeclaracion("IDA");
        db.guardaDeclaracion("VUELTA");
        db.guardaViaje("VUELTA", "PE", "T", "BOA", "OB-760", "", "S");
        assertEquals(0, db.listaEnviado().size());

        // guardaTramite returns 1 for the row it updated. Only declarations with a tramite appear
        // in listaEnviado, each with its date and type.
        assertEquals(1, db.guardaTramite("VUELTA", "T-123", "17/12/2026"));
        assertEquals("T-123", db.getTramite("VUELTA"));
        assertEquals("", db.getTramite("IDA"));
        List<ItemDeclaracion> enviados = db.listaEnviado();
        assertEquals(1, enviados.size());
        assertEquals(List.of("VUELTA", "17/12/2026", "S"), List.of(enviados.get(0).getDeclaracion(),
                enviados.get(0).getFecha(), enviados.get(0).getTipo()));

        // Every declaration is listed, whether or not it has a tramite; here IDA has id_form 0 and
        // VUELTA has 1.
        List<ItemDeclaracion> siv = db.obtenerDeclaracionSiv("");
        assertEquals(2, siv.size());
        assertEquals(List.of("0", "IDA"), List.of(siv.get(0).getId_form(), siv.get(0).getDeclaracion()));
        assertEquals(List.of("1", "VUELTA"), List.of(siv.get(1).getId_form(), siv.get(1).getDeclaracion()));
    }

    @Test
    public void upgradeFromVersion2Or3AddsTheMissingColumns() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // For each old version, builds the formulario table by hand with one row, sets the user
        // version and closes the file. It then opens the file through divisasDB so that its
        // upgrade runs.
        for (int version = 2; version <= 3; version++) {
            context.deleteDatabase("divisas.sqlite");
            context.getDatabasePath("divisas.sqlite").getParentFile().mkdirs();
            SQLiteDatabase vieja = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("divisas.sqlite"), null);
            // Every column is text with an empty default; version 3 also has origen_divisa.
            StringBuilder columnas = new StringBuilder("id_form INTEGER");
            for (String columna : ("declaracion fecha tipo nombres apellidos sexo tipo_doc tipo_otro num_doc nacionalidad "
                    + "pais_origen_dest equipaje_menores frontera_aeropuerto medio_transporte motivo_viaje motivo_otros "
                    + "transportadora num_viaje num_equipaje articulos_no_comp mayor_10000 monto_usd divisa_moneda1 "
                    + "divisa_importe1 divisa_moneda2 divisa_importe2 num_tramite fecha_sal_ent"
                    + (version == 3 ? " origen_divisa" : "")).split(" ")) {
                columnas.append(", ").append(columna).append(" TEXT DEFAULT ''");
            }
            vieja.execSQL("CREATE TABLE formulario (" + columnas + ")");
            vieja.execSQL("INSERT INTO formulario (id_form, declaracion, mayor_10000) VALUES (?, ?, ?)",
                    new Object[]{0, "VIEJA", "N"});
            if (version == 3) {
                vieja.execSQL("UPDATE formulario SET origen_divisa = ?", new Object[]{"AHORROS"});
            }
            vieja.setVersion(version);
            vieja.close();

            divisasDB db = Pantallas.db();
            // The old row keeps its N and, for version 3, its AHORROS. Values the old schema
            // lacked read as empty strings, and the database now reports version 4.
            assertEquals(List.of("N", "", "", "", "", "", version == 3 ? "AHORROS" : "", ""), db.getDivisas("VIEJA"));
            assertEquals(List.of("", ""), db.getPersonal("VIEJA").subList(14, 16));
            assertEquals(4, db.getReadableDatabase().getVersion());
            // Closing releases the file before the next pass deletes it.
            db.close();
        }
    }
}
