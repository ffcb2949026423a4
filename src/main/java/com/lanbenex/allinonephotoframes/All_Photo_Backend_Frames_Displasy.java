/*
 * Shows the frames of one category, chosen through the "categoryID" preference, as a vertical
 * list, keeping them in a local database and saving tapped frames to a hidden folder on external
 * storage. onCreate reads the cached rows. If they are dated today they are shown; otherwise, when
 * online, getFrames asks the server for frames after the last cached server id. Each returned item
 * is saved through saveData and then chains through getCount back into getItemsromLocal, while
 * updateLastDate stamps today's date. In the adapter, a tap on a frame not yet downloaded hands
 * its name and server id, through shared preferences, to DownloadImageFile, whose success calls
 * updateDownloaded and restarts this activity. A tap on a downloaded frame opens
 * All_Photo_Frame_Selected.
 */
package com.lanbenex.allinonephotoframes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.mobmatrix.mobmatrixappwall.rest.AppStatus;
import com.squareup.picasso.Picasso;
import com.lanbenex.allinonephotoframes.Backend.Festival_model.ItemDetails;
import com.lanbenex.allinonephotoframes.Backend.Festival_model.ItemDetailsResponse;
import com.lanbenex.allinonephotoframes.Backend.Festival_rest.ApiClient;
import com.lanbenex.allinonephotoframes.Backend.Festival_rest.ApiInterface;
import com.lanbenex.allinonephotoframes.Backend.Festival_roomdb.DatabaseClient;
import com.lanbenex.allinonephotoframes.Backend.Festival_roomdb.PhotoItems;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class All_Photo_Backend_Frames_Displasy extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    ImageAdapter_Onlne imageAdapter_Onlne;
    List<ItemDetails> itemDetailsList;
    String getId;
    /**
     * Written by the adapter when a tap starts a download; being static, it is shared by every
     * instance of this activity.
     */
    public static int pos = 0;
    RecyclerView bgGrid_frame;
    /**
     * Filled by GetItems on its background thread with the rows read for the category.
     */
    private List<PhotoItems> photoItemsList;
    RelativeLayout online, offline;
    SharedPreferences.Editor editor;


    All_Photo_Ads ad = new All_Photo_Ads();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__photo__backend__frames__displasy);

        MobileAds.initialize(this, getResources().getString(R.string.appId));

        NativeBannerIntegrations banner = new NativeBannerIntegrations();
        banner.nativeAdMobCalled(this, NativeBannerIntegrations.ad_Banner_unit_1, R.id.adView, R.layout.native_medium_banner, false);


        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // "categoryID" must hold a decimal integer: Integer.parseInt below throws on the empty
        // default, and getFrames sends this same string to the server.
        getId = sharedPreferences.getString("categoryID", "");

        bgGrid_frame = findViewById(R.id.bgGrid);
        bgGrid_frame.setClickable(true);
        bgGrid_frame.setFocusable(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        bgGrid_frame.setLayoutManager(linearLayoutManager);
        bgGrid_frame.setItemAnimator(new DefaultItemAnimator());

        online = findViewById(R.id.online_view);
        offline = findViewById(R.id.offline_view);

        // Loading always starts from the cache; the network is reached only from the decision in
        // GetItems.onPostExecute.
        getItemsromLocal(Integer.parseInt(getId));

    }

    /**
     * Passes today's date string to the DAO update. It runs after every getFrames response or
     * failure, so the stamp is written whether or not any items arrived.
     */
    private void updateLastDate() {
        class UpdateLastDateTask extends AsyncTask<Void, Void, Integer> {
            @Override
            protected Integer doInBackground(Void... voids) {
                return DatabaseClient.getInstance(All_Photo_Backend_Frames_Displasy.this).getAppDatabase()
                        .dataDao().UpdatePhotoItemsLastDate(getDateTime());
            }

            @Override
            protected void onPostExecute(Integer aInt) {
                super.onPostExecute(aInt);
            }
        }
        UpdateLastDateTask sv = new UpdateLastDateTask();
        sv.execute();
    }

    /**
     * Reads the category's rows off the main thread and decides in onPostExecute whether to show
     * them or fetch. getCount calls it again after each saved item, so a fetch of N items re-reads
     * the cache N times.
     */
    private void getItemsromLocal(final int cid) {

        class GetItems extends AsyncTask<Void, Void, List<PhotoItems>> {
            @Override
            protected List<PhotoItems> doInBackground(Void... voids) {
                photoItemsList = DatabaseClient.getInstance(All_Photo_Backend_Frames_Displasy.this).getAppDatabase()
                        .dataDao().getItemDetails(cid);
                return photoItemsList;
            }

            @Override
            protected void onPostExecute(List<PhotoItems> contactList) {
                super.onPostExecute(contactList);

                // With no cached rows, the whole list is fetched from id 0. With stale rows, only
                // items after the highest id cached for this category are fetched. When offline,
                // nothing is fetched and the list stays empty.
                if (contactList.size() > 0) {
                    // Cached items are shown only if they were refreshed today
                    if (contactList.get(0).getLastDate().equals(getDateTime())) {
                        // A new adapter is built on each load dated today, so each reload after a
                        // save replaces the previous adapter.
                        imageAdapter_Onlne = new ImageAdapter_Onlne
                                (All_Photo_Backend_Frames_Displasy.this, contactList);
                        bgGrid_frame.setAdapter(imageAdapter_Onlne);
                        imageAdapter_Onlne.notifyDataSetChanged();
                    } else {
                        // No adapter is set on this path. The list appears only if a later reload,
                        // started by a saved item, finds a row dated today at index 0.
                        if (AppStatus.getInstance(All_Photo_Backend_Frames_Displasy.this).isOnline()) {
                            // Only frames after this category's own newest cached one are
                            // asked for; the rows are ordered by server id.
                            getFrames(Integer.parseInt(contactList.get(contactList.size() - 1).getServer_id()));
                        }
                    }
                } else {
                    if (AppStatus.getInstance(All_Photo_Backend_Frames_Displasy.this).isOnline()) {
                        // Zero asks the server for the category from its start.
                        getFrames(0);
                    }
                }
            }
        }

        GetItems gt = new GetItems();
        gt.execute();
    }

    /**
     * Sends the category id string and LastId. onResponse walks the returned items in order,
     * records the largest id in "LastItemId" and saves each item as a new row for the category.
     */
    private void getFrames(int LastId) {
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        Call<ItemDetailsResponse> call = apiInterface.getFrames(getId, LastId);
        call.enqueue(new Callback<ItemDetailsResponse>() {
            @Override
            public void onResponse(Call<ItemDetailsResponse> call, final Response<ItemDetailsResponse> response) {
                try {
                    // A null body or a null list throws here and lands in the catch, which still
                    // reaches updateLastDate.
                    itemDetailsList = response.body().getItemDetails();
                    if (itemDetailsList.size() > 0) {
                        for (int i = 0; i < itemDetailsList.size(); i++) {
                            // "LastItemId" is a single key for all categories and is compared
                            // numerically; an empty value counts as 0. Example: stored "5", items
                            // 7 then 3: 7 is stored and 3 is skipped, so the key ends at "7".
                            String str = sharedPreferences.getString("LastItemId", "");
                            if (str.length() <= 0) {
                                str = "0";
                            }
                            if (Integer.parseInt(itemDetailsList.get(i).getId()) > Integer.parseInt(str)) {
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("LastItemId", itemDetailsList.get(i).getId());
                                editor.apply();
                            }
                            // Each item starts its own SaveItem task, so the inserts and the
                            // reloads that follow them run after this loop has finished.
                            saveData(Integer.parseInt(getId), itemDetailsList.get(i).getImage_url(), itemDetailsList.get(i).getVideo_url(),
                                    itemDetailsList.get(i).getId());
                        }
                        call.cancel();
                    } else {
                        call.cancel();
                    }

                } catch (Exception e) {
                    call.cancel();
                }
                // Runs on success, on an empty reply and after a caught exception alike.
                updateLastDate();

            }

            @Override
            public void onFailure(Call<ItemDetailsResponse> call, Throwable t) {
                // Both branches only cancel; a failure still stamps today's date below, the same
                // as a success.
                if (call.isCanceled()) {
                    call.cancel();
                } else {
                    call.cancel();
                }
                updateLastDate();

            }
        });
    }

    /**
     * Inserts one row with isDownloaded 0 and today's date, then chains to getCount. cid is stored
     * as a string, and the server id is stored as received.
     */
    private void saveData(final int cid, final String image_url, final String video_url, final String server_id) {

        class SaveItem extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                PhotoItems photoItem = new PhotoItems();
                photoItem.setServer_id(server_id);
                photoItem.setImage_url(image_url);
                photoItem.setVideo_url(video_url);
                photoItem.setCid(String.valueOf(cid));
                photoItem.setIsDownloaded(0);
                photoItem.setLastDate(getDateTime());
                DatabaseClient.getInstance(All_Photo_Backend_Frames_Displasy.this).getAppDatabase()
                        .dataDao().insertItems(photoItem);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Chained from here, after the insert has finished, so the next re-read includes
                // this row.
                getCount(cid, server_id);
            }
        }

        SaveItem st = new SaveItem();
        st.execute();
    }

    /**
     * Queries the row count for cid in the background and, once that is done, reloads through
     * getItemsromLocal using the activity's getId rather than cid.
     */
    private void getCount(final int cid, final String server_id) {
        class getRowCount extends AsyncTask<Void, Void, Integer> {

            @Override
            protected Integer doInBackground(Void... voids) {
                return DatabaseClient.getInstance(All_Photo_Backend_Frames_Displasy.this).getAppDatabase()
                        .dataDao().getItemCount(cid);
            }

            @Override
            protected void onPostExecute(Integer aInt) {
                super.onPostExecute(aInt);
                getItemsromLocal(Integer.parseInt(getId));
            }
        }

        getRowCount rc = new getRowCount();
        rc.execute();
    }

    /**
     * Binds cached rows to item views. Rows not yet downloaded show the server image with a
     * download badge on a tinted background; downloaded rows load the local copy with no badge and
     * no background.
     */
    public class ImageAdapter_Onlne extends RecyclerView.Adapter<ImageAdapter_Onlne.ViewHolder> {

        /**
         * The list given by the caller; getItemCount returns 0 when it is null.
         */
        private List<PhotoItems> photoItemsList;
        SharedPreferences sharedPreferences;
        private Context activity;

        private LayoutInflater inflater;

        ProgressDialog pDialog;

        ImageAdapter_Onlne(Context context, List<PhotoItems> photoItemsList) {
            this.activity = context;
            this.photoItemsList = photoItemsList;
            inflater = LayoutInflater.from(activity);
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView, download;
            RelativeLayout main;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
                download = itemView.findViewById(R.id.imageView_download);
                main = itemView.findViewById(R.id.main);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_itemdetails, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            try {
                // Only 0 means remote. Any other value is treated as downloaded and read from the
                // hidden folder.
                if (photoItemsList.get(position).getIsDownloaded() == 0) {
                    viewHolder.main.setBackgroundColor(activity.getResources().getColor(R.color.colorDownloadBackground));
                    viewHolder.download.setBackgroundResource(R.drawable.ic_file_download_black_24dp);
                    Picasso.get().load("http://photoframes.example/Apps/MAD/web/allinone/images/" + photoItemsList.get(position).getImage_url()).into(viewHolder.imageView);
                } else {
                    // Same folder as DownloadImageFile, so the file is found at the folder plus
                    // "/" plus image_url.
                    File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + ".photoframestdh");
                    if (!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs();

                    }
                    Uri imgFile = Uri.fromFile(new File(mediaStorageDir + "/" + photoItemsList.get(position).getImage_url()));
                    Picasso.get().load(imgFile).into(viewHolder.imageView);

                    viewHolder.main.setBackgroundResource(0);
                    viewHolder.download.setBackgroundResource(0);
                }
                // position is the value captured at bind time, so the listener acts on the row
                // that held that index when it was bound.
                viewHolder.main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (photoItemsList.get(position).getIsDownloaded() == 0) {
                            // The static pos and the preference entries carry the clicked item to
                            // the download task, which keeps them for updateDownloaded.
                            pos = position;
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("serverID", photoItemsList.get(position).getServer_id());
                            editor.putString("img", photoItemsList.get(position).getImage_url());
                            editor.apply();
                            // The name goes both into execute, where it builds the URL and the
                            // file name, and into "img", which later builds the stored path.
                            new DownloadImageFile().execute(photoItemsList.get(position).getImage_url());
                        } else {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("img", photoItemsList.get(position).getImage_url());
                            editor.apply();
                            Log.e("Developer", "Clicked Image path is :- " + photoItemsList.get(position).getImage_url());
                            // Only the image name is passed, as "img_url_new", and this list
                            // screen is finished.
                            startActivity(new Intent(getApplicationContext(), All_Photo_Frame_Selected.class)
                                    .putExtra("img_url_new", photoItemsList.get(position).getImage_url()));

                            All_Photo_Backend_Frames_Displasy.this.finish();

                        }
                    }
                });

            } catch (Exception e) {

            }
        }

        @Override
        public int getItemCount() {
            return photoItemsList == null ? 0 : photoItemsList.size();
        }


        /**
         * Sends the full local path, the flag 1 and the server id to the DAO, then restarts this
         * activity with its own intent so the list is rebuilt from the cache.
         */
        private void updateDownloaded(final String img, final String serverID) {
            class MarkDownloaded extends AsyncTask<Void, Void, Integer> {
                @Override
                protected Integer doInBackground(Void... voids) {
                    // The path is rebuilt from the downloaded img name. It matches where
                    // DownloadImageFile wrote the file.
                    String imagePath = Environment.getExternalStorageDirectory() + File.separator + ".photoframestdh" + File.separator + img;
                    return DatabaseClient.getInstance(activity).getAppDatabase()
                            .dataDao()
                            .Update(imagePath, 1, serverID);
                }

                @Override
                protected void onPostExecute(Integer aInt) {
                    super.onPostExecute(aInt);
                    // Finishing with no transition and restarting with a fade makes the reload
                    // look like a refresh instead of a navigation.
                    All_Photo_Backend_Frames_Displasy.this.finish();
                    overridePendingTransition(0, 0);
                    startActivity(getIntent());
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                }
            }

            MarkDownloaded st = new MarkDownloaded();
            st.execute();
        }

        /**
         * Downloads one image into the hidden folder behind a horizontal progress dialog. Any
         * returned string other than the failure text counts as success and leads to
         * updateDownloaded.
         */
        public class DownloadImageFile extends AsyncTask<String, String, String> {
            String image, img, serverID;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The clicked item, kept for this download: a later click overwrites the preferences.
                img = sharedPreferences.getString("img", "");
                serverID = sharedPreferences.getString("serverID", "");
                image = "http://photoframes.example/Apps/MAD/web/allinone/images/";
                pDialog = new ProgressDialog(activity);
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // Cancelable, so Back hides the dialog, but no cancel listener is set, so the task
                // keeps running.
                pDialog.setCancelable(true);
                pDialog.show();
            }

            @Override
            protected String doInBackground(String... file_url) {
                File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + ".photoframestdh");
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs();
                }
                try {
                    File outputFile = new File(mediaStorageDir, file_url[0]);
                    // Canonical paths resolve "..": a name such as "../x.png" resolves outside the
                    // folder, so the failure text is returned before any connection opens.
                    if (!outputFile.getCanonicalPath().startsWith(mediaStorageDir.getCanonicalPath() + File.separator)) {
                        return "Something went wrong";
                    }
                    URL url = new URL(image + file_url[0]);
                    URLConnection connection = url.openConnection();
                    connection.connect();

                    // Length in bytes from the response header; it is the divisor for the progress
                    // percent.
                    int fileLength = connection.getContentLength();
                    // download the file
                    try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                         // Output stream
                         OutputStream output = new FileOutputStream(outputFile)) {

                        byte data[] = new byte[1024];
                        long total = 0;
                        int count;
                        // total is a long, so total*100 does not overflow int for large files.
                        // With a length of 2048, the first 1024-byte read gives 1024*100/2048 =
                        // 50.
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            publishProgress("" + (int) ((total * 100) / fileLength));
                            output.write(data, 0, count);
                        }
                        output.flush();
                        output.close();
                        input.close();
                        // The return value is only the stream's default string; onPostExecute
                        // compares it only against the failure text.
                        return output.toString();
                    }
                } catch (Exception e) {
                    // Every exception maps to the same message as the rejected path, so
                    // onPostExecute skips the database update.
                    return "Something went wrong";
                }
            }

            @Override
            protected void onProgressUpdate(String... progress) {
                // Parses the string built in doInBackground back into the integer percent.
                pDialog.setProgress(Integer.parseInt(progress[0]));
            }

            @Override
            protected void onPostExecute(String message) {
                // dismiss the dialog after the file was downloaded
                pDialog.dismiss();
                if (!message.equals("Something went wrong")) {
                    updateDownloaded(img, serverID);
                }
            }

        }
    }

    /**
     * Formats the current time in the device's default time zone as a zero-padded year/month/day
     * string. Rows are compared with equals, so freshness is judged by calendar day, not by hours.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * True only when an active network exists and reports itself connected; without an active
     * network getActiveNetworkInfo returns null.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Returns to the category list: CLEAR_TOP removes activities above an existing category
        // screen, and SINGLE_TOP reuses that screen instead of creating a new one.
        startActivity(new Intent(getApplicationContext(), All_Photo_Frames_Category.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        All_Photo_Backend_Frames_Displasy.this.finish();
    }
}
