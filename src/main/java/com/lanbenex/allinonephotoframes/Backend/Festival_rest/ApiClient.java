package com.lanbenex.allinonephotoframes.Backend.Festival_rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the frames server, the host the frame images also come from.
 */
public class ApiClient {
    public static final String BASE_URL = "http://photoframes.example/";

    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
