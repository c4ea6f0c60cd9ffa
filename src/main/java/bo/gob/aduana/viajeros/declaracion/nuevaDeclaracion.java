package bo.gob.aduana.viajeros.declaracion;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bo.gob.aduana.viajeros.R;
import bo.gob.aduana.viajeros.db.divisasDB;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class nuevaDeclaracion extends AppCompatActivity {


    /**
     * Extra key under which the new id is passed to detalleDeclaracion.
     */
    public static final String ID_FORM = "";

    Button entrada;
    Button salida;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nueva_declaracion);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        toolbar.setTitle(getString(R.string.nuevo));
        toolbar.setLogo(R.mipmap.ic_aduana);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        entrada= (Button) findViewById(R.id.entrada);
        salida=  (Button) findViewById(R.id.salida);

        entrada.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                // The pressed button is tinted with colorAccent before the record is created.
                entrada.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                String id = guardarDeclaracion("I");
                Intent i = new Intent(nuevaDeclaracion.this, detalleDeclaracion.class);
                i.putExtra(ID_FORM, id);
                // finish is called before startActivity so this screen leaves the back stack.
                // Going back from the detail screen therefore does not return here.
                nuevaDeclaracion.this.finish();
                startActivity(i);
            }
        });

        salida.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                salida.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                // Same flow as the entrada button, with the exit code S.
                String id = guardarDeclaracion("S");
                Intent i = new Intent(nuevaDeclaracion.this, detalleDeclaracion.class);
                i.putExtra(ID_FORM, id);
                nuevaDeclaracion.this.finish();
                startActivity(i);
            }
        });
    }



    /**
     * Creates the record through guardaDeclaracion, labelled with the current month's localized
     * abbreviation, stores its tipo (I or S) and returns its id. An empty id means the save failed.
     */
    public String guardarDeclaracion(String tipo){
        Calendar calendario = Calendar.getInstance();

        // The pattern MM gives the two-digit month of the current date. For example, March is
        // "03", which the switch maps to the R.string.mar label. Any text outside 01 to 12 leaves
        // the label empty.
        SimpleDateFormat mes = new SimpleDateFormat("MM");

        String month = mes.format(calendario.getTime());

        switch (month){
            case "01": month= getString(R.string.ene);
                break;
            case "02": month= getString(R.string.feb);
                break;
            case "03": month= getString(R.string.mar);
                break;
            case "04": month= getString(R.string.abr);
                break;
            case "05": month= getString(R.string.may);
                break;
            case "06": month= getString(R.string.jun);
                break;
            case "07": month= getString(R.string.jul);
                break;
            case "08": month= getString(R.string.ago);
                break;
            case "09": month= getString(R.string.sep);
                break;
            case "10": month= getString(R.string.oct);
                break;
            case "11": month= getString(R.string.nov);
                break;
            case "12": month= getString(R.string.dic);
                break;
            default: month= "";
                break;
        }
        divisasDB divisasDB = new divisasDB(this);
        String id= divisasDB.guardaDeclaracion(month);
        // Only the direction is written at this point; the other trip fields start empty for
        // ViajeActivity to fill.
        divisasDB.guardaViaje(id, "", "", "", "", "", tipo);
        // The outcome is only printed to standard output, and the id is returned unchanged either
        // way.
        if(!id.equals("")) {
            System.out.println("GUARDADO "+id);
        }else{
            System.out.println("ERROR "+id);
        }

        return id;
    }
}
