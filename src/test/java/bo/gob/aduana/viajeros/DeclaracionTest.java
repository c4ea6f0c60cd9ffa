/*
 * Drives the screens under Robolectric through the Pantallas helpers: a menu click on
 * MainActivity, a button on nuevaDeclaracion, then the detail screen that it starts. The first
 * test checks that two declarations made in the same month get the month's name and then that name
 * with " - 1" added, and that the second one's exit type reaches ViajeActivity. The second test
 * checks the five overview rows, their colours and the screen each row opens. It also checks that
 * the QR row opens GenerarActivity only after Pantallas.completar has filled every section.
 */
package bo.gob.aduana.viajeros;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import bo.gob.aduana.viajeros.db.divisasDB;
import bo.gob.aduana.viajeros.declaracion.DivisasActivity;
import bo.gob.aduana.viajeros.declaracion.EquipajeActivity;
import bo.gob.aduana.viajeros.declaracion.GenerarActivity;
import bo.gob.aduana.viajeros.declaracion.PersonalActivity;
import bo.gob.aduana.viajeros.declaracion.ViajeActivity;
import bo.gob.aduana.viajeros.declaracion.detalleDeclaracion;
import bo.gob.aduana.viajeros.declaracion.nuevaDeclaracion;

import static bo.gob.aduana.viajeros.Pantallas.siguiente;
import static bo.gob.aduana.viajeros.Pantallas.tocar;
import static bo.gob.aduana.viajeros.Pantallas.tocarFila;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 and 3: a new declaration from the start screen, and its overview. */
@RunWith(RobolectricTestRunner.class)
public class DeclaracionTest {

    /**
     * Month names in Calendar.MONTH order, where January is 0. In March, Calendar.MONTH is 2 and
     * picks R.string.mar.
     */
    private static final int[] MESES = {R.string.ene, R.string.feb, R.string.mar, R.string.abr,
            R.string.may, R.string.jun, R.string.jul, R.string.ago, R.string.sep, R.string.oct,
            R.string.nov, R.string.dic};

    /**
     * Opens the chooser from the start screen's menu and presses Entrada or Salida. It then checks
     * that the chooser finishes itself and returns the detail screen it started.
     */
    private static detalleDeclaracion nueva(MainActivity main, int boton) {
        shadowOf(main).clickMenuItem(R.id.menu_nuevo);
        nuevaDeclaracion nueva = siguiente(main, nuevaDeclaracion.class);
        tocar(nueva, boton);
        assertTrue(nueva.isFinishing());
        return siguiente(nueva, detalleDeclaracion.class);
    }

    @Test
    public void entradaAndSalidaSaveARowNamedAfterTheMonth() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The expected name is today's month as the app's string resources spell it.
        String mes = main.getString(MESES[Calendar.getInstance().get(Calendar.MONTH)]);

        detalleDeclaracion detalle = nueva(main, R.id.entrada);
        assertEquals(mes, detalle.getIntent().getStringExtra(detalleDeclaracion.ID_FORM));
        detalle = nueva(main, R.id.salida);
        // The second declaration of the month clashes with the first name, so it is stored as the
        // month followed by " - 1".
        assertEquals(mes + " - 1", detalle.getIntent().getStringExtra(detalleDeclaracion.ID_FORM));
        divisasDB db = new divisasDB(main);
        assertEquals(2, db.existeDeclaraciones());
        assertEquals("I", db.getTipo(mes));
        assertEquals("S", db.getTipo(mes + " - 1"));
        // Opening the travel section of the exit declaration shows the exit radio checked and the
        // destination-country label.
        ViajeActivity viaje = Pantallas.abrir(ViajeActivity.class, mes + " - 1").get();
        assertTrue(((RadioButton) viaje.findViewById(R.id.radio_salida)).isChecked());
        assertEquals(main.getString(R.string.paisd),
                ((TextView) viaje.findViewById(R.id.label_pais)).getText().toString());
    }

    /**
     * Builds the row view again from the adapter and reduces it to its title and a colour word.
     * The subtitle colour #2976AA counts as azul, and any other colour counts as rojo.
     */
    private static String[] fila(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        TextView subtitulo = row.findViewById(R.id.subtitulo);
        String color = subtitulo.getCurrentTextColor() == Color.parseColor("#2976AA") ? "azul" : "rojo";
        TextView titulo = row.findViewById(R.id.titulo);
        return new String[]{titulo.getText().toString(), color};
    }

    @Test
    public void overviewShowsFiveSectionsAndOpensEach() throws Exception {
        // Only the travel section is saved, and the expected colours mark only the first row as
        // complete.
        divisasDB db = Pantallas.db();
        db.guardaDeclaracion("VIAJE");
        db.guardaViaje("VIAJE", "PE", "T", "BOA", "OB-760", "", "I");
        ActivityController<detalleDeclaracion> control = Pantallas.abrir(detalleDeclaracion.class, "VIAJE");
        detalleDeclaracion detalle = control.get();
        ListView list = detalle.findViewById(R.id.list);

        // The rows list etapa2 before etapa1; the row index, not the title, decides which screen
        // opens below.
        int[] titulos = {R.string.etapa2, R.string.etapa1, R.string.etapa3, R.string.etapa4, R.string.etapa5};
        String[] colores = {"azul", "rojo", "rojo", "rojo", "rojo"};
        assertEquals(5, list.getCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(detalle.getString(titulos[i]), fila(list, i)[0]);
            assertEquals(colores[i], fila(list, i)[1]);
        }

        Class<?>[] secciones = {ViajeActivity.class, PersonalActivity.class, EquipajeActivity.class,
                DivisasActivity.class};
        // Rows 0 to 3 each start their own section. getNextStartedActivity removes the intent it
        // returns, so each check sees only the latest tap.
        for (int i = 0; i < secciones.length; i++) {
            tocarFila(list, i);
            assertEquals(secciones[i].getName(),
                    shadowOf(detalle).getNextStartedActivity().getComponent().getClassName());
        }

        // While any section is incomplete, the QR row shows the mensajeqr dialog and starts
        // nothing.
        tocarFila(list, 4);
        assertEquals(detalle.getString(R.string.mensajeqr), Pantallas.dialogo());
        assertNull(shadowOf(detalle).getNextStartedActivity());

        // After every section is filled, a pause and resume makes the overview read the database
        // again. Row 4 then turns blue and opens GenerarActivity.
        Pantallas.completar(db, "VIAJE");
        control.pause().resume();
        assertEquals("azul", fila(list, 4)[1]);
        tocarFila(list, 4);
        siguiente(detalle, GenerarActivity.class);
    }
}
