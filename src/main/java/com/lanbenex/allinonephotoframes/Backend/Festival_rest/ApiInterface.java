package com.lanbenex.allinonephotoframes.Backend.Festival_rest;

import com.lanbenex.allinonephotoframes.Backend.Festival_model.CategoriesResponse;
import com.lanbenex.allinonephotoframes.Backend.Festival_model.ItemDetailsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {
    /** The categories of the app named connectTo whose id is above lastId. */
    @GET("Apps/MAD/web/allinone/api/getCategories")
    Call<CategoriesResponse> getCategories(@Query("last_id") int lastId, @Query("connect_to") String connectTo);

    /** The frames of category cid whose id is above lastId. */
    @GET("Apps/MAD/web/allinone/api/getFrames")
    Call<ItemDetailsResponse> getFrames(@Query("cid") String cid, @Query("last_id") int lastId);
}
