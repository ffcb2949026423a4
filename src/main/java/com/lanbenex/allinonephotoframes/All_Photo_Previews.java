/*
 * Shows preview images in a swipeable ViewPager backed by AndroidImageAdapter. The adapter creates
 * one ImageView per page on demand and removes it when the pager destroys that page, using the
 * view itself as the page's key object.
 */
package com.lanbenex.allinonephotoframes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class All_Photo_Previews extends AppCompatActivity {
    class AndroidImageAdapter extends PagerAdapter {
        Context mContext;

        AndroidImageAdapter(Context context) {
            mContext = context;
        }


        public int getCount() {
            return sliderImagesId.length;
        }


        /**
         * instantiateItem returns the ImageView itself, so identity matches a page to its view.
         */
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(sliderImagesId[position]);
            // Index 0 only sets the child order; the pager lays out the pages by their position.
            container.addView(imageView, 0);
            return imageView;
        }


        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast holds because instantiateItem returns only ImageViews.
            container.removeView((ImageView) object);
        }

        /**
         * The page count and order come from this array.
         */
        private int[] sliderImagesId = new int[]{

                R.drawable.preview_1,
                R.drawable.preview_2,
                R.drawable.preview_3,

        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__photo__previews);

        ViewPager viewPager = findViewById(R.id.viewPageAndroid);
        viewPager.setAdapter(new AndroidImageAdapter(All_Photo_Previews.this));

    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then the buttons screen is started with CLEAR_TOP and
        // SINGLE_TOP.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), All_Photo_Buttons.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
