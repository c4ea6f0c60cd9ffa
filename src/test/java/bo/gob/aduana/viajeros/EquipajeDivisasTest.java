/*
 * Works the baggage and currency screens the way a user would, through Pantallas.escribir and
 * tocar, and then reads what divisasDB stored. Each test saves a declaration first and opens the
 * screen on it, so both the loading of saved values and the saving of typed ones are checked. A
 * failed check shows a dialog, whose text Pantallas.dialogo returns, and leaves the stored values
 * as they were.
 */
package bo.gob.aduana.viajeros;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import bo.gob.aduana.viajeros.db.divisasDB;
import bo.gob.aduana.viajeros.declaracion.DivisasActivity;
import bo.gob.aduana.viajeros.declaracion.EquipajeActivity;

import static bo.gob.aduana.viajeros.Pantallas.dialogo;
import static bo.gob.aduana.viajeros.Pantallas.escribir;
import static bo.gob.aduana.viajeros.Pantallas.siguiente;
import static bo.gob.aduana.viajeros.Pantallas.tocar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 7 and 8: the baggage and currency sections. */
@RunWith(RobolectricTestRunner.class)
public class EquipajeDivisasTest {

    /**
     * A non-numeric count is refused and only a valid one is stored; the help link leads to the
     * form-250 information screen.
     */
    @Test
    public void baggageSavesANumericCountAndItsHelpOpensForm250() throws Exception {
        divisasDB db = Pantallas.db();
        db.guardaDeclaracion("VIAJE");
        EquipajeActivity equipaje = Pantallas.abrir(EquipajeActivity.class, "VIAJE").get();

        // "dos" is not digits, so the hint_cantidad dialog appears and the count stays empty.
        escribir(equipaje, R.id.text_cantidad, "dos");
        tocar(equipaje, R.id.guardaEquipaje);
        assertEquals(equipaje.getString(R.string.hint_cantidad), dialogo());
        assertEquals("", db.getEquipaje("VIAJE").get(1));

        escribir(equipaje, R.id.text_cantidad, "2");
        tocar(equipaje, R.id.radio_articulos_no);
        tocar(equipaje, R.id.guardaEquipaje);
        // A valid count and the No choice are stored, and the screen closes itself.
        assertEquals(List.of("", "2", "N"), db.getEquipaje("VIAJE"));
        assertTrue(equipaje.isFinishing());

        // Reopening the screen reads the saved values back into the fields.
        equipaje = Pantallas.abrir(EquipajeActivity.class, "VIAJE").get();
        assertEquals("2", ((TextView) equipaje.findViewById(R.id.text_cantidad)).getText().toString());
        assertTrue(((RadioButton) equipaje.findViewById(R.id.radio_articulos_no)).isChecked());

        tocar(equipaje, R.id.articulosno_help);
        assertEquals(equipaje.getString(R.string.ayudaArticulosno), dialogo());
        // Pressing the positive button of the help dialog, then waiting through Pantallas.espera,
        // leads to InfoForm250.
        Dialog ayuda = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) ayuda).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Pantallas.espera();
        siguiente(equipaje, InfoForm250.class);
    }

    @Test
    public void currencyOver10000ChecksEveryAmount() throws Exception {
        divisasDB db = Pantallas.db();
        db.guardaDeclaracion("VIAJE");
        DivisasActivity divisas = Pantallas.abrir(DivisasActivity.class, "VIAJE").get();
        // The amounts block stays hidden until Sí is chosen.
        View bloque = divisas.findViewById(R.id.divisas_mayor);
        assertEquals(View.GONE, bloque.getVisibility());

        tocar(divisas, R.id.radio_mayor_si);
        assertEquals(View.VISIBLE, bloque.getVisibility());
        escribir(divisas, R.id.text_usd, "9999");
        escribir(divisas, R.id.text_moneda1, "euros");
        escribir(divisas, R.id.text_importe2, "300");
        // Every error goes into one dialog, one line each: 9999 is below 10000, the first amount
        // and the second description are empty, and origin and destination are blank.
        tocar(divisas, R.id.guardaDivisas);
        assertEquals("- El monto en USD no puede ser menor a 10.000\n"
                + "- Importe de la primera moneda\n"
                + "- Descripción de la segunda moneda\n"
                + "- Origen de las divisas\n- Destino de las divisas\n", dialogo());

        // "1O000" holds a letter O, so it is not a number. A zero first amount and a description
        // containing a digit are still refused.
        escribir(divisas, R.id.text_usd, "1O000");
        escribir(divisas, R.id.text_importe1, "0");
        escribir(divisas, R.id.text_moneda2, "yenes 2");
        tocar(divisas, R.id.guardaDivisas);
        assertEquals("- El monto en USD no es un número válido\n"
                + "- Importe de la primera moneda\n"
                + "- Descripción de la segunda moneda\n"
                + "- Origen de las divisas\n- Destino de las divisas\n", dialogo());
        // Nothing is saved while any check fails.
        assertEquals("", db.getDivisas("VIAJE").get(0));

        escribir(divisas, R.id.text_usd, "15000");
        escribir(divisas, R.id.text_importe1, "500");
        escribir(divisas, R.id.text_moneda2, "yenes");
        // The origin is stored without its surrounding spaces and, like the other texts, in upper
        // case.
        escribir(divisas, R.id.text_origen, " ahorros ");
        escribir(divisas, R.id.text_destino, "turismo");
        tocar(divisas, R.id.guardaDivisas);
        assertEquals(List.of("S", "15000", "EUROS", "500", "YENES", "300", "AHORROS", "TURISMO"),
                db.getDivisas("VIAJE"));
        assertTrue(divisas.isFinishing());
    }

    /**
     * On an exit trip the screen shows the 251 labels, and a saved S reopens with the block
     * visible and filled in.
     */
    @Test
    public void noBlanksTheAmountsAndExitShowsThe251Labels() throws Exception {
        divisasDB db = Pantallas.db();
        db.guardaDeclaracion("VIAJE");
        db.guardaViaje("VIAJE", "PE", "T", "BOA", "OB-760", "", "S");
        db.guardaDivisas("VIAJE", "S", "15000", "EUROS", "500", "", "", "AHORROS", "TURISMO");
        DivisasActivity divisas = Pantallas.abrir(DivisasActivity.class, "VIAJE").get();

        assertEquals(divisas.getString(R.string.divisas251), ((TextView) divisas.findViewById(R.id.label_mayor)).getText());
        assertEquals(divisas.getString(R.string.afirmativa251), ((TextView) divisas.findViewById(R.id.label_afirmativa)).getText());
        assertEquals(View.VISIBLE, divisas.findViewById(R.id.divisas_mayor).getVisibility());
        assertEquals("15000", ((TextView) divisas.findViewById(R.id.text_usd)).getText().toString());

        // Choosing No hides the block and saves without a dialog. It clears the five values after
        // the choice and keeps origin and destination.
        tocar(divisas, R.id.radio_mayor_no);
        assertEquals(View.GONE, divisas.findViewById(R.id.divisas_mayor).getVisibility());
        tocar(divisas, R.id.guardaDivisas);
        assertNull(dialogo());
        assertEquals(List.of("N", "", "", "", "", "", "AHORROS", "TURISMO"), db.getDivisas("VIAJE"));
    }
}
