/*
 * Builds a complete declaration with Pantallas.completar and checks three things. These are the
 * text that generaQR builds, the QR image that GenerarActivity draws (decoded again with ZXing),
 * and the Base64 output of GenerarActivity.encriptar. The first two tests share completa.
 */
package bo.gob.aduana.viajeros;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bo.gob.aduana.viajeros.db.divisasDB;
import bo.gob.aduana.viajeros.declaracion.GenerarActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Job 9: the QR of a declaration, and the text that it carries. */
@RunWith(RobolectricTestRunner.class)
public class GenerarActivityTest {

    /**
     * Saves a declaration under the given name, fills every section, and returns the database for
     * further calls.
     */
    static divisasDB completa(String nombre) throws Exception {
        divisasDB db = Pantallas.db();
        db.guardaDeclaracion(nombre);
        Pantallas.completar(db, nombre);
        return db;
    }

    @Test
    public void drawsTheDeclarationAsA700PixelQrCode() throws Exception {
        divisasDB db = completa("VIAJE");
        GenerarActivity qr = Pantallas.abrir(GenerarActivity.class, "VIAJE").get();
        View mensaje = qr.findViewById(R.id.qrmensaje);
        // Waits until the message view is visible: up to 500 polls 10 ms apart, about five
        // seconds, running Pantallas.espera each time.
        for (int i = 0; i < 500 && mensaje.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            Pantallas.espera();
        }

        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv)).getDrawable()).getBitmap();
        assertEquals(700, bitmap.getWidth());
        assertEquals(700, bitmap.getHeight());
        int[] pixels = new int[700 * 700];
        bitmap.getPixels(pixels, 0, 700, 0, 0, 700, 700);
        BinaryBitmap imagen = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(700, 700, pixels)));
        // Decoding the 700 by 700 bitmap must give exactly the text of generaQR.
        assertEquals(db.generaQR("VIAJE"), new QRCodeReader().decode(imagen).getText());
    }

    @Test
    public void qrTextHoldsTheFieldsInOrder() throws Exception {
        divisasDB db = completa("VIAJE");
        // The fields are joined by "|" in a fixed order that ends with the ANDROID tag and "$".
        // The document slot holds LICENCIA here, and after PAS is saved with no free text it reads
        // PAS.
        assertEquals("I|PE|ANA|ROJAS|F|LICENCIA|X1|ABOGADA|CL|05/01/1990|*FRONTERA*|BOA|OB-760|O|CONGRESO|N|2|"
                + "S|15000|500|EUROS|300|YENES|AHORROS|TURISMO|ANDROID:2.0|$", db.generaQR("VIAJE"));

        db.guardaPersonal("VIAJE", "ANA", "ROJAS", "F", "PAS", "X1", "CL", "", "ABOGADA", "05/01/1990");
        assertTrue(db.generaQR("VIAJE").startsWith("I|PE|ANA|ROJAS|F|PAS|X1|"));
        // An unknown name gives a text that starts with "NO," instead of a field list.
        assertTrue(db.generaQR("NO EXISTE").startsWith("NO,"));
    }

    @Test
    public void encriptarGivesTheSameBase64CipherForTheSameText() throws Exception {
        // The same input gives the same 16-byte cipher, and changing the first letter changes it.
        String cifrado = GenerarActivity.encriptar("I|PE|ANA|");
        assertTrue(Base64.isBase64(cifrado));
        assertEquals(16, Base64.decodeBase64(cifrado).length);
        assertEquals(cifrado, GenerarActivity.encriptar("I|PE|ANA|"));
        assertNotEquals(cifrado, GenerarActivity.encriptar("S|PE|ANA|"));
    }
}
