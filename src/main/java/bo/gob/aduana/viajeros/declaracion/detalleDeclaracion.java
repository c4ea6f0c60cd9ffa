/*
 * Shows the sections of one declaration as a list and opens the screen that edits the tapped
 * section. The declaration id arrives in the intent, and divisasDB.validaForm250 builds the rows
 * that DetalleAdapter displays. onResume rebuilds those rows, so changes saved in a section screen
 * show on return. Each section screen receives the same id under the ID_FORM key, and the
 * generation row is gated on that row's color value.
 */
package bo.gob.aduana.viajeros.declaracion;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bo.gob.aduana.viajeros.R;
import bo.gob.aduana.viajeros.db.Form;
import bo.gob.aduana.viajeros.db.divisasDB;
import bo.gob.aduana.viajeros.general.DetalleAdapter;

import java.util.ArrayList;

public class detalleDeclaracion extends AppCompatActivity {

    /**
     * Extra key shared with the section screens for passing the declaration id.
     */
    public static String ID_FORM = "";

    private static final int REQUEST_RESPONSE = 1;
    private static DetalleAdapter detalleAdapter;
    private ListView listView;


    private ArrayAdapter<CharSequence> adapter;

    divisasDB divisas;
    String idRecibido;
    ArrayList lista;
    String tipo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_declaracion);

        // The id is read under the key "0" first and, when that is absent, under the second key.
        idRecibido = getIntent().getStringExtra("0");
        if (idRecibido == null) idRecibido = getIntent().getStringExtra("");

        listView = (ListView) findViewById(R.id.list);
        divisas = new divisasDB(this);
        tipo = divisas.getTipo(idRecibido);

        lista = divisas.validaForm250(idRecibido);
        detalleAdapter = new DetalleAdapter(lista, this);
        listView.setAdapter(detalleAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // The row id picks the screen: 0 ViajeActivity, 1 PersonalActivity, 2
                // EquipajeActivity, 3 DivisasActivity, 4 GenerarActivity. Any other id does
                // nothing.
                switch ((int) id) {
                    case 0:
                        Intent intent = new Intent(detalleDeclaracion.this, ViajeActivity.class);
                        intent.putExtra(ID_FORM, idRecibido);
                        startActivityForResult(intent, REQUEST_RESPONSE);
                        break;
                    case 1:
                        Intent intent1 = new Intent(detalleDeclaracion.this, PersonalActivity.class);
                        intent1.putExtra(ID_FORM, idRecibido);
                        startActivityForResult(intent1, REQUEST_RESPONSE);
                        break;
                    case 2:
                        Intent intent2 = new Intent(detalleDeclaracion.this, EquipajeActivity.class);
                        intent2.putExtra(ID_FORM, idRecibido);
                        startActivityForResult(intent2, REQUEST_RESPONSE);
                        break;
                    case 3:
                        Intent intent3 = new Intent(detalleDeclaracion.this, DivisasActivity.class);
                        intent3.putExtra(ID_FORM, idRecibido);
                        startActivityForResult(intent3, REQUEST_RESPONSE);
                        break;
                    case 4:
                        // Row 4 reads the Form at the clicked position. Only a color of "1" opens
                        // GenerarActivity; any other value shows the mensajeqr alert instead.
                        if (((Form) lista.get(position)).getColor().equals("1")) {
                            Intent intent4 = new Intent(detalleDeclaracion.this, GenerarActivity.class);
                            intent4.putExtra(ID_FORM, idRecibido);
                            startActivityForResult(intent4, REQUEST_RESPONSE);
                        } else {
                            AlertDialog.Builder alerta = new AlertDialog.Builder(detalleDeclaracion.this);
                            alerta.setTitle(getString(R.string.alerta));
                            alerta.setMessage(getString(R.string.mensajeqr));
                            alerta.setNegativeButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alerta.create().show();
                        }
                        break;
                }
            }
        });

        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        // The toolbar title is the declaration id itself.
        toolbar.setTitle(idRecibido);
        toolbar.setLogo(R.mipmap.ic_aduana);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        tipo = divisas.getTipo(idRecibido);
        // The rows and adapter are rebuilt on every resume, including the first one after
        // onCreate, so data saved by the section screens is reflected here.
        lista = divisas.validaForm250(idRecibido);
        detalleAdapter = new DetalleAdapter(lista, getApplicationContext());
        listView.setAdapter(detalleAdapter);
    }

}
