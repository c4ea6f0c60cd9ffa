/*
 * Edits the traveller's personal data for the declaration whose id arrives as the ID_FORM extra,
 * loading the stored record from divisasDB into text fields, radio groups and a country spinner,
 * then validating it and saving it back. The spinner lists the user's countries with a placeholder
 * first and an "other" entry last. Choosing "other" opens PaisesActivity, whose pick comes back
 * through the PAIS key in the PREF_NAME preferences and is applied in onResume. Saving trims and
 * upper-cases the text and maps the radio choices to codes. It then checks each field and either
 * lists the problems in a dialog or writes the record and closes.
 */
package bo.gob.aduana.viajeros.declaracion;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bo.gob.aduana.viajeros.R;
import bo.gob.aduana.viajeros.db.divisasDB;
import bo.gob.aduana.viajeros.general.Validar;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PersonalActivity extends AppCompatActivity {

    public static String DEC = "";
    String tipo;
    String ID_FORM = "";
    SharedPreferences pref;

    EditText nombre;
    EditText apellido;
    EditText numdoc;
    EditText ocupacion;
    EditText text_nacimiento;
    EditText otroTipdoc;
    RadioButton extranjero;
    RadioButton boliviano;
    RadioButton masculino;
    RadioButton femenino;
    RadioButton pasaporte;
    RadioButton ci;
    RadioButton otrodoc;
    RadioGroup documentoGroup;
    RadioGroup nacionalidadGroup;
    TextInputLayout label_otrotipdoc;
    ImageView numdochelp;

    Spinner pais;
    /**
     * Parallel lists: pais_u holds the names shown in the spinner and pais_a the matching country
     * ids, so one index links a name to its id.
     */
    List<String> pais_u;
    List<String> pais_a;
    /**
     * Read once when the activity is built, so the date picker opens on the day the screen was
     * created; the month is zero-based, as DatePickerDialog also expects.
     */
    public final Calendar c = Calendar.getInstance();
    final int mes = c.get(Calendar.MONTH);
    final int dia = c.get(Calendar.DAY_OF_MONTH);
    final int anio = c.get(Calendar.YEAR);


    private static final String CERO = "0";
    private static final String BARRA = "/";
    private static final String DOS_PUNTOS = ":";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);

        ID_FORM = getIntent().getStringExtra(detalleDeclaracion.ID_FORM);
        pref = getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE);
        // Cleared here so the first onResume, which runs right after onCreate, finds no leftover
        // pick and does not reload the spinner.
        pref.edit().putString("PAIS", "").commit();

        divisasDB divisas = new divisasDB(this);
        tipo = divisas.getTipo(ID_FORM);

        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setTitle(getString(R.string.etapa1));
        toolbar.setLogo(R.mipmap.ic_aduana);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        nombre = findViewById(R.id.text_nombre);
        apellido = findViewById(R.id.text_apellido);
        numdoc = findViewById(R.id.text_numdoc);
        pais = findViewById(R.id.spinner_pais);
        masculino = findViewById(R.id.radio_masculino);
        femenino = findViewById(R.id.radio_femenino);
        pasaporte = findViewById(R.id.radio_pasaporte);
        ci = findViewById(R.id.radio_ci);
        otrodoc = findViewById(R.id.radio_otro_docid);
        boliviano = findViewById(R.id.radio_boliviano);
        extranjero = findViewById(R.id.radio_extranjero);
        documentoGroup = findViewById(R.id.opciones_docid);
        nacionalidadGroup = findViewById(R.id.opciones_nacionalidad);
        otroTipdoc = findViewById(R.id.text_otrotipdoc);
        label_otrotipdoc = findViewById(R.id.label_otrotipdoc);
        text_nacimiento = findViewById(R.id.text_nacimiento);
        ocupacion = findViewById(R.id.text_ocupacion);

        Button guardar = findViewById(R.id.guardaPersonal);
        numdochelp = findViewById(R.id.numdoc_help);


        if (Locale.getDefault().getLanguage().equals("en")) {
            pais_u = divisas.listaPaisesUsuarioEn();
        } else {
            pais_u = divisas.listaPaisesUsuario();
        }

        pais_a = divisas.listaIdPaisesUsuario();

        // The placeholder gets an empty id, which the save step treats as no nationality, and the
        // other entry's id is its own label. Adding to both lists in the same order keeps their
        // indexes aligned.
        pais_u.add(0, getString(R.string.seleccione));
        pais_u.add(pais_u.size(), getString(R.string.otro));

        pais_a.add(0, "");
        pais_a.add(pais_a.size(), getString(R.string.otro));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pais_u);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pais.setAdapter(dataAdapter);
        pais.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String paisSeleccionado = pais.getSelectedItem().toString();

                // The test is on the shown text, so the other entry's label must read Otro or
                // Other to open the country list. The spinner is reset to the placeholder first,
                // so returning without a pick leaves nothing chosen.
                if (paisSeleccionado.equals("Otro") || paisSeleccionado.equals("Other")) {
                    Intent intent = new Intent(PersonalActivity.this, PaisesActivity.class);
                    // PaisesActivity reads this extra with the same static DEC key.
                    intent.putExtra(PersonalActivity.DEC, ID_FORM);
                    pais.setSelection(0);
                    startActivity(intent);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        numdochelp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(PersonalActivity.this);
                builder.setCancelable(true);
                builder.setTitle(PersonalActivity.this.getString(R.string.ayuda));
                builder.setMessage(PersonalActivity.this.getString(R.string.ayudaCi));
                builder.setNegativeButton(PersonalActivity.this.getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        //LLENAR CAMPOS
        // Positions used from the stored record: 0 name, 1 surname, 2 sex, 3 document type, 4
        // document number, 5 nationality ("B" or a country id), 10 other document type, 14
        // occupation, 15 birth date.
        List<String> campos = divisas.getPersonal(ID_FORM);
        // The fields are filled before any radio-group listener is attached, so the setChecked
        // calls below do not trigger those listeners. That is why the OTRO and foreign cases set
        // the visibility themselves.
        nombre.setText(campos.get(0));
        apellido.setText(campos.get(1));
        numdoc.setText(campos.get(4));

        switch (campos.get(2)) {
            case "M":
                masculino.setChecked(true);
                break;
            case "F":
                femenino.setChecked(true);
                break;
        }

        switch (campos.get(3)) {
            case "PAS":
                pasaporte.setChecked(true);
                break;
            case "CI":
                ci.setChecked(true);
                break;
            case "OTRO":
                otrodoc.setChecked(true);
                otroTipdoc.setVisibility(View.VISIBLE);
                otroTipdoc.setText(campos.get(10));
                label_otrotipdoc.setVisibility(View.VISIBLE);
                break;
        }

        switch (campos.get(5)) {
            case "B":
                boliviano.setChecked(true);
                break;
            default:
                extranjero.setChecked(true);
                // Any value other than B is treated as a country id and looked up in pais_a to
                // find its spinner index.
                pais.setSelection(pais_a.indexOf(campos.get(5)));
                pais.setVisibility(View.VISIBLE);
                break;
        }

        ocupacion.setText(campos.get(14));
        text_nacimiento.setText(campos.get(15));

        guardar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // guardarPersonal returns -1 after showing its own validation dialog and 0 when
                // the database write fails. Any other value means success, which closes the
                // screen.
                int result = guardarPersonal(view);
                if (result == 0) {
                    Toast.makeText(PersonalActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                } else if (result != -1){
                    onBackPressed();
                }
            }
        });

        documentoGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                // The child index, not the view id, picks the case. The third button (index 2)
                // shows the other-type field; the other buttons empty and hide it, so a stale
                // value is not saved.
                final View radioButton = documentoGroup.findViewById(i);
                int index = documentoGroup.indexOfChild(radioButton);
                switch (index) {
                    case 2:
                        otroTipdoc.setVisibility(View.VISIBLE);
                        label_otrotipdoc.setVisibility(View.VISIBLE);
                        break;
                    default:
                        otroTipdoc.setText("");
                        otroTipdoc.setVisibility(View.GONE);
                        label_otrotipdoc.setVisibility(View.GONE);
                        break;
                }
            }
        });

        nacionalidadGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                // Index 1, the second button, shows the country spinner. The other choice resets
                // the spinner to the placeholder before hiding it, so a hidden spinner carries no
                // country.
                final View radioButton = nacionalidadGroup.findViewById(i);
                int index = nacionalidadGroup.indexOfChild(radioButton);
                switch (index) {
                    case 1:
                        pais.setVisibility(View.VISIBLE);
                        break;
                    default:
                        pais.setSelection(0);
                        pais.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns -1 when validation fails; otherwise it returns whatever divisasDB.guardaPersonal
     * returns.
     */
    public int guardarPersonal(View view) {
        //Obtenemos el valor de los campos de texto
        String nombreT = nombre.getText().toString().toUpperCase().trim();
        String apellidoT = apellido.getText().toString().toUpperCase().trim();
        String numdocT = numdoc.getText().toString().toUpperCase().trim();
        String otroTipdocT = otroTipdoc.getText().toString().toUpperCase().trim();
        String ocupacionT = ocupacion.getText().toString().toUpperCase().trim();
        String nacimientoT = text_nacimiento.getText().toString().toUpperCase().trim();

        String sexoT = "";
        String documentoT = "";
        String nacionalidadT = "";

        String paisNombre = String.valueOf(pais.getSelectedItem());

        // Each check overwrites the code set by the one before, and a code stays empty when none
        // of its buttons is checked.
        if (masculino.isChecked()) {
            sexoT = "M";
        }

        if (femenino.isChecked()) {
            sexoT = "F";
        }

        if (pasaporte.isChecked()) {
            documentoT = "PAS";
        }

        if (ci.isChecked()) {
            documentoT = "CI";
        }

        if (otrodoc.isChecked()) {
            documentoT = "OTRO";
        }

        if (boliviano.isChecked()) {
            nacionalidadT = "B";
        }

        // The selected spinner text is turned back into an id through divisasDB, using the same
        // language rule that built the list. An empty id from this lookup is rejected below.
        if (extranjero.isChecked()) {
            divisasDB divisas = new divisasDB(this);
            if (Locale.getDefault().getLanguage().equals("en")) {
                nacionalidadT = divisas.getPaisIdEn(paisNombre);
            } else {
                nacionalidadT = divisas.getPaisId(paisNombre);
            }
        }

        divisasDB divisas = new divisasDB(this);
        String msg = "";
        int valida = 0;
        Validar validar = new Validar();

        // A field fails when Validar reports true or when it has fewer than two characters, so "A"
        // fails on length alone. Each failure adds one line to msg and raises the count.
        if (validar.alfabetico(nombreT) || nombreT.length() < 2) {
            msg = msg + "- " + getString(R.string.hint_nombre) + "\n";
            valida++;
        }

        if (validar.alfabetico(apellidoT) || apellidoT.length() < 2) {
            msg = msg + "- " + getString(R.string.hint_apellido) + "\n";
            valida++;
        }

        if (validar.documento(numdocT) || numdocT.length() < 2) {
            msg = msg + "- " + getString(R.string.hint_numdoc) + "\n";
            valida++;
        }

        // The other-type text is checked only when the OTRO button is chosen, since the document
        // listener empties it for the other choices.
        if (documentoT == "OTRO") {
            if (validar.alfabetico(otroTipdocT) || otroTipdocT.length() < 2) {
                msg = msg + "- " + getString(R.string.hint_otrotipdoc) + "\n";
                valida++;
            }
        }

        if (validar.alfabetico(ocupacionT) || ocupacionT.length() < 2) {
            msg = msg + "- " + getString(R.string.hint_ocupacion) + "\n";
            valida++;
        }

        // Empty when neither nationality button is checked or when the country lookup gave
        // nothing.
        if (nacionalidadT.equals("")){
            msg = msg + "- " + getString(R.string.nacionalidad) + "\n";
            valida++;
        }

        if (valida > 0) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.verifique));
            builder.setMessage(msg);
            builder.setNegativeButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();

            // Returning -1 tells the save button that the user has already seen the reasons, so no
            // toast or close follows.
            return -1;
        }

        return divisas.guardaPersonal(ID_FORM, nombreT, apellidoT, sexoT, documentoT, numdocT, nacionalidadT, otroTipdocT, ocupacionT, nacimientoT);
    }

    /**
     * Opens the date picker only for the birth-date field.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.text_nacimiento) {
            obtenerFecha();
        }
    }

    private void obtenerFecha() {
        DatePickerDialog recogerFecha = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so the month is raised by one before
                // formatting. Day and month are padded to two digits, so 5 March 1990 (month 2)
                // becomes 05/03/1990.
                month++;
                // Formatear fecha
                String day;
                String mon;
                if (dayOfMonth < 10) {
                    day = CERO + String.valueOf(dayOfMonth);
                } else {
                    day = String.valueOf(dayOfMonth);
                }
                if (month < 10) {
                    mon = CERO + String.valueOf(month);
                } else {
                    mon = String.valueOf(month);
                }
                text_nacimiento.setText(day + BARRA + mon + BARRA + year);
            }
        }, anio, mes, dia);

        // Shows spinner wheels instead of the calendar view.
        recogerFecha.getDatePicker().setSpinnersShown(true);
        recogerFecha.getDatePicker().setCalendarViewShown(false);
        recogerFecha.show();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // A non-empty value comes from a pick made in PaisesActivity, and is cleared once selected
        // so a later resume keeps the user's own choice. The local name shadows the Spinner
        // field, hence this.pais below.
        String pais = pref.getString("PAIS", "");
        // The spinner lists are reloaded from divisasDB so they reflect the database after the
        // pick, and they are rebuilt with the same placeholder and other entries as in onCreate.
        if (!pais.equals("")) {
            divisasDB divisas = new divisasDB(this);

            if (Locale.getDefault().getLanguage().equals("en")) {
                pais_u = divisas.listaPaisesUsuarioEn();
            } else {
                pais_u = divisas.listaPaisesUsuario();
            }

            pais_a = divisas.listaIdPaisesUsuario();

            pais_u.add(0, getString(R.string.seleccione));
            pais_u.add(pais_u.size(), getString(R.string.otro));

            pais_a.add(0, "");
            pais_a.add(pais_a.size(), getString(R.string.otro));

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pais_u);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.pais.setAdapter(dataAdapter);
            // The stored value is matched against the ids in pais_a, not against the shown names.
            this.pais.setSelection(pais_a.indexOf(pais));
            pref.edit().putString("PAIS", "").commit();

        }
    }
}
