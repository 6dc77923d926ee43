/*
 * Builds an ApiService over a caller-supplied OkHttpClient with Gson conversion. A new Retrofit
 * instance is built on every getApiService call, so nothing is cached between requests.
 */
package com.quaravio.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {

    //API CONSTANTS
    private static final String BASE_URL = "https://api.example/gameApp/webservice/ghdfsanss234dssf/";


    private static Retrofit getRetrofitInstance(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }



    public static ApiService getApiService(OkHttpClient okHttpClient) {
        return getRetrofitInstance(okHttpClient).create(ApiService.class);
    }
}
