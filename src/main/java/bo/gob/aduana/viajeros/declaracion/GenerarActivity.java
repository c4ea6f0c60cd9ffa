/*
 * Shows a QR code for a declaration, titled with the ID_FORM string from the launching intent.
 * onCreate starts MyTask, which shows a progress dialog, asks divisasDB.generaQR for the text on a
 * background thread, renders it with ZXing into the bitmap field, and then displays that bitmap
 * and the qrmensaje text on the UI thread. A static Triple DES helper that returns Base64 text is
 * also defined here.
 */
package bo.gob.aduana.viajeros.declaracion;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bo.gob.aduana.viajeros.R;
import bo.gob.aduana.viajeros.db.divisasDB;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class GenerarActivity extends AppCompatActivity {
     
    private ImageView iv;
    DisplayMetrics metrics;
    Bitmap bitmap;
    TextView qrmensaje;
    String ID_FORM = "";
    String TRAMITE = "";
    int width = 0;
    
 
    @Override

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
      
		setContentView(R.layout.activity_generar);

		iv = (ImageView) findViewById(R.id.iv);
        qrmensaje = (TextView) findViewById(R.id.qrmensaje);
        ID_FORM = getIntent().getStringExtra(detalleDeclaracion.ID_FORM);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        toolbar.setTitle(ID_FORM);
        toolbar.setLogo(R.mipmap.ic_aduana);
        toolbar.setTitleTextColor(Color.WHITE);
      //Add a colour filter for the back arrow. In this case white.
        Drawable navigationIcon = toolbar.getNavigationIcon();
        navigationIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        
        MyTask myTask = new MyTask(this);
        // The argument is not read by doInBackground.
        myTask.execute("parameter");
        
	}
	
	/**
	 * Inner, non-static class so its background step can write the activity's TRAMITE and bitmap
	 * fields, which onPostExecute then reads.
	 */
	public class MyTask extends AsyncTask<String, String, String> {

	    private ProgressDialog progressDialog;
	    private Context context;

	    public MyTask(Context context) {
	        this.context = context;
	     }

	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        progressDialog = new ProgressDialog(context);
	        progressDialog.setMessage(getString(R.string.generando));
	        progressDialog.show();
	    }

	    @Override
	    protected String doInBackground(String... args) {
	        divisasDB db = new divisasDB(GenerarActivity.this);
	        TRAMITE = db.generaQR(ID_FORM);
	        // A blank result skips encoding, so bitmap keeps its previous value (null on the first
	        // run) and only the toast reports the problem.
	        if(TRAMITE.trim().length()==0){
				// Toasts must be shown from the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(GenerarActivity.this, "Ocurrio un error interno.", Toast.LENGTH_SHORT).show();
					}
				});
			}else{
				try {
					bitmap = TextToImageEncode(TRAMITE);
				} catch (WriterException e) {
					e.printStackTrace();
				}
			}
            return "finish";
	    }


	    @Override
	    protected void onPostExecute(String result) {
	        // Runs on the UI thread after doInBackground; the message is made visible whether or
	        // not a bitmap was produced.
	        iv.setImageBitmap(bitmap);
	        qrmensaje.setVisibility(View.VISIBLE);
	        progressDialog.dismiss();
	    }

	}
	
	public static String encriptar(String input) throws Exception {
		String sResultado = "";
		try {

			// 24bytes para TripleDES
			MessageDigest md = MessageDigest.getInstance("MD5");
			
			byte[] digestOfPassword = md.digest("".getBytes("utf-8"));
			// MD5 gives 16 bytes; copyOf pads with zeros to the 24 bytes a DESede key needs.
			byte[] keyBytes = Arrays.copyOf(digestOfPassword, 24);

			SecretKey key = new SecretKeySpec(keyBytes, "DESede");

			// The bare "DESede" name leaves mode and padding to the provider's defaults.
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.ENCRYPT_MODE, key);

			byte[] plainTextBytes = input.getBytes("utf-8");
			byte[] buf = cipher.doFinal(plainTextBytes);
			byte[] base64Bytes = Base64.encodeBase64(buf);

			sResultado = new String(base64Bytes);

		} catch (Exception ex) {
		}
		
		// Because the catch block is empty, any failure above returns the initial empty string
		// instead of throwing.
		return sResultado;
		
	}
	
    private Bitmap TextToImageEncode(String Value) throws WriterException {
        BitMatrix bitMatrix;  
        // The QR code is requested at 700 by 700 pixels; an IllegalArgumentException from ZXing
        // makes the method return null.
        width = 700;
        try {  
            bitMatrix = new MultiFormatWriter().encode(
                    Value,  
                    BarcodeFormat.QR_CODE,  
                    width, width, null  
            );  
  
        } catch (IllegalArgumentException Illegalargumentexception) {  
  
            return null; 
        }  
        int bitMatrixWidth = bitMatrix.getWidth();  
  
        int bitMatrixHeight = bitMatrix.getHeight();  
  
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];  
  
        for (int y = 0; y < bitMatrixHeight; y++) {  
            int offset = y * bitMatrixWidth;  
  
            for (int x = 0; x < bitMatrixWidth; x++) {  
  
                // Pixels are stored row by row: in a 700-wide matrix, module (3, 2) lands at index
                // 2 * 700 + 3 = 1403 and gets the black resource color when set, white otherwise.
                pixels[offset + x] = bitMatrix.get(x, y) ?  
                        getResources().getColor(R.color.black):getResources().getColor(R.color.white);  
            }  
        }  
        // ARGB_4444 stores 16 bits per pixel.
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);  
  
        // The stride passed is width (700), which is the row length the offsets above use when the
        // matrix comes back at the requested size.
        bitmap.setPixels(pixels, 0, width, 0, 0, bitMatrixWidth, bitMatrixHeight);  
        return bitmap;  
    }
 

}
