/*
 * Lets the user place one photo inside a chosen frame and then saves the composed screen as an
 * image. At start it shows either a frame drawable picked by the stored "FrameSelected" index,
 * when All_Photo_Frames_Category.selection is 1, or the bitmap left in
 * All_Photo_Frame_Selected.bitmap_addphoto. The photo button opens a picker dialog. A gallery
 * result is decoded, scaled to 512 pixels wide into the static scaled field, and sent to
 * All_Photo_Cropping under request code 25, whose static cropped bitmap then fills gallery_image.
 * The save button snapshots layout_save to a JPEG, registers it with the media store, and opens
 * All_Photo_Edit_Frame only when scaled is set.
 */
package com.lanbenex.allinonephotoframes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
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

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class All_Photo_AddPhoto extends AppCompatActivity {
    /**
     * Public static, so these bitmaps outlive this activity instance: bitmap holds the latest
     * decoded or cropped photo, bitmap_1 the one decoded by galleryImage, and bitmap_save the
     * snapshot taken by save().
     */
    public static Bitmap bitmap, bitmap_1, bitmap_save;
    /**
     * Indexed by the "FrameSelected" preference value, which must stay within 0..14 for these 15
     * entries, or the array read in onCreate throws ArrayIndexOutOfBoundsException.
     */
    public static int[] frames = new int[]{
            R.drawable.nature_1,
            R.drawable.nature_2,
            R.drawable.mobile_1,
            R.drawable.garden_1,
            R.drawable.garden_2,
            R.drawable.hoarding_1,
            R.drawable.hoarding_2,
            R.drawable.wild_1,
            R.drawable.wild_2,
            R.drawable.waterfall_1,
            R.drawable.waterfall_2,
            R.drawable.god_1,
            R.drawable.god_2,
            R.drawable.village_1,
            R.drawable.village_2,
    };
    public static Bitmap bitmapImage;
    /**
     * gallery_val and camera_val are set to 1 when a photo is decoded from that source, and
     * nothing in this class sets them back to 0.
     */
    public static int gallery_val = 0;
    public static int camera_val = 0;
    /**
     * A 512-pixel-wide copy of the picked photo; because it is static, onCreate nulls it, and the
     * save button treats non-null as "a photo was chosen on this screen".
     */
    public static Bitmap scaled = null;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    File theimgstore;
    String potoimge;
    File file;
    int n;
    File file1;
    FrameLayout frameLayout;
    ImageView multiTouchImage1;
    ImageView multiTouchImage2;
    LinearLayout linearLayout;
    RelativeLayout layout_save;
    ImageView frame_image;
    ImageView image1;
    RelativeLayout relativeLayout1;
    RelativeLayout relativeLayout2;
    ImageView textadd;
    RelativeLayout linear_layout1;
    All_Photo_Ads adsManager = new All_Photo_Ads();
    private int position = 0;
    HorizontalScrollView h1;
    ImageView inner_background_layout;

    All_Photo_HorizontalListView hlv_stickers;
    RelativeLayout relative_sticker;
    int flag_save = 0;
    int value = 0;
    int imagePicked = 0;
    int flag = 1;
    ImageView gallery_image;
    /**
     * Request code 2 is routed to galleryImage, while GALLERY (0) is the code selectImage uses for
     * its pick intent, so the two results take different paths.
     */
    private int PICK_FROM_GALLERY = 0x02;
    private String userChoosenTask;
    private int GALLERY = 0;
    Dialog FilterDialog;
    private String theimgpath = "";
    Uri theoutptfileuri;
    Uri selectedImage;
    int img_val_1 = 0;
    public Bitmap bmap;
    List<ImageView> myview = new ArrayList<>();

    /****ADMOB*****/
    InterstitialAd mInterstitialAd;
    InterstitialAd mInterstitialAd3;

    /**
     * Matched in onRequestPermissionsResult; any other request code is ignored there.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    private ArrayList<View> textViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__photo__add_photo);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        MobileAds.initialize(this, getResources().getString(R.string.appId));
        // Clears the picked state and the static scaled bitmap so a photo chosen on an earlier
        // visit cannot satisfy the save check.
        imagePicked = 0;
        scaled = null;
        hlv_stickers = findViewById(R.id.hlv_stickers);
        relative_sticker = findViewById(R.id.stickeradd);
        textadd = findViewById(R.id.textadd);
        frameLayout = findViewById(R.id.fl1);
        linearLayout = findViewById(R.id.buttons_layout);
        layout_save = findViewById(R.id.layout_save);

        frame_image = findViewById(R.id.frame_image);
        gallery_image = findViewById(R.id.gallery_image);
        inner_background_layout = findViewById(R.id.inner_background_layout);
        if (imagePicked == 1) {
            gallery_image.setImageBitmap(All_Photo_Cropping.cropped);
        } else {
            gallery_image.setImageBitmap(null);
        }
        // Selection 1 draws the frame as the background of inner_background_layout from the
        // drawable array; any other value shows the bitmap passed in from All_Photo_Frame_Selected
        // in frame_image.
        if (All_Photo_Frames_Category.selection == 1) {
            pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
            editor = pref.edit();
            // Reads "MyPref" with default 0, so a missing key falls back to frames[0], the first
            // nature frame.
            position = adsManager.sharedPreferenceReturning(All_Photo_AddPhoto.this, "FrameSelected");

            inner_background_layout.setBackgroundResource(frames[position]);
        } else {
            frame_image.setImageBitmap((All_Photo_Frame_Selected.bitmap_addphoto));
        }

        gallery_image.setOnTouchListener(new MultiTouchListener());
        linear_layout1 = findViewById(R.id.inner_linear_layout3);
        linear_layout1.setVisibility(View.VISIBLE);
        gallery_image = findViewById(R.id.gallery_image);

        findViewById(R.id.photo1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // save() runs before the check, so a snapshot file is written whether or not a
                // photo was added.
                save();
                // scaled is static: onCreate resets it, so the check passes only once a photo was
                // picked on this screen.
                if (scaled != null) {
                    // CLEAR_TOP with SINGLE_TOP reuses an existing All_Photo_Edit_Frame in the
                    // task instead of stacking a new one, and finish() removes this screen from
                    // the back stack.
                    startActivity(new Intent(getApplicationContext(), All_Photo_Edit_Frame.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Please add the Image", Toast.LENGTH_SHORT).show();
                }

            }
        });
        hlv_stickers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    /**
     * Shows a dialog of labels and compares the tapped label's text; "Gallery" launches
     * ACTION_PICK over external images with request code GALLERY, answered in onActivityResult.
     */
    private void selectImage() {
        final CharSequence[] items = {"Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(All_Photo_AddPhoto.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Camera")) {
                    userChoosenTask = "Camera";
                    potoimge = "Image.jpg";

                    // Capture target in the public pictures directory
                    theimgstore = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    theimgpath = theimgstore.getAbsolutePath() + "/" + potoimge;
                    file = new File(theimgpath);
                    theoutptfileuri = Uri.fromFile(file);

                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, theoutptfileuri);
                    startActivityForResult(cameraIntent, 1);
                    imagePicked = 1;

                } else if (items[item].equals("Gallery")) {
                    userChoosenTask = "Gallery";
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, GALLERY);
                    // Set when the picker is launched, before any result arrives, so it stays 1
                    // even if the user backs out of the picker.
                    imagePicked = 1;
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Resolves the Uri to a file path and decodes it at inSampleSize 2, which halves each side, so
     * a 4000x3000 image decodes to 2000x1500 at about a quarter of the memory; the result goes to
     * bmap, the static bitmap_1 and the background of image1.
     */
    public void galleryImage(int requestCode, Intent intent) throws IOException {
        selectedImage = intent.getData();
        String picturePath = getRealPathFromURI(selectedImage);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;

        bmap = BitmapFactory.decodeFile(picturePath, options);
        bitmap_1 = bmap;
        img_val_1 = 1;
        BitmapDrawable ob = new BitmapDrawable(getResources(), bmap);
        image1.setBackground(ob);
    }

    /**
     * With no cursor, falls back to the Uri's own path; otherwise it reads the DATA column of the
     * first row and closes the cursor before returning it.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String realFolder = cursor.getString(index);
            cursor.close();
            return (realFolder);
        }
    }

    /**
     * Results are dispatched by request code: GALLERY and 1 need RESULT_OK and lead on to cropping
     * under code 25, while code 25 itself is handled whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            if (requestCode == GALLERY) {
                if (intent != null) {
                    if (intent != null) {
                        Uri contentURI = intent.getData();
                        try {
                            gallery_val = 1;
                            // Reads the photo at full resolution; an IOException lands in the
                            // catch below and shows "Failed!" without launching cropping.
                            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI);
                            int height = bitmap.getHeight();
                            int width = bitmap.getWidth();
                            // Scaling keeps the aspect ratio at a fixed width of 512, for example
                            // 2048x1536 gives scale 0.25 and 512x384, and 3000x2001 gives 341.5,
                            // which the int cast truncates to 341.
                            double scale = 512.0 / width;
                            scaled = Bitmap.createScaledBitmap(bitmap, 512, (int) (height * scale), true);
                            // The handler for code 25 below reads the static
                            // All_Photo_Cropping.cropped, not the returned intent.
                            startActivityForResult(new Intent(getApplicationContext(), All_Photo_Cropping.class), 25);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
            // Request code 1 reads the file at theimgpath and is skipped when that file does not
            // exist; otherwise it scales the same way as the gallery path.
            if (requestCode == 1) {
                File file = new File(theimgpath);
                if (file.exists()) {
                    camera_val = 1;
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();
                    double scale = 512.0 / width;
                    scaled = Bitmap.createScaledBitmap(bitmap, 512, (int) (height * scale), true);
                    startActivityForResult(new Intent(getApplicationContext(), All_Photo_Cropping.class), 25);
                }
            }
        }
        // Runs for any result code, so returning from cropping shows whatever
        // All_Photo_Cropping.cropped currently holds; null only shows a toast.
        if (requestCode == 25) {
            bitmap = All_Photo_Cropping.cropped;
            if (bitmap != null) {
                gallery_image.setImageBitmap(bitmap);
            } else {
                Toast.makeText(this, "Bitmap Is Null", Toast.LENGTH_SHORT).show();
            }

        }
        try {
            Bundle bundle = intent.getExtras();
        } catch (Exception e) {

        }

        // Only a successful result carrying an intent reaches galleryImage; its IOException is
        // printed and then dropped.
        if (requestCode == PICK_FROM_GALLERY && resultCode == RESULT_OK && intent != null) {
            try {

                galleryImage(resultCode, intent);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (resultCode == 3) {
            Bundle ob = intent.getExtras();
            ob.getInt("image_position");

        }
    }

    /**
     * For code 200, index 0 is taken as the storage grant and index 1 as the camera grant; if
     * either is denied on API 23 or later, the user is sent toward the settings dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    boolean WriteStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean Camera = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (!(WriteStorage && Camera)) {

                        boolean result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
                        if (result) {
                            showSettingsDialog();
                        }

                    }
                }
                break;
        }
    }

    /**
     * Both buttons cancel the dialog; only the positive one then opens this app's settings page.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("You need to allow the permissions.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void openSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with this app's package name targets its own details page in system
        // settings.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * The copy is made while the drawing cache is still enabled, because disabling it releases the
     * cache bitmap.
     */
    public void save() {
        layout_save.setDrawingCacheEnabled(true);
        layout_save.buildDrawingCache(true);
        bitmap_save = Bitmap.createBitmap(layout_save.getDrawingCache());
        layout_save.setDrawingCacheEnabled(false);
        myImage(bitmap_save);
    }

    /**
     * Writes to a folder named by All_Photo_Ads.folder_name1 under the external storage root;
     * mkdir creates only that last level. The file name is "Image" followed by the current time in
     * milliseconds and ".jpg", with JPEG quality 90.
     */
    private void myImage(Bitmap finalBitmap) {
        String the_root = Environment.getExternalStorageDirectory().toString();
        File myfile = new File(the_root + "/" + adsManager.folder_name1);
        if (!myfile.exists()) {
            myfile.mkdir();
        }

        String imgname = "Image" + System.currentTimeMillis() + ".jpg";
        file = new File(myfile, imgname);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

            // Adds a media-store row carrying the file path and its modified time as DATE_TAKEN,
            // then notifies observers of the file's Uri so gallery apps can pick it up.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            values.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());

            getApplication().getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            getApplication().getContentResolver().notifyChange(
                    Uri.parse("file://" + file.getPath()), null);

        } catch (Exception e) {
        }
    }


    /**
     * A first back press only hides the sticker list when it is showing; otherwise it clears the
     * photo and returns to All_Photo_Frames_Category, reusing an existing instance through
     * CLEAR_TOP and SINGLE_TOP.
     */
    @Override
    public void onBackPressed() {
        if (hlv_stickers.isShown()) {
            hlv_stickers.setVisibility(View.GONE);
        } else {
            gallery_image.setImageBitmap(null);
            super.onBackPressed();
            startActivity(new Intent(getApplicationContext(), All_Photo_Frames_Category.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }
}
