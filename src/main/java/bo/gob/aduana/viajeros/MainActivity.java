/*
 * Keeps one divisasDB for the activity's whole life and builds a new list adapter from it on every
 * resume, so rows changed on other screens show up on return. The tap listener and the
 * multi-choice listener read the adapter field when an event fires, so they always use the adapter
 * from the latest cargarLista call. During a selection the adapter collects the checked
 * declaration names. The chosen action then runs over each name, the mode closes and the list is
 * reloaded.
 */
package bo.gob.aduana.viajeros;

import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import bo.gob.aduana.viajeros.db.DataModel;
import bo.gob.aduana.viajeros.db.ItemDeclaracion;
import bo.gob.aduana.viajeros.db.divisasDB;
import bo.gob.aduana.viajeros.declaracion.detalleDeclaracion;
import bo.gob.aduana.viajeros.declaracion.nuevaDeclaracion;
import bo.gob.aduana.viajeros.general.CustomAdapter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Start screen. Copies the database on first start and lists the saved declarations; a tap opens
 * one, a long press selects rows to duplicate or delete, and the menu opens the other screens.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Opened in onCreate; cargarLista and the selection actions query it until the activity ends.
     */
    divisasDB divisas;
    ListView listView;
    /**
     * Replaced rather than updated on each cargarLista call, so the listeners must go through this
     * field and not a copy taken earlier.
     */
    CustomAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        divisas = new divisasDB(this);
        // The database must exist before any list query; an IOException becomes unchecked, so the
        // activity stops at start instead of showing an empty list.
        try {
            divisas.createDataBase();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, detalleDeclaracion.class);
                // The row's name is the declaration's key, and the detail screen loads the
                // declaration by it.
                intent.putExtra(detalleDeclaracion.ID_FORM, adapter.getItem(position).getName());
                startActivity(intent);
            }
        });

        // A long press starts an action mode, and later taps toggle rows instead of opening them.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                // The name is read when the row is toggled, so the adapter's set always matches
                // the rows the user has checked.
                String name = adapter.getItem(position).getName();
                if (checked) {
                    adapter.setNewSelection(position, name);
                } else {
                    adapter.removeSelection(position, name);
                }
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                getMenuInflater().inflate(R.menu.menu_seleccion, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // False because the menu inflated in onCreateActionMode stays the same for the
                // whole mode.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Each selected name is handled in turn; any menu item other than menu_borrar
                // duplicates.
                for (String declaracion : adapter.getAidDec()) {
                    if (item.getItemId() == R.id.menu_borrar) {
                        divisas.borrarDeclaracion(declaracion);
                    } else {
                        divisas.duplicarDeclaracion(declaracion, declaracion);
                    }
                }
                // Finishing the mode calls onDestroyActionMode, which clears the selection before
                // the list is rebuilt.
                mode.finish();
                cargarLista();
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Runs when the mode ends by an action or by backing out, so no old selection
                // carries into the next mode.
                adapter.clearSelection();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, and not only in onCreate, picks up declarations that were created,
        // copied or edited on other screens.
        cargarLista();
    }

    /** Reads the saved declarations again and shows them, every one as form 250. */
    void cargarLista() {
        ArrayList<DataModel> filas = new ArrayList<>();
        for (ItemDeclaracion item : divisas.listaLocal()) {
            // One row for each item that listaLocal returns, kept in that order, with the item's
            // type as the row label.
            filas.add(new DataModel(item.getDeclaracion(), item.getTipo(), "250"));
        }
        // A fresh adapter replaces the old one and drops any selection it held.
        adapter = new CustomAdapter(filas, this);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known menu id picks a target screen. Unknown ids go to the superclass, and the
        // method returns there without starting anything.
        Class<?> pantalla;
        switch (item.getItemId()) {
            case R.id.menu_nuevo:
                pantalla = nuevaDeclaracion.class;
                break;
            case R.id.menu_form250:
                pantalla = InfoForm250.class;
                break;
            case R.id.menu_form251:
                pantalla = InfoForm251.class;
                break;
            case R.id.menu_ayuda:
                pantalla = AyudaActivity.class;
                break;
            case R.id.menu_acerca:
                pantalla = AcercaDe.class;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Every matched item starts its screen on top of this one and reports the event as
        // handled.
        startActivity(new Intent(this, pantalla));
        return true;
    }

}
