/*
 * Shows a fixed list of built-in frame drawables, one per row, and records which one is tapped. A
 * tap stores the tile's index under "FrameSelected" in the "MyPref" preferences with a synchronous
 * commit, then starts All_Photo_Frame_Selected and finishes this screen.
 * sharedPrefepenceReturningInteger reads the same key, with 0 as the default.
 */
package com.lanbenex.allinonephotoframes;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;

public class All_Photo_Normal_Frames_Display extends AppCompatActivity {

    GridView gridView;

    All_Photo_Ads adsManager= new All_Photo_Ads();

    /**
     * Public and static; a stored "FrameSelected" value is an index into this array, so reordering
     * or inserting entries changes which frame a stored index picks.
     */
    public static int[] frames = new int[]{R.drawable.nature_1,R.drawable.nature_2,R.drawable.mobile_1,R.drawable.garden_1,R.drawable.garden_2,
            R.drawable.hoarding_1,R.drawable.hoarding_2,R.drawable.wild_1,R.drawable.wild_2,R.drawable.waterfall_1,R.drawable.waterfall_2,
            R.drawable.god_1,R.drawable.god_2,R.drawable.village_1,R.drawable.village_2};
    TextView heading;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private GridLayoutManager gLayoutManager;


    SharedPreferences pref;
    int pos=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__photo__normal__frames__display);
        MobileAds.initialize(this, getResources().getString(R.string.appId));
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        new NativeBannerIntegrations().nativeAdMobCalled(All_Photo_Normal_Frames_Display.this, NativeBannerIntegrations.ad_Banner_unit_2, R.id.adView, R.layout.native_medium_banner, true);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // A span count of 1 gives one frame per row.
        gLayoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(gLayoutManager);
        mAdapter = new MyAdapter(frames);
        mRecyclerView.setAdapter(mAdapter);

    }



    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private final int[] mPlaces;

        public MyAdapter(int[] frames) {

            mPlaces = frames;
        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view =  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout,null);
            return new ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            // Set as the background, so the drawable is stretched to the view's bounds.
            viewHolder.imageView.setBackgroundResource(mPlaces[i]);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The bind position i stays correct on click because the frames array is never
                    // changed.
                    sharedPrefepenceAceptingInteger(All_Photo_Normal_Frames_Display.this,"FrameSelected",i);
                    startActivity(new Intent(getApplicationContext(), All_Photo_Frame_Selected.class));
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() { return  mPlaces.length; }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public ViewHolder(View view){

                super(view);
                imageView = view.findViewById(R.id.adapter_imageview);
            }
        }


    }
    public void sharedPrefepenceAceptingInteger(Activity context, String key, int value) {
        SharedPreferences yourprefs = context.getSharedPreferences("MyPref",MODE_PRIVATE);
        SharedPreferences.Editor editor = yourprefs.edit();
        editor.putInt(key, value);
        // commit writes synchronously, so the index is saved before All_Photo_Frame_Selected
        // starts.
        editor.commit();

    }
    public int sharedPrefepenceReturningInteger(Activity context, String key) {
        SharedPreferences yourprefs = context.getSharedPreferences("MyPref",MODE_PRIVATE);
        // 0 when the key was never stored, which is the first frame.
        return yourprefs.getInt(key, 0);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back returns to the category screen, clearing screens above it.
        startActivity(new Intent(getApplicationContext(), All_Photo_Frames_Category.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
