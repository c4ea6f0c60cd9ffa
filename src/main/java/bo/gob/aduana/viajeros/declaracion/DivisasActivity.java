/*
 * Screen for the currency step of a declaration, keyed by the ID_FORM string from the launching
 * intent. onCreate loads the stored answers through divisasDB, and a radio listener shows the
 * amounts section only while the first option is checked. The save button calls guardarDivisas,
 * which validates the input and either shows a dialog listing every problem or writes through
 * divisasDB.guardaDivisas; its return code decides whether the screen stays, shows a toast or
 * closes.
 */
package bo.gob.aduana.viajeros.declaracion;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bo.gob.aduana.viajeros.R;
import bo.gob.aduana.viajeros.db.divisasDB;
import bo.gob.aduana.viajeros.general.Validar;

import java.util.List;

public class DivisasActivity extends AppCompatActivity {

	String ID_FORM;
	RadioButton mayorSi,mayorNo;
	EditText usd,importe1,moneda1,importe2,moneda2,origen,destino;
	
	RadioGroup divisasOp;
	LinearLayout divisasMayor,origenDivisa,destinoDivisa;
	String tipo;
	TextView labelmayor,labelafirmativa;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_divisas);
		
		// The key is the constant defined in detalleDeclaracion; the same id is passed to every
		// divisasDB call in this screen.
		ID_FORM = getIntent().getStringExtra(detalleDeclaracion.ID_FORM);
		
		mayorSi = (RadioButton) findViewById(R.id.radio_mayor_si);
		mayorNo = (RadioButton) findViewById(R.id.radio_mayor_no);
		usd = (EditText) findViewById(R.id.text_usd);
		importe1 = (EditText) findViewById(R.id.text_importe1);
		moneda1 = (EditText) findViewById(R.id.text_moneda1);
		importe2 = (EditText) findViewById(R.id.text_importe2);
		moneda2 = (EditText) findViewById(R.id.text_moneda2);
		
		divisasMayor = (LinearLayout) findViewById(R.id.divisas_mayor);

		origenDivisa = (LinearLayout) findViewById(R.id.origenDivisa);
		destinoDivisa = (LinearLayout) findViewById(R.id.destinoDivisa);
		
		divisasOp = (RadioGroup) findViewById(R.id.opciones_mayor);
		
		origen = (EditText) findViewById(R.id.text_origen);
		destino = (EditText) findViewById(R.id.text_destino);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        toolbar.setTitle(getString(R.string.etapa4));
        toolbar.setLogo(R.mipmap.ic_aduana);
        toolbar.setTitleTextColor(Color.WHITE);
      //Add a colour filter for the back arrow. In this case white.
        Drawable navigationIcon = toolbar.getNavigationIcon();
        navigationIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        
        final divisasDB db = new divisasDB(this);
		
		tipo = db.getTipo(ID_FORM);
		
		// When the stored type is "S" the question and its explanation are replaced with the
		// divisas251 and afirmativa251 strings; any other type keeps the layout's text.
		if(tipo.equals("S")){
			labelmayor = (TextView) findViewById(R.id.label_mayor);
			labelafirmativa = (TextView) findViewById(R.id.label_afirmativa);
			labelmayor.setText(getString(R.string.divisas251));
			labelafirmativa.setText(getString(R.string.afirmativa251));
		}
        
		Button guardarDivisas = (Button) findViewById(R.id.guardaDivisas);
		
		// The list is read by position: 0 is the S/N answer, 1 the USD amount, 2 and 3 the first
		// currency and amount, 4 and 5 the second, 6 origin and 7 destination, the same order in
		// which guardaDivisas receives them.
		List divisas = db.getDivisas(ID_FORM);
		usd.setText((CharSequence) divisas.get(1));
		importe1.setText((CharSequence) divisas.get(3));
		importe2.setText((CharSequence) divisas.get(5));
		moneda1.setText((CharSequence) divisas.get(2));
		moneda2.setText((CharSequence) divisas.get(4));
		origen.setText((CharSequence) divisas.get(6));
		destino.setText((CharSequence) divisas.get(7));
		
	    // A value other than "S" or "N" leaves both radios unchecked and the amounts section at
	    // its layout visibility.
	    switch ((String) divisas.get(0))
	    {
	    	case "S":
	    		mayorSi.setChecked(true);
	    		divisasMayor.setVisibility(View.VISIBLE);
	    		break;
	    	case "N":
	    		mayorNo.setChecked(true);
	    		break;
	    }
	    
	    guardarDivisas.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// -1 means validation failed and the dialog is already showing, so the screen
            	// stays; 0 is taken as a failed save and shows a toast; any other code closes the
            	// screen.
            	int result = guardarDivisas(v);
			    if(result == 0) {
					Toast.makeText(DivisasActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
				}else if(result != -1){
					onBackPressed();
				}
            }
        });
	    
	    divisasOp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	       	@Override
	       	public void onCheckedChanged(RadioGroup group, int checkedId) {
	       		// Visibility is keyed on the child position of the checked button, so reordering
	       		// the group's children changes which answer shows the section.
	       		View selected = divisasOp.findViewById(checkedId);
	       		int index = divisasOp.indexOfChild(selected);
	       		if(index == 0){
	       			divisasMayor.setVisibility(View.VISIBLE);
	       		} else {
	       			divisasMayor.setVisibility(View.GONE);
	       		}
	       	}
	    });

	}
	
	@Override  
    public void onBackPressed(){
       super.onBackPressed();  
    }
	
	public int guardarDivisas(View v){
		String montoUsd = usd.getText().toString().toUpperCase();
		String descMoneda1 = moneda1.getText().toString().toUpperCase();
		String montoImporte1 = importe1.getText().toString().toUpperCase();
		String descMoneda2 = moneda2.getText().toString().toUpperCase();
		String montoImporte2 = importe2.getText().toString().toUpperCase();
		String textoOrigen = origen.getText().toString().toUpperCase().trim();
		String textoDestino = destino.getText().toString().toUpperCase().trim();
		// Stays empty when neither radio is checked; then no check below runs and the empty answer
		// is saved.
		String  mayor = "";
		if (mayorSi.isChecked()) {
			mayor = "S";
			divisasMayor.setVisibility(View.VISIBLE);
		}
		// An "N" answer blanks the USD and currency fields before saving, so amounts left in the
		// hidden section are not stored; origin and destination are kept as typed.
		if (mayorNo.isChecked()) {
			mayor = "N";
			montoUsd = "";
			descMoneda1 = "";
			montoImporte1 = "";
			descMoneda2 = "";
			montoImporte2 = "";
		}
		
		final divisasDB db = new divisasDB(this);
		Validar validar = new Validar();
		
		int valido = 0;
		String msg = "";	
		
		int pendiente = 0;
		
		if(mayor == "S"){
						
			if(!montoUsd.equals("")){
				// A true result from validar.numerico is treated as a rejection; only otherwise is
				// the text parsed as an int.
				if(validar.numerico(montoUsd)){
					msg = getString(R.string.montousd) + "\n";
					valido++;
				}else{
					// Amounts under 10000 are rejected: "9500" parses to 9500, which adds the
					// maximodivisa line and makes valido 1; an empty USD field skips both checks.
					if(Integer.parseInt(montoUsd) < 10000){
						msg = getString(R.string.maximodivisa)+"\n";
						valido++;
					}
				}
			}
			
	  
			// A currency row is checked only when its description or amount has text; then the
			// amount must be present and at least 1, and the description must pass
			// validar.alfabetico and have two or more characters, so "E" with amount "50" fails
			// only on the description.
			if(!descMoneda1.equals("") || !montoImporte1.equals("")){
				if(!montoImporte1.equals("")){
					if(validar.numerico(montoImporte1)){
						msg = msg + getString(R.string.importe1) + "\n";
						valido++;
					}else {
						if(Integer.parseInt(montoImporte1) < 1){
							msg = msg + getString(R.string.importe1) + "\n";
							valido++;
						}
					}
				}else {
					msg = msg + getString(R.string.importe1) + "\n";
					valido++;
				}
			
				if(validar.alfabetico(descMoneda1) || descMoneda1.length() < 2){
					msg = msg + getString(R.string.desc1) + "\n";
					valido++;
				}
			}

			if(!descMoneda2.equals("") || !montoImporte2.equals("")){
				if(!montoImporte2.equals("")){
					if(validar.numerico(montoImporte2)){
						msg = msg + getString(R.string.importe2) + "\n";
						valido++;
					}else{
						if(Integer.parseInt(montoImporte2) < 1){
							msg = msg + getString(R.string.importe2) + "\n";
							valido++;
						}
					}
				}else {
					msg = msg + getString(R.string.importe2) + "\n";
					valido++;
				}
				
				if(validar.alfabetico(descMoneda2) || descMoneda2.length() < 2){
					msg = msg + getString(R.string.desc2) + "\n";
					valido++;
				}
			}
			
			// Origin and destination are required only for an "S" answer; both were trimmed above,
			// so spaces alone count as empty.
			if(textoOrigen.equals("") ){				
				msg = msg + "- " + getString(R.string.hint_origen) + "\n";		
				valido++;
			}
			
			if(textoDestino.equals("") ){				
				msg = msg + "- " + getString(R.string.hint_destino_lbl) + "\n";		
				valido++;
			}
		}
		  
		if (valido > 0){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setTitle(getString(R.string.verifique));
			builder.setMessage(msg);
			builder.setNegativeButton(getString(R.string.aceptar),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
				}
			});
			builder.create().show();
			pendiente = -1;
		} else {
			pendiente = db.guardaDivisas(ID_FORM, mayor, montoUsd, descMoneda1, montoImporte1, descMoneda2, montoImporte2, textoOrigen, textoDestino);
		}
		
		return pendiente;
	}

}
