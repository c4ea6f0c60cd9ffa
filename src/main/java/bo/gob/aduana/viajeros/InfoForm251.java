package bo.gob.aduana.viajeros;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.uncopt.android.widget.text.justify.JustifiedTextView;

public class InfoForm251 extends AppCompatActivity {

    JustifiedTextView decDesc, divDesc1, divDesc2, divDesc3, divDesc4, impDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_form251);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        toolbar.setTitle(R.string.info_form251);
        toolbar.setLogo(R.mipmap.ic_aduana);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        decDesc = (JustifiedTextView) findViewById(R.id.decDesc);
        decDesc.setText(getString(R.string.declaracion251));

        divDesc1 = (JustifiedTextView) findViewById(R.id.divDesc1);
        divDesc1.setText(getString(R.string.divisasDesc1));

        divDesc2 = (JustifiedTextView) findViewById(R.id.divDesc2);
        divDesc2.setText(getString(R.string.divisasDesc2));

        divDesc3 = (JustifiedTextView) findViewById(R.id.divDesc3);
        divDesc3.setText(getString(R.string.divisasDesc3));

        divDesc4 = (JustifiedTextView) findViewById(R.id.divDesc4);
        divDesc4.setText(getString(R.string.divisasDesc4));

        impDesc = (JustifiedTextView) findViewById(R.id.impDesc);
        impDesc.setText(getString(R.string.importante251));

    }

}
