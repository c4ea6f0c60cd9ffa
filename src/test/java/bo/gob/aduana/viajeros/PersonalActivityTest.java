/*
 * Robolectric tests for the personal section screen, opened for one declaration through its
 * ID_FORM extra. Saving shows a dialog that lists each missing or rejected field on its own line,
 * and the screen saves only when the list is empty. The tests then read the declaration's row back
 * from getPersonal by index. They also cover loading a foreign traveller, the country spinner and
 * its catalogue, the document-type choice and the help dialog.
 */
package bo.gob.aduana.viajeros;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import bo.gob.aduana.viajeros.db.divisasDB;
import bo.gob.aduana.viajeros.declaracion.PaisesActivity;
import bo.gob.aduana.viajeros.declaracion.PersonalActivity;

import static bo.gob.aduana.viajeros.Pantallas.dialogo;
import static bo.gob.aduana.viajeros.Pantallas.escribir;
import static bo.gob.aduana.viajeros.Pantallas.siguiente;
import static bo.gob.aduana.viajeros.Pantallas.tocar;
import static bo.gob.aduana.viajeros.Pantallas.tocarFila;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6: the personal section. */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    @Test
    public void savesThePersonOnlyWhenNothingIsMissing() throws Exception {
        divisasDB db = Pantallas.db();
        db.guardaDeclaracion("VIAJE");
        PersonalActivity personal = Pantallas.abrir(PersonalActivity.class, "VIAJE").get();

        // With an empty form, every required field is listed, one per line, each line starting
        // with "- ".
        tocar(personal, R.id.guardaPersonal);
        assertEquals("- Nombres\n- Apellidos\n- Número de documento\n- Ocupación\n- Nacionalidad\n", dialogo());

        // Each of these values is rejected, so the message stays the same: a one-letter name, a
        // surname containing a digit, a document number containing "|", and an occupation that is
        // only a digit.
        escribir(personal, R.id.text_nombre, "a");
        escribir(personal, R.id.text_apellido, "r0jas");
        escribir(personal, R.id.text_numdoc, "1|2");
        escribir(personal, R.id.text_ocupacion, "9");
        tocar(personal, R.id.guardaPersonal);
        assertEquals("- Nombres\n- Apellidos\n- Número de documento\n- Ocupación\n- Nacionalidad\n", dialogo());

        escribir(personal, R.id.text_nombre, "ana maría");
        escribir(personal, R.id.text_apellido, "rojas");
        escribir(personal, R.id.text_numdoc, "123456-1a");
        escribir(personal, R.id.text_ocupacion, "abogada");
        // Once these are accepted, the only gap left is the text that choosing "other document"
        // makes required.
        tocar(personal, R.id.radio_femenino);
        tocar(personal, R.id.radio_otro_docid);
        tocar(personal, R.id.radio_boliviano);
        tocar(personal, R.id.guardaPersonal);
        assertEquals("- Otro tipo de documento\n", dialogo());

        escribir(personal, R.id.text_otrotipdoc, "licencia");
        // Tapping the birth date field opens a date picker. updateDate counts months from zero, so
        // (1990, 0, 5) is 5 January, shown as "05/01/1990".
        tocar(personal, R.id.text_nacimiento);
        DatePickerDialog fecha = (DatePickerDialog) ShadowDialog.getLatestDialog();
        fecha.updateDate(1990, 0, 5);
        fecha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Pantallas.espera();
        assertEquals("05/01/1990", ((EditText) personal.findViewById(R.id.text_nacimiento)).getText().toString());

        tocar(personal, R.id.guardaPersonal);
        List<?> guardado = db.getPersonal("VIAJE");
        // Text is saved in upper case ("ana maría" becomes "ANA MARÍA", "123456-1a" becomes
        // "123456-1A"). Index 5 holds "B" for a Bolivian; the other document text, the occupation
        // and the birth date sit at indexes 10, 14 and 15.
        assertEquals(List.of("ANA MARÍA", "ROJAS", "F", "OTRO", "123456-1A", "B"), guardado.subList(0, 6));
        assertEquals(List.of("LICENCIA", "ABOGADA", "05/01/1990"),
                List.of(guardado.get(10), guardado.get(14), guardado.get(15)));
        // A successful save closes the screen.
        assertTrue(personal.isFinishing());
    }

    @Test
    public void loadsAForeignerAndTheDocumentChoiceClearsTheOtherText() throws Exception {
        divisasDB db = Pantallas.db();
        db.guardaDeclaracion("VIAJE");
        // Adding Chile to the user's countries puts it in the spinner, so the saved nationality
        // "CL" can be shown.
        db.guardaPais("Chile");
        db.guardaPersonal("VIAJE", "JUAN", "PEREZ", "M", "OTRO", "X1", "CL", "LICENCIA", "CHOFER", "");
        ActivityController<PersonalActivity> control = Pantallas.abrir(PersonalActivity.class, "VIAJE");
        PersonalActivity personal = control.get();

        Spinner pais = personal.findViewById(R.id.spinner_pais);
        // The nationality is not Bolivian, so the country spinner is shown, with the saved country
        // selected.
        assertEquals(View.VISIBLE, pais.getVisibility());
        assertEquals("Chile", pais.getSelectedItem());

        // A pick from the catalogue is selected once; a later choice in the list outlives a resume.
        pais.setSelection(pais.getCount() - 1);
        // The last spinner entry opens the country catalogue. The pause stands in for leaving this
        // screen, so the later resume picks up the catalogue's choice.
        Pantallas.espera();
        control.pause();
        PaisesActivity paises = siguiente(personal, PaisesActivity.class);
        ListView lista = paises.findViewById(R.id.listView);
        escribir(paises, R.id.editText, "Bol");
        // The catalogue filters on another thread, so the test waits until the row count changes
        // before tapping.
        Pantallas.esperaFiltro(lista);
        tocarFila(lista, 0);
        control.resume();
        assertEquals("Bolivia", pais.getSelectedItem());
        // Looks up Chile's position, because Bolivia has now been added to the spinner's entries.
        pais.setSelection(((ArrayAdapter<String>) pais.getAdapter()).getPosition("Chile"));
        Pantallas.espera();
        control.pause().resume();
        assertEquals("Chile", pais.getSelectedItem());
        EditText otro = personal.findViewById(R.id.text_otrotipdoc);
        // The saved other-document text is loaded into its field.
        assertEquals("LICENCIA", otro.getText().toString());

        // Choosing the identity card clears the other-document text and hides its field.
        tocar(personal, R.id.radio_ci);
        assertEquals("", otro.getText().toString());
        assertEquals(View.GONE, otro.getVisibility());

        // The help icon beside the document number shows the identity-card help in a dialog.
        tocar(personal, R.id.numdoc_help);
        assertEquals(personal.getString(R.string.ayudaCi), dialogo());

        tocar(personal, R.id.guardaPersonal);
        // After the save, the type is "CI", the number and the country are kept, and index 10 (the
        // other document text) is empty.
        assertEquals(List.of("CI", "X1", "CL"), db.getPersonal("VIAJE").subList(3, 6));
        assertEquals("", db.getPersonal("VIAJE").get(10));
    }
}
