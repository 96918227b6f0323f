/*
 * Builds one shared ApiInterface on first use. Requests go through an OkHttp client with matching
 * timeouts and the base URL from Const. Later calls return the same instance.
 */
package com.zenviLio.Retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitRestClient {

    /**
     * Seconds, applied to connect, read and write alike.
     */
    private final static int TIME = 80;
    private static OkHttpClient httpClient;

    private static ApiInterface baseApiService;


    private static OkHttpClient getHttpClient() {

        httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(TIME, TimeUnit.SECONDS)
                .readTimeout(TIME, TimeUnit.SECONDS)
                .writeTimeout(TIME, TimeUnit.SECONDS)
                .build();
        return httpClient;
    }

    public static ApiInterface getInstance() {

        if (baseApiService == null) {

            // Retrofit tries converter factories in the order added, so ToStringConverterFactory
            // gets the first chance at each type and Gson handles the rest.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Const.BASE_URL)
                    .addConverterFactory(new ToStringConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getHttpClient())
                    .build();

            baseApiService = retrofit.create(ApiInterface.class);
        }
        return baseApiService;
    }



}
