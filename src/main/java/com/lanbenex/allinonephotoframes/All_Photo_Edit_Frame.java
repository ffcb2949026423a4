/*
 * Shows the framed photo left in All_Photo_AddPhoto.bitmap_save and lets the user lay stickers and
 * a rendered text bitmap over it, then saves the composed view as a JPEG. Stickers are
 * All_Photo_StickerView objects added to the relative_sticker layer and kept in myview, with
 * mCurrentView as the single one in edit state. Text comes back from All_Photo_Text through
 * onActivityResult as the static All_Photo_Text.finalBitmapText. Saving captures layout_save's
 * drawing cache, writes it through myImage, and then leads to All_Photo_Saved_Image_Final either
 * directly or from the interstitial's onAdClosed, which is loaded once in onCreate.
 */
package com.lanbenex.allinonephotoframes;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class All_Photo_Edit_Frame extends AppCompatActivity {
    private static final int PERMISSION_REQUEST_CODE = 200;
    private static final int PICK_FROM_GALLERY = 2;
    All_Photo_Ads adsManager=new All_Photo_Ads();
    RelativeLayout relativeLayout1, relativeLayout2, relative_sticker, linear_layout1;
    FrameLayout frameLayout;
    Dialog FilterDialog;
    private int position = 0;

    /**
     * Static bitmaps are shared with other activities. bitmap_save_frame holds the last captured
     * composition, and bitmap receives the cropped image under request code 25.
     */
    public static Bitmap scaled, bitmapImage, bitmap, bitmap_save_frame, bitmap_1;
    All_Photo_HorizontalListView hlv_stickers;
    RelativeLayout layout_save;
    int flag_save = 0;
    int value = 0;
    int imagePicked = 0;
    int flag = 1;
    int n;
    InterstitialAd mInterstitialAd4;
    public static int camera_val, gallery_val;
    ImageView textadd, inner_background_layout, image1, gallery_image, frame_image, multiTouchImage1, multiTouchImage2;
    private int GALLERY = 0;
    private String theimgpath = "";
    private String userChoosenTask;
    private Bitmap bitmap_edit;
    public Bitmap bmap;
    Uri selectedImage;
    int img_val_1 = 0;
    String potoimge;
    LinearLayout linearLayout;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private ArrayList<View> textViews;

    /**
     * Holds the stickers in the order they were added. onTop moves one to the end, and a non-empty
     * list means setCurrentEdit has already assigned mCurrentView.
     */
    List<ImageView> myview = new ArrayList<ImageView>();
    private All_Photo_StickerView mCurrentView;
    /**
     * The adapter position passed to stickerAdding indexes this array directly, so the adapter and
     * this array must list the stickers in the same order.
     */
    int sticker_list[] = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4, R.drawable.sticker_5,
            R.drawable.sticker_6, R.drawable.sticker_7, R.drawable.sticker_8, R.drawable.sticker_9, R.drawable.sticker_10};

    public static int[] frames = {R.drawable.nature_1, R.drawable.nature_2, R.drawable.mobile_1,
            R.drawable.garden_1, R.drawable.garden_2, R.drawable.hoarding_1, R.drawable.hoarding_2,
            R.drawable.wild_1, R.drawable.wild_2, R.drawable.waterfall_1, R.drawable.waterfall_2,
            R.drawable.god_1, R.drawable.god_2, R.drawable.village_1, R.drawable.village_2};

    HorizontalScrollView h1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__photo__edit__photo);
        MobileAds.initialize(this, getResources().getString(R.string.appId));

        Admobfullpage4();

        hlv_stickers = findViewById(R.id.hlv_stickers);
        relative_sticker = findViewById(R.id.stickeradd);
        textadd = findViewById(R.id.textadd);

        frameLayout = findViewById(R.id.fl1);

        linearLayout = findViewById(R.id.buttons_layout);

        layout_save = findViewById(R.id.layout_save);
        frame_image = findViewById(R.id.saveimage);

        // Points file at "<folder_name>.jpg" in the external storage root.
        // BitmapFactory.decodeFile yields null when that file cannot be decoded, and myImage later
        // repoints file at each newly saved image.
        file = new File(Environment.getExternalStorageDirectory() + File.separator + All_Photo_Ads.folder_name + ".jpg");
       bitmap_edit = BitmapFactory.decodeFile(file.getAbsolutePath());
        try {
            // The frame preview comes from the static bitmap set by All_Photo_AddPhoto, not from
            // the file decoded above; any exception here only raises a toast.
            frame_image.setImageBitmap(All_Photo_AddPhoto.bitmap_save);
        }
        catch (Exception e)
        {
            Toast.makeText(this, "Image Not Found, Please Check Your In Your Storage Device",
                    Toast.LENGTH_SHORT).show();
        }

        findViewById(R.id.frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With CLEAR_TOP plus SINGLE_TOP, an existing category instance in the task is
                // reused and everything above it is cleared, and finish drops this screen too.
                startActivity(new Intent(getApplicationContext(), All_Photo_Frames_Category.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();

            }
        });


        findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), All_Photo_Text.class);
                 // onActivityResult routes on the result code All_Photo_Text returns, not on this
                 // request code 5.
                 startActivityForResult(intent, 5);
            }
        });


        findViewById(R.id.textremove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears only the text overlay; stickers stay on their own layer.
                textadd.setImageBitmap(null);

            }
        });


        findViewById(R.id.sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the sticker strip; INVISIBLE keeps its space in the layout, unlike the
                // GONE used by save and back.
                if (hlv_stickers.isShown()) {
                    hlv_stickers.setVisibility(View.INVISIBLE);
                } else {
                    hlv_stickers.setVisibility(View.VISIBLE);
                }
                if (myview.size() > 0) {
                    // Leaving the current sticker's edit state before the strip is toggled; myview
                    // being non-empty guarantees mCurrentView was set.
                    mCurrentView.setInEdit(false);
                }

            }
        });

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while the strip is showing only hides it, so a second tap is needed to
                // save.
                if (hlv_stickers.isShown()) {
                    hlv_stickers.setVisibility(View.GONE);
                } else {
                    if (myview.size() > 0) {
                        mCurrentView.setInEdit(false);
                    }
                    // The file is written before the ad, so it exists whether or not the ad shows.
                    // Navigation then happens either here or in the ad's onAdClosed. A failed write
                    // stays on this screen.
                    if (!save()) {
                        return;
                    }
                    if (mInterstitialAd4.isLoaded()) {
                        if (mInterstitialAd4 != null) {
                            mInterstitialAd4.show();
                        } else {
                            startActivity(new Intent(getApplicationContext(), All_Photo_Saved_Image_Final.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                            finish();
                        }
                    } else {
                        startActivity(new Intent(getApplicationContext(), All_Photo_Saved_Image_Final.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }
                }

            }
        });

/******************sticker Adding to original Image*************************************/


        hlv_stickers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerAdding(position);
            }
        });

        All_Photo_StickerAdapter stickerAdapter = new All_Photo_StickerAdapter(this, sticker_list);
        hlv_stickers.setAdapter(stickerAdapter);


    }

    /**
     * Builds a sticker for sticker_list[position], wires delete, edit and bring-to-top callbacks,
     * adds it full-size to the sticker layer and makes it the one in edit.
     */
    private void stickerAdding(final int position) {
        final All_Photo_StickerView stickerView = new All_Photo_StickerView(this);
        stickerView.setImageResource(sticker_list[position]);
        stickerView.setOperationListener(new All_Photo_StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting removes the sticker from both the list and the layer, so myview keeps
                // matching the stickers on screen.
                myview.remove(stickerView);
                relative_sticker.removeView(stickerView);
            }

            @Override
            public void onEdit(All_Photo_StickerView stickerView) {
                // Switches edit state from the previous sticker to the touched one, so only one
                // sticker is in edit at a time.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(All_Photo_StickerView stickerView) {

                // For example, with myview as [A, B, C], onTop(A) gives [B, C, A]; a sticker
                // already last returns early. Only myview's order is changed here.
                int position = myview.indexOf(stickerView);
                if (position == myview.size() - 1) {
                    return;
                }
                All_Photo_StickerView stickerView1 = (All_Photo_StickerView) myview.remove(position);
                myview.add(myview.size(), stickerView1);
            }
        });


        // MATCH_PARENT makes every sticker view span the whole sticker layer.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relative_sticker.addView(stickerView, lp);

        myview.add(stickerView);
        setCurrentEdit(stickerView);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Result code 5 means All_Photo_Text has rendered finalBitmapText; it is shown in textadd
        // with a MultiTouchListener attached for touch handling.
        if (resultCode == 5) {
            textadd.setImageBitmap(All_Photo_Text.finalBitmapText);
            textadd.setOnTouchListener(new MultiTouchListener());

        }


        //for edit text
        if (resultCode == 3) {

            // Result code 3 reopens All_Photo_Text with the returned "pos" extra passed as
            // "message", under request code 1; data must be non-null here.
            String predata = data.getStringExtra("pos");
            startActivityForResult(new Intent(getApplicationContext(), All_Photo_Text.class).putExtra("message", predata), 1);


        }


        if (resultCode == RESULT_OK && resultCode == RESULT_CANCELED) {
            return;
        }


        // Request code 25 reads the static crop result from All_Photo_Cropping rather than the
        // returned intent, and a null bitmap only raises a toast.
        if (requestCode == 25) {
            bitmap=All_Photo_Cropping.cropped;
            if(bitmap != null) {
                gallery_image.setImageBitmap(bitmap);
            }
            else{

                Toast.makeText(this,"Bitmap Is Null",Toast.LENGTH_SHORT).show();
            }

        }


    }

    /******************* saving in folder ********/

    public boolean save() {

        // The drawing cache renders layout_save with its sticker and text children. The bitmap is
        // taken before the cache is disabled, because disabling it discards the cache.
        layout_save.setDrawingCacheEnabled(true);
        layout_save.buildDrawingCache(true);
        bitmap_save_frame = Bitmap.createBitmap(layout_save.getDrawingCache());
        layout_save.setDrawingCacheEnabled(false);
        return myImage(bitmap_save_frame);

    }


    File theimgstore;
    File file, file1;
    Uri theoutptfileuri;


    /**
     * Writes the bitmap as a quality-90 JPEG to <external storage>/<folder_name>/Image<millis>.jpg
     * and registers it with MediaStore so gallery apps list it. A failed write says so in a toast
     * and answers false; a failed registration is ignored, since the file is saved.
     */
    private boolean myImage(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + All_Photo_Ads.folder_name);
        if (!myDir.exists()) {
            // mkdir creates only the last folder level, and its result is not checked; if the
            // folder is still missing, opening the stream below throws and myImage answers false.
            myDir.mkdir();
        }
        // The millisecond timestamp makes every save a new file, so earlier images are not
        // overwritten.
        String fname = "Image" + System.currentTimeMillis() + ".jpg";

        file = new File(myDir, fname);


        try (OutputStream fOut = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
            return false;
        }
        try {
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.DATA, file.getPath());
            image.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
            getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
            getApplication().getContentResolver().notifyChange(Uri.parse("file://" + file.getPath()), null);

        } catch (Exception e) {

        }
        return true;


    }

    /**
     * Keeps exactly one sticker in edit state: the previous current one is switched off before the
     * new one is set and switched on.
     */
    private void setCurrentEdit(All_Photo_StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    InterstitialAd mInterstitialAd;

    /**
     * Loads the interstitial once per screen. On close it hides the strip if shown; otherwise it
     * goes to the saved-image screen, which is the case after a save because save only shows the
     * ad when the strip is hidden.
     */
    void Admobfullpage4() {
        MobileAds.initialize(this, getResources().getString(R.string.appId));
        mInterstitialAd4 = new InterstitialAd(this);
        mInterstitialAd4.setAdUnitId(this.getResources().getString(R.string.AdMob_Interstitial1_1));
        mInterstitialAd4.loadAd(new AdRequest.Builder().build());
        mInterstitialAd4.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (hlv_stickers.isShown()) {
                    hlv_stickers.setVisibility(View.GONE);
                } else {
                    startActivity(new Intent(getApplicationContext(), All_Photo_Saved_Image_Final.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();

                }

            }
        });
    }


    @Override
    public void onBackPressed() {
        // The first back press only hides a showing sticker strip; otherwise it clears the gallery
        // image if one exists and returns to the frame categories.
        if (hlv_stickers.isShown()) {
            hlv_stickers.setVisibility(View.GONE);

        } else {
            if (gallery_image != null) {
                gallery_image.setImageBitmap(null);
            }
            super.onBackPressed();
            startActivity(new Intent(getApplicationContext(), All_Photo_Frames_Category.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }


}
