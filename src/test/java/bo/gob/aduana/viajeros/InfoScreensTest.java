/*
 * Starts each information activity under Robolectric and compares its views with the string and
 * drawable resources. paginas builds every page of the help pager, records the drawable each
 * ImageView came from, and then presses the navigation button. It runs once with the default
 * resources and once with the en qualifier. The about test reads the version label.
 */
package bo.gob.aduana.viajeros;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static bo.gob.aduana.viajeros.Pantallas.tocar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 to 12: the two information screens, help and about. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void informationScreensShowTheirTexts() {
        InfoForm250 form250 = Robolectric.buildActivity(InfoForm250.class).setup().get();
        assertEquals(form250.getString(R.string.declaracionDesc), ((TextView) form250.findViewById(R.id.decDesc)).getText());
        assertEquals(form250.getString(R.string.importanteDesc2), ((TextView) form250.findViewById(R.id.impDesc2)).getText());

        InfoForm251 form251 = Robolectric.buildActivity(InfoForm251.class).setup().get();
        assertEquals(form251.getString(R.string.declaracion251), ((TextView) form251.findViewById(R.id.decDesc)).getText());
        assertEquals(form251.getString(R.string.divisasDesc4), ((TextView) form251.findViewById(R.id.divDesc4)).getText());
    }

    /**
     * instantiateItem asks the adapter for every page directly, so pages that are not on screen
     * are built too; getCreatedFromResId gives the drawable's resource id.
     */
    private static int[] paginas() {
        AyudaActivity ayuda = Robolectric.buildActivity(AyudaActivity.class).setup().get();
        ViewPager pager = ayuda.findViewById(R.id.view_pager);
        int[] imagenes = new int[pager.getAdapter().getCount()];
        for (int i = 0; i < imagenes.length; i++) {
            ImageView imagen = (ImageView) pager.getAdapter().instantiateItem(pager, i);
            imagenes[i] = shadowOf(imagen.getDrawable()).getCreatedFromResId();
        }
        // Every call of paginas also checks that the navigation button closes help.
        tocar(ayuda, R.id.screen_navigation_button);
        assertTrue(ayuda.isFinishing());
        return imagenes;
    }

    @Test
    public void helpShowsSevenPagesAndItsButtonClosesIt() {
        int[] paginas = paginas();
        assertEquals(7, paginas.length);
        assertEquals(R.drawable.android1, paginas[0]);
        assertEquals(R.drawable.android7, paginas[6]);
    }

    /**
     * With the en qualifier, the first and seventh pages come from the _en images.
     */
    @Test
    @Config(qualifiers = "en")
    public void helpInEnglishShowsTheEnglishPages() {
        int[] paginas = paginas();
        assertEquals(R.drawable.android1_en, paginas[0]);
        assertEquals(R.drawable.android7_en, paginas[6]);
    }

    /**
     * The about screen shows the app's version name, which is 2.0 here.
     */
    @Test
    public void aboutShowsTheVersionName() {
        AcercaDe acerca = Robolectric.buildActivity(AcercaDe.class).setup().get();
        assertEquals("2.0", ((TextView) acerca.findViewById(R.id.version_app)).getText().toString());
    }
}
