package bo.gob.aduana.viajeros;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AcercaDe extends AppCompatActivity {

    TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acerca_de);
        version = (TextView) findViewById(R.id.version_app);
        version.setText(appVersion());
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_aduana);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        setTitle(getString(R.string.acerca));
    }

    private String appVersion(){
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0 ).versionName;
        } catch(Exception e) {
            version = e.getMessage();
        }
        return version;
    }

}
