package bo.gob.aduana.viajeros;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import bo.gob.aduana.viajeros.db.divisasDB;
import bo.gob.aduana.viajeros.declaracion.detalleDeclaracion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Moves through the app's screens the way a user does: taps, and the screen that opens next. */
final class Pantallas {

    private Pantallas() {
    }

    /** The database as the start screen leaves it: copied from the asset on first start. */
    static divisasDB db() throws Exception {
        divisasDB db = new divisasDB(RuntimeEnvironment.getApplication());
        db.createDataBase();
        return db;
    }

    /** Fills every section of a declaration with valid data, as the four section screens save it. */
    static void completar(divisasDB db, String nombre) {
        db.guardaViaje(nombre, "PE", "O", "BOA", "OB-760", "CONGRESO", "I");
        db.guardaPersonal(nombre, "ANA", "ROJAS", "F", "OTRO", "X1", "CL", "LICENCIA", "ABOGADA", "05/01/1990");
        db.guardaEquipaje(nombre, "2", "N", "");
        db.guardaDivisas(nombre, "S", "15000", "EUROS", "500", "YENES", "300", "AHORROS", "TURISMO");
    }

    /** The screen that {@code from} started, created from the intent it sent. */
    static <T extends Activity> T siguiente(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A section screen opened for one declaration, as the overview opens it. */
    static <T extends Activity> ActivityController<T> abrir(Class<T> screen, String declaracion) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(detalleDeclaracion.ID_FORM, declaracion);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static void tocarFila(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
        espera();
    }

    static void tocar(Activity screen, int id) {
        screen.findViewById(id).performClick();
        espera();
    }

    static void escribir(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The message of the dialog that is showing, or null when none is. */
    static String dialogo() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits for a list's filter, which runs on its own thread, to show its result. */
    static void esperaFiltro(ListView list) throws InterruptedException {
        int antes = list.getCount();
        for (int i = 0; i < 500 && list.getCount() == antes; i++) {
            Thread.sleep(10);
            espera();
        }
    }

    static void espera() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
