/*
 * Edits the trip stage of a declaration: direction (entry or exit), country, carrier, flight and
 * reason for travel. onCreate loads country names and ids as two parallel lists, restores the
 * saved values from divisasDB.getPersonal, and wires listeners that show the free-text reason and
 * relabel the country field. Choosing the Other country entry opens PaisesActivity. onResume then
 * reloads the lists and selects the id found in the shared preference PAIS. guardarViaje validates
 * the fields and reports every problem in one dialog; when all checks pass it writes them through
 * divisasDB.guardaViaje.
 */
package bo.gob.aduana.viajeros.declaracion;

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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bo.gob.aduana.viajeros.R;
import bo.gob.aduana.viajeros.db.divisasDB;
import bo.gob.aduana.viajeros.general.Validar;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.Locale;

public class ViajeActivity extends AppCompatActivity {
    /**
     * Extra key under which the form id is handed to PaisesActivity.
     */
    public static String DEC="";

    /**
     * Id of the declaration being edited, taken from the launching intent. Every database read and
     * write on this screen is keyed by it.
     */
    String ID_FORM="";
    String tipo;
    EditText vuelo;
    EditText empresa;

    /**
     * Country display names shown in the spinner. pais_a holds the ids at the same positions, so
     * one spinner position indexes both lists.
     */
    List<String> pais_u;
    List<String> pais_a;
    Spinner pais;
    RadioButton ingreso;
    RadioButton salida;

    TextView label_pais;
    TextView labelpais;
    RadioButton turismo;
    RadioButton negocio;
    RadioButton salud;
    RadioButton retorno;
    RadioButton otromotivo;
    RadioGroup motivoGroup;
    RadioGroup tipoGroup;
    TextInputLayout label_otromotivo;
    EditText otroMotivo;
    SharedPreferences pref;
    TextView paisLabel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viaje);
        ID_FORM = getIntent().getStringExtra(detalleDeclaracion.ID_FORM);
        pref= getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE);
        // PAIS is cleared on each creation. The first onResume, which always follows onCreate,
        // then finds it empty and does not override the restored selection.
        pref.edit().putString("PAIS","").commit();
        divisasDB divisasDB = new divisasDB(this);
        tipo = divisasDB.getTipo(ID_FORM);
        // Display names are in English only when the device language is "en". guardarViaje uses
        // the same test to map the name back to an id, so the two tests must stay in step.
        if(Locale.getDefault().getLanguage().equals("en")){
            pais_u= divisasDB.listaPaisesUsuarioEn();
        }else {
            pais_u = divisasDB.listaPaisesUsuario();
        }
        pais_a = divisasDB.listaIdPaisesUsuario();
        // Both lists get a placeholder at position 0 and the Other entry at the end, which keeps
        // their positions aligned. The placeholder's id is an empty string.
        pais_u.add(0, getString(R.string.seleccione));
        pais_u.add(pais_u.size(), getString(R.string.otro));
        pais_a.add(0, "");
        pais_a.add(pais_a.size(),getString(R.string.otro));

        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        toolbar.setTitle(getString(R.string.etapa2));
        toolbar.setLogo(R.mipmap.ic_aduana);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ingreso = (RadioButton) findViewById(R.id.radio_ingreso);
        salida = (RadioButton) findViewById(R.id.radio_salida);
        empresa = (EditText) findViewById(R.id.text_empresa);
        vuelo = (EditText) findViewById(R.id.text_vuelo);
        pais = (Spinner) findViewById(R.id.spinner_pais);
        turismo = (RadioButton) findViewById(R.id.radio_turismo);
        negocio = (RadioButton) findViewById(R.id.radio_negocio);
        salud = (RadioButton) findViewById(R.id.radio_salud);
        retorno = (RadioButton) findViewById(R.id.radio_retorno);
        otromotivo = (RadioButton) findViewById(R.id.radio_otro_motivo);
        motivoGroup = (RadioGroup) findViewById(R.id.opciones_motivo);
        otroMotivo = (EditText)findViewById(R.id.text_otromotivo);
        label_otromotivo = (TextInputLayout)findViewById(R.id.label_otromotivo);
        tipoGroup = (RadioGroup) findViewById(R.id.opciones_tipo);
        paisLabel = (TextView) findViewById(R.id.label_pais);
        Button guardar = (Button)findViewById(R.id.guardaPersonal);
        // The adapter wraps pais_u, so the spinner shows the names in that list's order.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,pais_u);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pais.setAdapter(adapter);
        pais.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                String s=pais.getSelectedItem().toString();

                // Other is matched by both its English and its Spanish text. Before PaisesActivity
                // starts, the spinner goes back to the placeholder so Other does not stay
                // selected. That placeholder selection passes through this listener again without
                // effect.
                if(s.equals("Otro")||s.equals("Other")){
                    Intent i = new Intent(ViajeActivity.this, PaisesActivity.class);
                    i.putExtra(DEC, ID_FORM);
                    pais.setSelection(0);
                    startActivity(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Positions of campos used below: 6 country id, 7 reason code, 8 company, 9 flight, 11
        // other-reason text, 13 direction code.
        List<String> campos=divisasDB.getPersonal(ID_FORM);
        empresa.setText(campos.get(8));
        vuelo.setText(campos.get(9));
        // Reason codes T, N, R, O and S match those written by guardarViaje; an unknown code
        // leaves no button checked. The "O" case shows the free-text field itself, because
        // motivoGroup's listener is attached further down and does not see this restore.
        switch (campos.get(7)){
            case "T":
                turismo.setChecked(true);
                break;
            case "N":
                negocio.setChecked(true);
                break;
            case "R":
                retorno.setChecked(true);
                break;
            case "O":
                otromotivo.setChecked(true);
                otroMotivo.setVisibility(View.VISIBLE);
                otroMotivo.setText(campos.get(11));
                label_otromotivo.setVisibility(View.VISIBLE);
                break;
            case "S":
                salud.setChecked(true);
                break;
        }


        switch (campos.get(13)){
            case "I":
            ingreso.setChecked(true);
                break;
            case "S":
            salida.setChecked(true);
            paisLabel.setText(R.string.paisd);
                break;

            }
        // The saved country id becomes a spinner position through pais_a. For example, an id at
        // index 5 of the database list sits at pais_a index 6 once the placeholder is inserted.
        pais.setSelection(pais_a.indexOf(campos.get(6)));
        guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // guardarViaje returns -1 when validation failed (its dialog already explains
                // why) and 0 when the save failed. Any other value means the data was stored,
                // which closes the screen.
                int n = guardarViaje(view);
                if (n == 0) {
                    Toast.makeText(ViajeActivity.this,getString(R.string.error),Toast.LENGTH_SHORT).show();
                }else if (n !=-1){
                    onBackPressed();
                }
            }
        });

        motivoGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = motivoGroup.findViewById(checkedId);
                int index = motivoGroup.indexOfChild(radioButton);
                // Child index 4 of the group is treated as the other reason, so this depends on
                // the layout's child order. Choosing any other reason clears the typed text, so
                // that text is not carried into a save.
                if(index==4){
                    otroMotivo.setVisibility(View.VISIBLE);
                    label_otromotivo.setVisibility(View.VISIBLE);
                }else{
                    otroMotivo.setText("");
                    otroMotivo.setVisibility(View.GONE);
                    label_otromotivo.setVisibility(View.GONE);
                }
            }
        } );

        tipoGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = tipoGroup.findViewById(checkedId);
                int index = tipoGroup.indexOfChild(radioButton);
                // Child index 1 gives the paisd label and any other child gives the pais label, so
                // the country prompt follows the chosen direction.
                if(index==1){
                    paisLabel.setText(R.string.paisd);
                }else{
                    paisLabel.setText(R.string.pais);
                }
            }
        } );
    }


    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    /**
     * Reads the form, validates it and saves it. Returns -1 after showing the validation dialog,
     * or the value of divisasDB.guardaViaje when all checks pass.
     */
    public int guardarViaje(View v){
        String paisselect= String.valueOf(pais.getSelectedItem());
        String paisString="";
        // Company, flight and other-reason text are uppercased and trimmed before both validation
        // and storage, so "  ab " is checked and saved as "AB".
        String empresaString= empresa.getText().toString().toUpperCase().trim();
        String vueloString= vuelo.getText().toString().toUpperCase().trim();
        String otroString= otroMotivo.getText().toString().toUpperCase().trim();
        String motivoString="";
        String tipoString="";
        // The checks run in order, so if more than one reason button were checked, the last match
        // (salud) would set the code. With none checked the code stays empty.
        if (turismo.isChecked()){
            motivoString="T";
        }
        if (negocio.isChecked()){
            motivoString="N";
        }
        if (retorno.isChecked()){
            motivoString="R";
        }
        if (otromotivo.isChecked()){
            motivoString="O";
        }
        if (salud.isChecked()){
            motivoString="S";
        }
        if (ingreso.isChecked()){
            tipoString="I";
        }
        if (salida.isChecked()){
            tipoString="S";
        }

        int resultado=0;

        String mensaje="";
        int preguntas=0;
        divisasDB divisasDB = new divisasDB(this);

        // The selected name is mapped back to its id in the table for the current language,
        // mirroring the choice made in onCreate.
        if(Locale.getDefault().getLanguage().equals("en")){
            paisString= divisasDB.getPaisIdEn(paisselect);
        }else {
            paisString= divisasDB.getPaisId(paisselect);
        }

        Validar validar = new Validar();


        // Each failed check appends one "- label" line and counts it. For example, no direction
        // plus a one-letter flight gives two lines and preguntas 2.
        if(tipoString==""){
            mensaje =mensaje+ "- " + getString(R.string.tipo) +"\n";
            preguntas++;
        }
        // The country is only required once a direction is chosen, and its message uses the label
        // for that direction.
        if(paisString=="" && tipoString!=""){
            if(tipoString.equals("I"))  {
                mensaje =mensaje+ "- " + getString(R.string.pais) +"\n";
            }else{
                mensaje =mensaje+ "- " + getString(R.string.paisd) +"\n";
            }
            preguntas++;
        }
        // The field fails when Validar.alfanumerico returns true or when it has fewer than 2
        // characters.
        if (validar.alfanumerico(empresaString)|| empresaString.length()<2){
            mensaje =mensaje+ "- " + getString(R.string.hint_empresa) +"\n";
            preguntas++;
        }
        if (validar.alfanumerico(vueloString)|| vueloString.length()<2){
            mensaje =mensaje+ "- " + getString(R.string.hint_vuelo) +"\n";
            preguntas++;
        }
        // The free-text reason is checked only for the O code, using Validar.alfabetico and the
        // same 2-character minimum.
        if (motivoString=="O"&& (validar.alfabetico(otroString)|| otroString.length()<2)){
            mensaje =mensaje+ "- " + getString(R.string.hint_otromotivo) +"\n";
            preguntas++;
        }


        // Any failure shows all messages at once and skips the save. The dialog's only button just
        // closes it.
        if (preguntas > 0) {
            AlertDialog.Builder dialog=new AlertDialog.Builder(ViajeActivity.this);
            dialog.setCancelable(true);
            dialog.setTitle(getString(R.string.verifique));
            dialog.setMessage(mensaje);
            dialog.setNegativeButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            dialog.create().show();
            resultado = -1;
        }else{
            // Other-reason text is stored only with the O code; for any other code an empty string
            // is written.
            if(!motivoString.equals("O")){
                otroString="";
            }
            resultado=divisasDB.guardaViaje(ID_FORM, paisString,motivoString,empresaString,vueloString,otroString,tipoString);
        }

        return resultado;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When PAIS holds an id, the lists are rebuilt from the database and that id is selected.
        // Reloading lets a country that was not listed at onCreate appear and be chosen. PAIS is
        // then cleared, so a later resume keeps the user's own choice.
        String paisGuardado= pref.getString("PAIS","");

        if (!paisGuardado.equals("")) {
            divisasDB divisasDB = new divisasDB(this);
            if(Locale.getDefault().getLanguage().equals("en")){
                pais_u= divisasDB.listaPaisesUsuarioEn();
            }else {
                pais_u = divisasDB.listaPaisesUsuario();
            }
            pais_a = divisasDB.listaIdPaisesUsuario();
            pais_u.add(0, getString(R.string.seleccione));
            pais_u.add(pais_u.size(), getString(R.string.otro));
            pais_a.add(0, "");
            pais_a.add(pais_a.size(), getString(R.string.otro));
            // A new adapter is needed because the old one still wraps the list objects that were
            // just replaced.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, pais_u);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            pais.setAdapter(adapter);
            pais.setSelection(pais_a.indexOf(paisGuardado));
            pref.edit().putString("PAIS","").commit();
        }
    }


}
