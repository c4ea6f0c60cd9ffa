package bo.gob.aduana.viajeros;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.uncopt.android.widget.text.justify.JustifiedTextView;

public class InfoForm250 extends AppCompatActivity {

    JustifiedTextView decDesc, decDesc2, eqDesc1, eqDesc2, eqDesc3, eqDesc4, eqDesc5, divDesc1, divDesc2, divDesc3, divDesc4, impDesc, impDesc1, impDesc2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_form250);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        toolbar.setTitle(R.string.info_form250);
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
        decDesc.setText(getString(R.string.declaracionDesc));

        decDesc2 = (JustifiedTextView) findViewById(R.id.decDesc2);
        decDesc2.setText(getString(R.string.declaracionDesc2));

        eqDesc1 = (JustifiedTextView) findViewById(R.id.eqDesc1);
        eqDesc1.setText(getString(R.string.equipajeDesc1));

        eqDesc2 = (JustifiedTextView) findViewById(R.id.eqDesc2);
        eqDesc2.setText(getString(R.string.equipajeDesc2));

        eqDesc3 = (JustifiedTextView) findViewById(R.id.eqDesc3);
        eqDesc3.setText(getString(R.string.equipajeDesc3));

        eqDesc4 = (JustifiedTextView) findViewById(R.id.eqDesc4);
        eqDesc4.setText(getString(R.string.equipajeDesc4));

        eqDesc5 = (JustifiedTextView) findViewById(R.id.eqDesc5);
        eqDesc5.setText(getString(R.string.equipajeDesc5));

        divDesc1 = (JustifiedTextView) findViewById(R.id.divDesc1);
        divDesc1.setText(getString(R.string.ingresoDivDesc1));

        impDesc = (JustifiedTextView) findViewById(R.id.impDesc);
        impDesc.setText(getString(R.string.importanteDesc));

        impDesc1 = (JustifiedTextView) findViewById(R.id.impDesc1);
        impDesc1.setText(getString(R.string.importanteDesc1));

        impDesc2 = (JustifiedTextView) findViewById(R.id.impDesc2);
        impDesc2.setText(getString(R.string.importanteDesc2));
    }

}
