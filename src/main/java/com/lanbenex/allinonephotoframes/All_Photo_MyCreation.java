/*
 * Lists the images in the app's folder on external storage in a two-column grid, and opens an
 * image screen when one is tapped. onCreate creates the folder when storage is mounted. It then
 * collects the absolute paths of the folder's files into the static FilePathStrings and binds them
 * through RecyclerViewAdapter. onRestart rebuilds the list, so changes made while this screen was
 * stopped show on return. A tap passes the tile's position, its index in FilePathStrings, as the
 * "POS" extra.
 */
package com.lanbenex.allinonephotoframes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class All_Photo_MyCreation extends AppCompatActivity {

     private GridLayoutManager gridLayoutManager;

    public File[] listFile;
    /**
     * Public and static; the order follows listFiles, which guarantees no sort, so positions hold
     * only until the next rebuild.
     */
    public static String[] FilePathStrings;
    /**
     * Stays null when storage is not mounted; listing is then skipped and FilePathStrings keeps
     * its earlier value, which is null on first use.
     */
    File file;
    RecyclerView recyclerView;
    RecyclerViewAdapter rcAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__photo__my_creation);
        MobileAds.initialize(this, getResources().getString(R.string.appId));
        new NativeBannerIntegrations().nativeAdMobCalled(All_Photo_MyCreation.this, NativeBannerIntegrations.ad_Banner_unit_2, R.id.adView, R.layout.native_medium_banner, true);
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(All_Photo_MyCreation.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG)
                    .show();
        } else {


            File dir = Environment.getExternalStorageDirectory();
            file = new File(dir.getAbsolutePath() + "/" + All_Photo_Ads.folder_name + "/");
            // mkdir creates only the last folder and returns false when it already exists;
            // isDirectory is checked next, so the result is not needed.
            file.mkdir();
        }
        if (file != null && file.isDirectory()) {
            listFile = file.listFiles();
            // null when the folder can't be read, as without the storage permission: nothing to list.
            if (listFile == null) {
                listFile = new File[0];
            }

            // One path per file; an empty folder gives an empty array and an empty grid.
            FilePathStrings = new String[listFile.length];




             for (int i = 0; i < listFile.length; i++) {
                FilePathStrings[i] = listFile[i].getAbsolutePath();

            }
        }


        gridLayoutManager = new GridLayoutManager(this,2);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        // FilePathStrings may still be null here when storage was unmounted; getItemCount treats
        // that as zero items.
        rcAdapter = new RecyclerViewAdapter(All_Photo_MyCreation.this, FilePathStrings);
        recyclerView.setAdapter(rcAdapter);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (file != null && file.isDirectory()) {
            listFile = file.listFiles();
            // null when the folder can't be read, as without the storage permission: nothing to list.
            if (listFile == null) {
                listFile = new File[0];
            }

            FilePathStrings = new String[listFile.length];

            for (int i = 0; i < listFile.length; i++) {
                FilePathStrings[i] = listFile[i].getAbsolutePath();

            }
        }

        rcAdapter = new RecyclerViewAdapter(All_Photo_MyCreation.this, FilePathStrings);
        recyclerView.setAdapter(rcAdapter);
    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

        private String[] filepath;
        private Context context;

        public RecyclerViewAdapter(Context context, String[] filepath) {

            this.context = context;
            this.filepath = filepath;
        }

        @Override
        public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent, the item root's layout params from the XML are dropped and the
            // RecyclerView supplies default ones.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.savedrecyclat, null);
            return new RecyclerViewHolders(v);
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolders view, int i) {


            try {

                // decodeFile returns null for a file that is not a readable image, which leaves
                // the tile blank; it decodes at full size.
                Bitmap bit = BitmapFactory.decodeFile(filepath[i]);
                view.adapter_imageview.setImageBitmap(bit);
            } catch (Exception e) {
                Toast.makeText(context.getApplicationContext(), "SomeThing Went Wrong Please Go back", Toast.LENGTH_LONG).show();

            }


        }


        @Override
        public int getItemCount() {
            // no paths are known when the storage was not available
            return this.filepath == null ? 0 : this.filepath.length;
        }
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener

    {
        public ImageView adapter_imageview;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            adapter_imageview = itemView.findViewById(R.id.adapter_imageview);

        }

        @Override
        public void onClick(View v) {
            // The holder's current adapter position, which matches the index in FilePathStrings.
            startActivity(new Intent(v.getContext(),All_Photo_MyCreation_Images.class).putExtra("POS",getPosition()));


        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), All_Photo_Buttons.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

}
