/*
 * Robolectric tests for the start screen, which lists the declarations stored in divisasDB. A row
 * tap opens the declaration's detail screen, and the info icon opens the QR screen only when the
 * declaration is complete. Checked rows can be duplicated or deleted through the selection's
 * action bar, and the menu opens the other screens. Each test puts rows into the database and then
 * builds the screen or resumes it, because the list shows what the database holds when the screen
 * resumes. The Pantallas helpers idle the main looper after taps and turn each intent the screen
 * sends into the next screen.
 */
package bo.gob.aduana.viajeros;

import android.view.ActionMode;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import bo.gob.aduana.viajeros.db.DataModel;
import bo.gob.aduana.viajeros.db.ItemDeclaracion;
import bo.gob.aduana.viajeros.db.divisasDB;
import bo.gob.aduana.viajeros.declaracion.GenerarActivity;
import bo.gob.aduana.viajeros.declaracion.detalleDeclaracion;
import bo.gob.aduana.viajeros.declaracion.nuevaDeclaracion;
import bo.gob.aduana.viajeros.general.CustomAdapter;

import static bo.gob.aduana.viajeros.Pantallas.siguiente;
import static bo.gob.aduana.viajeros.Pantallas.tocarFila;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reads the row names from the list's adapter in position order, so they can be compared with
     * the database's order in nombres.
     */
    private static List<String> filas(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((DataModel) list.getItemAtPosition(i)).getName());
        }
        return names;
    }

    /**
     * Reads the declaration names in the order listaLocal returns them; the tests expect this
     * order to match the list's rows.
     */
    private static List<String> nombres(divisasDB db) {
        List<String> names = new ArrayList<>();
        for (ItemDeclaracion item : db.listaLocal()) {
            names.add(item.getDeclaracion());
        }
        return names;
    }

    @Test
    public void startCopiesTheDatabaseListsDeclarationsAndOpensOne() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ListView list = main.findViewById(R.id.list);
        // The database starts with no declarations, so the screen shows no rows.
        assertEquals(0, list.getCount());

        // This helper opens the same database the screen reads, so saves made through it show up
        // in the list.
        divisasDB db = new divisasDB(main);
        db.guardaDeclaracion("VIAJE");
        db.guardaViaje("VIAJE", "PE", "T", "BOA", "OB-760", "", "S");
        // The list is reloaded only when the screen resumes; without the pause and resume the
        // count would still be 0.
        controller.pause().resume();

        assertEquals(1, list.getCount());
        DataModel row = (DataModel) list.getItemAtPosition(0);
        assertEquals("VIAJE", row.getName());
        // The last argument to guardaViaje, "S", makes the row's type the departure text.
        assertEquals(main.getString(R.string.salida), row.getType());
        assertEquals("250", row.getVersion_number());

        // The row tap must start the detail screen and pass the declaration name as the ID_FORM
        // extra.
        tocarFila(list, 0);
        detalleDeclaracion detalle = siguiente(main, detalleDeclaracion.class);
        assertEquals("VIAJE", detalle.getIntent().getStringExtra(detalleDeclaracion.ID_FORM));
    }

    @Test
    public void infoIconOpensTheQrOnlyForACompleteDeclaration() throws Exception {
        // Copies the database from its asset before the screen exists, so the row saved next is
        // there when setup runs.
        divisasDB db = Pantallas.db();
        db.guardaDeclaracion("VIAJE");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.list);

        // Inflates a fresh view for row 0 and clicks its info icon. The declaration has no saved
        // sections, so only the QR message toast appears and no screen starts.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_info).performClick();
        assertEquals(main.getString(R.string.mensajeqr), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Once all four sections are filled, the same click starts the QR screen for "VIAJE".
        Pantallas.completar(db, "VIAJE");
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_info).performClick();
        GenerarActivity qr = siguiente(main, GenerarActivity.class);
        assertEquals("VIAJE", qr.getIntent().getStringExtra(detalleDeclaracion.ID_FORM));
    }

    @Test
    public void infoIconChecksForm251WithoutTheBaggage() throws Exception {
        divisasDB db = Pantallas.db();
        db.guardaDeclaracion("VIAJE");
        Pantallas.completar(db, "VIAJE");
        // Overwrites the baggage section with empty values, so the declaration is complete except
        // for its baggage.
        db.guardaEquipaje("VIAJE", "", "", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.list);
        // A hand-built adapter whose row carries form number "251" in place of the version the
        // screen assigns.
        CustomAdapter adapter = new CustomAdapter(new ArrayList<>(List.of(new DataModel("VIAJE", "", "251"))), main);

        adapter.getView(0, null, list).findViewById(R.id.item_info).performClick();
        siguiente(main, GenerarActivity.class);
        // On the screen's own row, which does not carry "251", the same data starts nothing.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_info).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void selectedRowsAreDuplicatedOrDeleted() throws Exception {
        divisasDB db = Pantallas.db();
        db.guardaDeclaracion("IDA");
        db.guardaDeclaracion("VUELTA");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.list);

        // Checking two rows and then unchecking one leaves only row 0 ("IDA") selected.
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        list.setItemChecked(1, false);
        pulsarAccion(list, R.id.menu_duplicar);
        // The copy is named after its source with " - 1" and is added at the end of the list.
        assertEquals(List.of("IDA", "VUELTA", "IDA - 1"), filas(list));
        assertEquals(filas(list), nombres(db));

        // Checks "VUELTA" and "IDA - 1". Only "IDA" remains afterwards, so the earlier selection
        // of row 0 did not carry over to this delete.
        list.setItemChecked(1, true);
        list.setItemChecked(2, true);
        pulsarAccion(list, R.id.menu_borrar);
        assertEquals(List.of("IDA"), filas(list));
        assertEquals(filas(list), nombres(db));
    }

    /** Taps an item of the selection's action bar. */
    private static void pulsarAccion(ListView list, int item) {
        // Reads the list's private action-mode fields by reflection and calls its multi-choice
        // callback directly, as a tap on the action item would. The mode exists only while a row
        // is checked.
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        ActionMode.Callback callback = ReflectionHelpers.getField(list, "mMultiChoiceModeCallback");
        callback.onActionItemClicked(mode, mode.getMenu().findItem(item));
        // Lets work posted by the action finish before the caller reads the list or the database.
        Pantallas.espera();
    }

    @Test
    public void menuOpensEveryOtherScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // items and screens are parallel arrays: the menu id at index i must start the screen at
        // index i.
        int[] items = {R.id.menu_nuevo, R.id.menu_form250, R.id.menu_form251, R.id.menu_ayuda, R.id.menu_acerca};
        Class<?>[] screens = {nuevaDeclaracion.class, InfoForm250.class, InfoForm251.class,
                AyudaActivity.class, AcercaDe.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            // siguiente consumes the started intent, so each step checks only its own click;
            // asSubclass gives the Class<?> the Activity bound siguiente needs.
            siguiente(main, screens[i].asSubclass(android.app.Activity.class));
        }
    }
}
