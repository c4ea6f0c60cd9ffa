/*
 * Screen for the baggage step of a declaration, keyed by the ID_FORM string from the launching
 * intent. onCreate fills the bag count and the S/N articles answer from divisasDB.getEquipaje, and
 * a help icon opens a dialog whose positive button starts InfoForm250. The save button runs
 * guardarEquipaje, whose return code either keeps the screen open after a validation dialog, shows
 * an error toast or closes the screen.
 */
package bo.gob.aduana.viajeros.declaracion;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bo.gob.aduana.viajeros.InfoForm250;
import bo.gob.aduana.viajeros.R;
import bo.gob.aduana.viajeros.db.divisasDB;
import bo.gob.aduana.viajeros.general.Validar;

import java.util.List;

public class EquipajeActivity extends AppCompatActivity {

	String ID_FORM;
	EditText cantEquipajes;
	RadioButton articulosSi, articulosNo;
	ImageView articulosnohelp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equipaje);
		
		ID_FORM = getIntent().getStringExtra(detalleDeclaracion.ID_FORM);
		
		cantEquipajes = (EditText) findViewById(R.id.text_cantidad);
		articulosSi = (RadioButton) findViewById(R.id.radio_articulos_si);
		articulosNo = (RadioButton) findViewById(R.id.radio_articulos_no);

		Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        toolbar.setTitle(getString(R.string.etapa3));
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
		
		Button guardarEquipaje = (Button) findViewById(R.id.guardaEquipaje);
		
		articulosnohelp = (ImageView) findViewById(R.id.articulosno_help);
		// The help dialog's negative button only dismisses it; the positive button opens
		// InfoForm250 on top of this screen.
		articulosnohelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(EquipajeActivity.this);
                builder.setCancelable(true);
                builder.setTitle(getString(R.string.ayuda));
                builder.setMessage(getString(R.string.ayudaArticulosno));
                builder.setNegativeButton(getString(R.string.cerrar),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                   
                            }
                        });
                builder.setPositiveButton(getString(R.string.ir), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent1 = new Intent(EquipajeActivity.this, InfoForm250.class);
                        startActivity(intent1);
                    }
                });
                builder.create().show();
            }
        });
		
		final divisasDB db = new divisasDB(this);
		// Position 1 holds the bag count and position 2 the S/N answer; position 0 is not read
		// here.
		List equipaje = db.getEquipaje(ID_FORM);
		cantEquipajes.setText((CharSequence) equipaje.get(1));
		
		// A value other than "S" or "N" leaves both radio buttons unchecked.
		switch ((String) equipaje.get(2))
	    {
	    	case "S":
	    		articulosSi.setChecked(true);
	    		break;
	    	case "N":
	    		articulosNo.setChecked(true);
	    		break;
	    }
	    
	    guardarEquipaje.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// -1 means the validation dialog is already shown; 0 is a failed save and shows a
            	// toast; any other value closes the screen.
            	int result = guardarEquipaje(v);
			    if(result == 0) {
					Toast.makeText(EquipajeActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
				}else if(result != -1){
					onBackPressed();
				}
            }
        });
		
	}
	
	@Override  
    public void onBackPressed(){
       super.onBackPressed();  
    }
	
	public int guardarEquipaje(View v){
		String cantidad = cantEquipajes.getText().toString().toUpperCase();
		// Stays empty when neither radio is checked, and is saved that way since no check below
		// looks at it.
		String articulos = "";
		if (articulosSi.isChecked())  articulos = "S";
		if (articulosNo.isChecked())  articulos = "N";		
		final divisasDB db = new divisasDB(this);
		Validar validar = new Validar();
		
		int pendiente = 0;
		int valido = 0;
		String msg = "";	
		
		// Only the count is validated: a true result from validar.numerico adds the hint_cantidad
		// text to the message and blocks the save.
		if(cantidad != ""){
			if(validar.numerico(cantidad)){
				msg = msg + getString(R.string.hint_cantidad);		
				valido++;
			}
		}
		
		  
		if (valido > 0){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setTitle(getString(R.string.verifique));
			builder.setMessage(msg);
			builder.setNegativeButton(getString(R.string.aceptar),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
			});
			builder.create().show();
			// -1 keeps the screen open so the count can be corrected.
			pendiente = -1;
		} else {
			// The fourth argument is always an empty string from this screen.
			pendiente = db.guardaEquipaje(ID_FORM, cantidad, articulos, "");
		}
		
		return pendiente;
	}

}
