/*
 * Declares the backend calls as Retrofit GET requests relative to the base URL. Every parameter
 * goes into the query string from a map, and each reply comes back as a raw String.
 */
package com.zenviLio.Retrofit;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiInterface {

    /**
     * Each map entry becomes one query parameter of the request.
     */
    @GET("ValidateEmployeeLogin")
    Call<String> userLoginApi(@QueryMap HashMap<String, String> map);

    @GET("GetStore")
    Call<String> getStoreApi(@QueryMap HashMap<String, String> map);

    @GET("ValidateItem")
    Call<String> validateItemApi(@QueryMap HashMap<String, String> map);

    @GET("GetOutward")
    Call<String> GetOutwardApi(@QueryMap HashMap<String, String> map);

    @GET("AddOutward")
    Call<String> AddOutwardApi(@QueryMap HashMap<String, String> map);


}
