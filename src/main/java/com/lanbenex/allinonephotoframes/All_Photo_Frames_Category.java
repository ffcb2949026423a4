/*
 * Shows photo-frame categories in a two-column grid, keeping them in a local database and asking a
 * server for new ones when the stored date is not today. onCreate calls getCategoryDetails, which
 * reads the stored rows on a background task. If the first row's date is today, it binds the rows.
 * Otherwise, when online, getCategories requests rows after the "LastId" preference. Each returned
 * row is inserted through saveCatData, and updateLastDate stamps every row with today and calls
 * getCategoryDetails again, which closes the loop.
 */
package com.lanbenex.allinonephotoframes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.mobmatrix.mobmatrixappwall.rest.AppStatus;
import com.lanbenex.allinonephotoframes.Backend.Festival_model.Categories;
import com.lanbenex.allinonephotoframes.Backend.Festival_model.CategoriesResponse;
import com.lanbenex.allinonephotoframes.Backend.Festival_rest.ApiClient;
import com.lanbenex.allinonephotoframes.Backend.Festival_rest.ApiInterface;
import com.lanbenex.allinonephotoframes.Backend.Festival_roomdb.DatabaseClient;
import com.lanbenex.allinonephotoframes.Backend.Festival_roomdb.PhotoCategoryItems;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class All_Photo_Frames_Category extends AppCompatActivity {

    /**
     * Categories from the latest server response; replaced by each response.
     */
    List<Categories> categoriesList;
    /**
     * Written by the background task in getCategoryDetails, off the main thread.
     */
    List<PhotoCategoryItems> photoCategoryItemsList;
    CategoryAdapter categoryAdapter;
    private GridLayoutManager gridLayoutManager;
    RecyclerView recyclerView;
    /**
     * Default shared preferences; holds "LastId", the largest category id saved so far, which is
     * sent as the starting id of the next server request.
     */
    SharedPreferences pref;


    /**
     * Public and static, so it keeps its value across instances of this activity; this class only
     * sets it to 1, from the built-in frames button.
     */
    public static int selection = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__photo__frames__category);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        MobileAds.initialize(this, getResources().getString(R.string.appId));
        new NativeBannerIntegrations().nativeAdMobCalled(All_Photo_Frames_Category.this, NativeBannerIntegrations.ad_Banner_unit_2, R.id.adView, R.layout.native_medium_banner, true);
        recyclerView = findViewById(R.id.card_recycler_view);
        recyclerView.setClickable(true);
        recyclerView.setFocusable(true);
        recyclerView.setLongClickable(true);
        // Two category cards per row.
        gridLayoutManager = new GridLayoutManager(All_Photo_Frames_Category.this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

       // Starts the load-or-refresh cycle; no adapter is set until stored rows carry today's date,
       // so the grid stays empty until then.
       getCategoryDetails();
       findViewById(R.id.default_frames).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               selection = 1;
               // Opens the built-in frame list; finish removes this screen, so that list's own
               // onBackPressed brings it back.
               startActivity(new Intent(getApplicationContext(),All_Photo_Normal_Frames_Display.class)
               .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
               .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
               finish();
           }
       });
    }

    /**
     * Reads all stored categories off the main thread, then decides in onPostExecute, on the main
     * thread, whether to show them or fetch from the server.
     */
    private void getCategoryDetails() {
        class GetCategories extends AsyncTask<Void, Void, List<PhotoCategoryItems>> {

            @Override
            protected List<PhotoCategoryItems> doInBackground(Void... voids) {

                photoCategoryItemsList = DatabaseClient
                        .getInstance(All_Photo_Frames_Category.this)
                        .getAppDatabase()
                        .dataDao()
                        .getCategoryDetails();
                return photoCategoryItemsList;
            }

            @Override
            protected void onPostExecute(List<PhotoCategoryItems> categories) {
                super.onPostExecute(categories);
                // Freshness is judged from the first row only; updateLastDate stamps every row
                // with the same date, so after a refresh all rows agree.
                if(categories.size()>0){
                    // Plain string equality works because both sides come from getDateTime's
                    // day-only format; a row stamped on an earlier day differs.
                    if(categories.get(0).getLastDate().equals(getDateTime())){
                        categoryAdapter = new CategoryAdapter(All_Photo_Frames_Category.this, categories);
                        recyclerView.setAdapter(categoryAdapter);
                        categoryAdapter.notifyDataSetChanged();
                    }
                    else{
                        // While offline, rows that are not from today stay hidden: nothing is
                        // bound and no retry is scheduled.
                        if (AppStatus.getInstance(All_Photo_Frames_Category.this).isOnline()) {
                            // Requests only categories after the largest id already saved; 0 when
                            // the preference was never written.
                            int lastId = pref.getInt("LastId",0);
                            getCategories(lastId);
                        }
                    }
                }
                else{
                    if (AppStatus.getInstance(All_Photo_Frames_Category.this).isOnline()) {
                        // Empty table: request everything from id 0.
                        getCategories(0);
                    }
                }
            }
        }
        GetCategories gt = new GetCategories();
        gt.execute();
    }

    /**
     * Every returned category is saved and LastId is raised to the largest id seen. Any exception,
     * such as a null body or a non-numeric id, ends the loop and is swallowed. Every path ends in
     * updateLastDate, which reloads the list when the table has rows.
     */
    private void getCategories(int lastId) {
        String Connect_to = "All In One Photoframe";
        ApiInterface apiService =ApiClient.createService(ApiInterface.class);
        // enqueue runs the request asynchronously; Retrofit on Android delivers onResponse and
        // onFailure on the main thread.
        Call<CategoriesResponse> call1 = apiService.getCategories(lastId,Connect_to);
        call1.enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(Call<CategoriesResponse>call, Response<CategoriesResponse> response) {

                try{
                    categoriesList = response.body().getCategoryDetails();
                    if(categoriesList.size() > 0){
                        for(int i=0; i<categoriesList.size(); i++){
                            saveCatData(categoriesList.get(i).getId(), categoriesList.get(i).getCategory_name(), categoriesList.get(i).getCategory_seq());
                            // Re-read on each pass because apply updates the in-memory preferences
                            // at once, so ids in any order leave the maximum; for example, ids 7,
                            // 12, 9 leave LastId at 12.
                            int savedLastId = pref.getInt("LastId", 0);
                            // Negative stored values count as 0, so any positive id replaces them.
                            if (savedLastId <= 0) {
                                savedLastId = 0;
                            }
                            if (Integer.parseInt(categoriesList.get(i).getId()) > savedLastId) {
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putInt("LastId", Integer.parseInt(categoriesList.get(i).getId()));
                                editor.apply();
                            }
                        }
                        call.cancel();
                    }
                    else{
                        call.cancel();
                    }
                    // Runs even when the server returned nothing, so an empty response still marks
                    // a non-empty table as checked for today.
                    updateLastDate();
                }
                catch(Exception e){
                    call.cancel();
                    updateLastDate();
                }
            }
            @Override
            public void onFailure(Call<CategoriesResponse> call, Throwable t) {
                // A failed request also stamps today's date, so stored rows are shown and not
                // requested again until the next day; an empty table stays empty.
                updateLastDate();
                if (call.isCanceled()) {
                    call.cancel();
                } else {
                    call.cancel();
                }
            }
        });
    }

    /**
     * Inserts one server category on a background task with image "0", downloaded flag 0 and
     * today's date. It then stamps and reloads through updateLastDate. cid must parse as an int.
     */
    private void saveCatData(String cid, String category_name, String category_seq ) {
        class SaveCategory extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                //creating a category item
                PhotoCategoryItems catData=new PhotoCategoryItems();

                catData.setCid(Integer.parseInt(cid));
                catData.setCategory_name(category_name);
                catData.setCategory_seq(category_seq);
                catData.setCat_img("0");
                catData.setIsDownloaded(0);
                // Uses the same format as the freshness check in getCategoryDetails.
                catData.setLastDate(getDateTime());

                //adding to database
                DatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                        .dataDao()
                        .insertCategory(catData);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Each insert triggers its own stamp and reload, so a response with n categories
                // can rebind the grid up to n+1 times, counting the call in getCategories.
                updateLastDate();
            }
        }

        SaveCategory st = new SaveCategory();
        st.execute();
    }

    /**
     * Sets every stored row's last date to today, then reloads the list through
     * getCategoryDetails. An empty table is not reloaded: that would ask the server again at once.
     */
    private void updateLastDate() {
        class UpdateLastDateTask extends AsyncTask<Void, Void, Integer> {

            @Override
            protected Integer doInBackground(Void... voids) {
                //updating the last date in database
                return  DatabaseClient.getInstance(All_Photo_Frames_Category.this).getAppDatabase()
                        .dataDao()
                        .UpdateLastDate(getDateTime());
            }

            @Override
            protected void onPostExecute(Integer aInt) {
                super.onPostExecute(aInt);
                // aInt is the row count that the dao's UpdateLastDate returns.
                if (aInt > 0) {
                    getCategoryDetails();
                }
            }
        }

        UpdateLastDateTask st = new UpdateLastDateTask();
        st.execute();
    }

    //for inserting time and date
    private String getDateTime() {
        // Day precision only: every call on the same day gives the same string in the default
        // locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date();
        return dateFormat.format(date);
    }

    @Override
    public void onBackPressed() {
        // Starts the main buttons screen with CLEAR_TOP, instead of only returning to the previous
        // screen.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), All_Photo_Buttons.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
