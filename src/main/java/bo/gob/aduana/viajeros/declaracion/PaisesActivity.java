/*
 * Lets the user pick a country from the full list held in divisasDB, narrowing the list as they
 * type, and hands the result back through shared preferences rather than an activity result. Names
 * come from the English list when the device language is English and from the default list
 * otherwise. A tap passes the chosen name to divisasDB and, when a non-empty value comes back,
 * stores it under PAIS in PREF_NAME and closes the screen. PersonalActivity reads and clears that
 * key in its onResume. Backing out stores an empty PAIS instead.
 */
package bo.gob.aduana.viajeros.declaracion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import bo.gob.aduana.viajeros.R;
import bo.gob.aduana.viajeros.db.divisasDB;

import java.util.List;
import java.util.Locale;

public class PaisesActivity extends AppCompatActivity {

    public static String UPD = "";
    SharedPreferences pref;
    String DEC = "";
    private EditText filterText;
    /**
     * Kept as a field so the text watcher can filter whichever list the locale branch built.
     */
    private ArrayAdapter<String> listAdapter;

    @Override
    protected void onCreate( Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paises);

        DEC = getIntent().getStringExtra(PersonalActivity.DEC);
        pref = getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_aduana);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        setTitle(getString(R.string.selecPais));

        filterText = findViewById(R.id.editText);
        final ListView itemList = findViewById(R.id.listView);

        final divisasDB divisas = new divisasDB(this);

        if(Locale.getDefault().getLanguage().equals("en")) {
            List<String> paises = divisas.listaPaisesEn();
            String[] nombres = new String[paises.size()];
            paises.toArray(nombres);
            listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, nombres);
            itemList.setAdapter(listAdapter);

            itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItemAtPosition reads from the adapter's current, possibly filtered,
                    // items, so the position matches what is on screen. An empty answer from the
                    // lookup keeps this screen open.
                    String pais = divisas.guardaPaisEn(itemList.getItemAtPosition(position).toString());
                    if (!pais.equals("")) {
                        pref.edit().putString("PAIS", pais).commit();
                        finish();
                    }
                }
            });
        } else {
            List<String> paises = divisas.listaPaises();
            String[] nombres = new String[paises.size()];
            paises.toArray(nombres);
            listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, nombres);
            itemList.setAdapter(listAdapter);

            itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same flow as the English branch, but the name is looked up with the
                    // default-language lookup.
                    String pais = divisas.guardaPais(itemList.getItemAtPosition(position).toString());
                    if (!pais.equals("")) {
                        pref.edit().putString("PAIS", pais).commit();
                        finish();
                    }
                }
            });
        }

        filterText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter's filter runs in the background and republishes the visible items
                // when it finishes.
                listAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clearing PAIS makes the form's onResume skip its reload, so backing out leaves its
        // country choice unchanged.
        pref.edit().putString("PAIS", "").commit();
    }

}
