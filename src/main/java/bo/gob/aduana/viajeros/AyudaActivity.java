package bo.gob.aduana.viajeros;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Locale;

public class AyudaActivity extends AppCompatActivity {

    ViewPager mViewPager;
    private static final int MAX_VIEWS = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayuda);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mViewPager.setAdapter(new WalkthroughPagerAdapter());
        mViewPager.setOnPageChangeListener(new WalkthroughPageChangeListener());

        getSupportActionBar().hide();
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    class WalkthroughPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    class WalkthroughPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return MAX_VIEWS;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            Log.e("walkthrough", "instantiateItem(" + position + ");");

            View view;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.ayuda_single_view, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_view);

            Button boton = (Button) findViewById(R.id.screen_navigation_button);
            boton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            if (Locale.getDefault().getLanguage().equals("en")){
                switch (position) {
                    case 0:
                        imageView.setImageResource(R.drawable.android1_en);
                        break;

                    case 1:
                        imageView.setImageResource(R.drawable.android2_en);
                        break;

                    case 2:
                        imageView.setImageResource(R.drawable.android3_en);
                        break;

                    case 3:
                        imageView.setImageResource(R.drawable.android4_en);
                        break;

                    case 4:
                        imageView.setImageResource(R.drawable.android5_en);
                        break;

                    case 5:
                        imageView.setImageResource(R.drawable.android6_en);
                        break;

                    case 6:
                        imageView.setImageResource(R.drawable.android7_en);
                        break;
                }
            } else{

                switch (position) {
                    case 0:
                        imageView.setImageResource(R.drawable.android1);
                        break;

                    case 1:
                        imageView.setImageResource(R.drawable.android2);
                        break;

                    case 2:
                        imageView.setImageResource(R.drawable.android3);
                        break;

                    case 3:
                        imageView.setImageResource(R.drawable.android4);
                        break;

                    case 4:
                        imageView.setImageResource(R.drawable.android5);
                        break;

                    case 5:
                        imageView.setImageResource(R.drawable.android6);
                        break;

                    case 6:
                        imageView.setImageResource(R.drawable.android7);
                        break;
                }
            }

            ((ViewPager) container).addView(view, 0);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }
}
