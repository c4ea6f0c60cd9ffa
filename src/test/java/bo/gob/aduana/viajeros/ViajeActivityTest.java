/*
 * Robolectric tests for the travel section screen and the country catalogue it opens. The travel
 * section writes into the same per-declaration row that getPersonal returns, at indexes 6 to 13.
 * Its country spinner lists the user's saved countries, followed by one last entry that opens the
 * catalogue instead of staying selected. A catalogue pick is stored as a user country and under
 * the "PAIS" preference, and the travel screen selects it on resume; going back from the catalogue
 * leaves the preference empty.
 */
package bo.gob.aduana.viajeros;

import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import bo.gob.aduana.viajeros.db.divisasDB;
import bo.gob.aduana.viajeros.declaracion.PaisesActivity;
import bo.gob.aduana.viajeros.declaracion.ViajeActivity;

import static bo.gob.aduana.viajeros.Pantallas.dialogo;
import static bo.gob.aduana.viajeros.Pantallas.escribir;
import static bo.gob.aduana.viajeros.Pantallas.siguiente;
import static bo.gob.aduana.viajeros.Pantallas.tocar;
import static bo.gob.aduana.viajeros.Pantallas.tocarFila;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 4 and 5: the travel section and the country picker it opens. */
@RunWith(RobolectricTestRunner.class)
public class ViajeActivityTest {

    /**
     * Selects a spinner position and idles the looper, so the screen's selection listener runs
     * before the test checks anything.
     */
    static void elegir(ViajeActivity viaje, int position) {
        ((Spinner) viaje.findViewById(R.id.spinner_pais)).setSelection(position);
        Pantallas.espera();
    }

    @Test
    public void savesTheTravelOnlyWhenNothingIsMissing() throws Exception {
        divisasDB db = Pantallas.db();
        db.guardaDeclaracion("VIAJE");
        db.guardaPais("Perú");
        ViajeActivity viaje = Pantallas.abrir(ViajeActivity.class, "VIAJE").get();

        // The travel screen's save button also uses the id guardaPersonal. With nothing filled in,
        // the direction, the carrier and the flight are listed as missing.
        tocar(viaje, R.id.guardaPersonal);
        assertEquals("- Tipo de viaje\n- Empresa transportadora\n- Número de vuelo o viaje\n", dialogo());

        tocar(viaje, R.id.radio_salida);
        // Choosing departure relabels the country field as the destination country.
        assertEquals(viaje.getString(R.string.paisd), ((TextView) viaje.findViewById(R.id.label_pais)).getText());
        // The spaces around " boa " are trimmed on save, and both values are saved in upper case
        // ("BOA", "OB760").
        escribir(viaje, R.id.text_empresa, " boa ");
        escribir(viaje, R.id.text_vuelo, "ob760");
        tocar(viaje, R.id.guardaPersonal);
        assertEquals("- País de destino\n", dialogo());

        tocar(viaje, R.id.radio_ingreso);
        // With Perú saved as a user country, position 1 is Perú, whose code "PE" is saved at index
        // 6.
        elegir(viaje, 1);
        tocar(viaje, R.id.radio_otro_motivo);
        tocar(viaje, R.id.guardaPersonal);
        assertEquals("- Otro motivo del viaje\n", dialogo());
        // The rejected save wrote nothing: the direction at index 13 is still empty.
        assertEquals("", db.getPersonal("VIAJE").get(13));

        escribir(viaje, R.id.text_otromotivo, "congreso");
        tocar(viaje, R.id.guardaPersonal);
        List<?> guardado = db.getPersonal("VIAJE");
        // Indexes 6, 7, 8, 9, 11 and 13 hold the country code, the reason ("O" for other), the
        // carrier, the flight, the other-reason text and the direction ("I" for entry).
        assertEquals(List.of("PE", "O", "BOA", "OB760", "CONGRESO", "I"),
                List.of(guardado.get(6), guardado.get(7), guardado.get(8), guardado.get(9),
                        guardado.get(11), guardado.get(13)));
        assertTrue(viaje.isFinishing());
    }

    @Test
    public void loadsTheSavedTravelAndDropsTheOtherReasonWhenAnotherIsPicked() throws Exception {
        divisasDB db = Pantallas.db();
        db.guardaDeclaracion("VIAJE");
        db.guardaPais("Chile");
        db.guardaPais("Perú");
        // Saves a departure ("S") to Perú for another reason, so the screen should load with that
        // state.
        db.guardaViaje("VIAJE", "PE", "O", "BOA", "OB760", "CONGRESO", "S");
        ViajeActivity viaje = Pantallas.abrir(ViajeActivity.class, "VIAJE").get();

        assertTrue(((RadioButton) viaje.findViewById(R.id.radio_salida)).isChecked());
        assertEquals("Perú", ((Spinner) viaje.findViewById(R.id.spinner_pais)).getSelectedItem());
        assertEquals("CONGRESO", ((EditText) viaje.findViewById(R.id.text_otromotivo)).getText().toString());

        // Picking tourism saves the reason "T" and clears the other-reason text at index 11.
        tocar(viaje, R.id.radio_turismo);
        tocar(viaje, R.id.guardaPersonal);
        assertEquals("T", db.getPersonal("VIAJE").get(7));
        assertEquals("", db.getPersonal("VIAJE").get(11));
    }

    @Test
    public void otroOpensTheCatalogueAndThePickIsSelected() throws Exception {
        divisasDB db = Pantallas.db();
        db.guardaDeclaracion("VIAJE");
        ActivityController<ViajeActivity> control = Pantallas.abrir(ViajeActivity.class, "VIAJE");
        ViajeActivity viaje = control.get();
        Spinner pais = viaje.findViewById(R.id.spinner_pais);
        // With no user countries, the spinner has two entries, and the last one opens the
        // catalogue.
        assertEquals(2, pais.getCount());

        elegir(viaje, 1);
        // Choosing that last entry does not stay selected; the spinner goes back to position 0
        // while the catalogue starts.
        assertEquals(0, pais.getSelectedItemPosition());
        control.pause();
        PaisesActivity paises = siguiente(viaje, PaisesActivity.class);
        ListView lista = paises.findViewById(R.id.listView);
        // The catalogue lists every country from listaPaises, which is more than 200.
        assertEquals(db.listaPaises().size(), lista.getCount());
        assertTrue(lista.getCount() > 200);

        escribir(paises, R.id.editText, "Bol");
        Pantallas.esperaFiltro(lista);
        // Filtering on "Bol" leaves a single row.
        assertEquals(1, lista.getCount());
        tocarFila(lista, 0);
        assertTrue(paises.isFinishing());
        // The tap saves the pick as the user's only country id and stores its code under "PAIS" in
        // the "PREF_NAME" preferences.
        assertEquals(List.of("BO"), db.listaIdPaisesUsuario());
        assertEquals("BO", paises.getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE).getString("PAIS", ""));

        control.resume();
        // On resume, the travel screen reads the stored pick and selects Bolivia.
        assertEquals("Bolivia", pais.getSelectedItem());
    }

    @Test
    public void backFromTheCatalogueClearsThePick() throws Exception {
        divisasDB db = Pantallas.db();
        db.guardaDeclaracion("VIAJE");
        ActivityController<PaisesActivity> control = Pantallas.abrir(PaisesActivity.class, "VIAJE");
        control.get().getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE).edit().putString("PAIS", "BO").commit();
        control.get().onBackPressed();
        // The default "x" would be returned only if the key were missing, so the empty result
        // shows that back wrote an empty value.
        assertEquals("", control.get().getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE).getString("PAIS", "x"));
        // Going back does not add Bolivia to the user's countries.
        assertFalse(db.verificaPais("Bolivia"));
    }
}
