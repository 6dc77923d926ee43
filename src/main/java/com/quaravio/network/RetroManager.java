/*
 * Runs the app's three API requests asynchronously and reports each outcome to an OnAPIListener,
 * tagged with a request code from Constants. Each fetch method builds a fresh OkHttpClient that
 * adds an Authorization header read from SessionManager, gets an ApiService from RetroClient, logs
 * the request URL and enqueues the call. A non-null body goes to onResponse and a null body goes
 * to onResponseNull, both with the HTTP status. A transport or conversion failure goes to
 * onFailure with the throwable's text. The listener passed to each method is the one called back.
 */
package com.quaravio.network;

import android.content.Context;
import android.util.Log;

import com.quaravio.reqmodels.GameList.GameListReq;
import com.quaravio.responsemodels.AllGame.AllGameResponse;
import com.quaravio.responsemodels.CategoryList.CategoryListResponse;
import com.quaravio.responsemodels.GameList.GameListResponse;
import com.quaravio.subcategory.BaseResponse;
import com.quaravio.utils.Constants;
import com.quaravio.utils.SessionManager;
import com.quaravio.utils.Utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetroManager {

    /**
     * Holds the listener from the latest fetch call, but the callbacks use the method parameter
     * captured by each anonymous Callback, not this field.
     */
    private OnAPIListener mListener;
    /**
     * Used by the interceptor to look up the stored API key on every request.
     */
    private Context context;

    /**
     * Every callback carries the request code (API_CATEGORYLIST, API_GAMELIST or API_ALLGAMELIST),
     * so one listener can tell concurrent requests apart.
     */
    public interface OnAPIListener {
        void onFailure(int reqCode, String response);
        void onResponse(int reqCode, BaseResponse response, int responseCode);
        void onResponseNull(int reqCode, int responseCode);
        void onForceLogout(String msg);
    }

    public RetroManager(Context context) {
        this.context = context;
    }
    /**
     * Requests the category list with no body, and results reach the listener under
     * API_CATEGORYLIST (121).
     */
    public void fetchCategory(final OnAPIListener listener) {
        mListener = listener;
        try {
            Call<CategoryListResponse> call = RetroClient.getApiService(getHttpClient()).fetchCategory();

            Utils.printLog("URL data: ", "Url: " + call.request().url().toString());


            // enqueue returns at once, and Retrofit runs the request off the calling thread and on
            // Android delivers the callback on the main thread.
            call.enqueue(new Callback<CategoryListResponse>() {
                @Override
                public void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {
                    // Retrofit leaves body() null for non-2xx responses, so an HTTP error status
                    // such as 401 reaches onResponseNull with that code rather than onResponse.
                    if (response.body() != null) {
                        listener.onResponse(Constants.API_CATEGORYLIST, response.body(), response.code());
                    } else {
                        listener.onResponseNull(Constants.API_CATEGORYLIST, response.code());
                    }
                }

                @Override
                public void onFailure(Call<CategoryListResponse> call, Throwable t) {
                    listener.onFailure(Constants.API_CATEGORYLIST, t.toString());
                }
            });
        } catch (Exception ex) {
            Log.d("fetchCategory", "Exception in fetchCategory");
        }
    }

    /**
     * Same flow as fetchCategory, but the GameListReq is sent as the JSON body and is also logged
     * through its toString.
     */
    public void fetchGame(final OnAPIListener listener, final GameListReq gameListReq) {
        mListener = listener;
        try {
            Call<GameListResponse> call = RetroClient.getApiService(getHttpClient()).fetchGame(gameListReq);

            Utils.printLog("URL data: ", "Url: " + call.request().url().toString());
            Utils.printLog("sent data: ", "data: " + gameListReq);

            call.enqueue(new Callback<GameListResponse>() {
                @Override
                public void onResponse(Call<GameListResponse> call, Response<GameListResponse> response) {
                    if (response.body() != null) {
                        listener.onResponse(Constants.API_GAMELIST, response.body(), response.code());
                    } else {
                        listener.onResponseNull(Constants.API_GAMELIST, response.code());
                    }
                }

                @Override
                public void onFailure(Call<GameListResponse> call, Throwable t) {
                    listener.onFailure(Constants.API_GAMELIST, t.toString());
                }
            });
        } catch (Exception ex) {
            Log.d("fetchGame", "Exception in fetchGame");
        }
    }
    /**
     * Same flow as fetchCategory with no body, and results are tagged API_ALLGAMELIST (123).
     */
    public void fetchAllGame(final OnAPIListener listener) {
        mListener = listener;
        try {
            Call<AllGameResponse> call = RetroClient.getApiService(getHttpClient()).fetchAllGame();

            Utils.printLog("URL data: ", "Url: " + call.request().url().toString());


            call.enqueue(new Callback<AllGameResponse>() {
                @Override
                public void onResponse(Call<AllGameResponse> call, Response<AllGameResponse> response) {
                    if (response.body() != null) {
                        listener.onResponse(Constants.API_ALLGAMELIST, response.body(), response.code());
                    } else {
                        listener.onResponseNull(Constants.API_ALLGAMELIST, response.code());
                    }
                }

                @Override
                public void onFailure(Call<AllGameResponse> call, Throwable t) {
                    listener.onFailure(Constants.API_ALLGAMELIST, t.toString());
                }
            });
        } catch (Exception ex) {
            Log.d("fetchAllGame", "Exception in fetchAllGame");
        }
    }

    /**
     * Creates a new client on each call, so every request gets the interceptor and timeouts below.
     * If building fails, a plain OkHttpClient with neither the Authorization header nor the custom
     * timeouts is returned.
     */
    private OkHttpClient getHttpClient() {
        try {
            OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request.Builder mBuilder = chain.request().newBuilder();
                                // The key is read when each request is sent, so a key saved after
                                // the client was built is still used, and header() replaces any
                                // Authorization value already on the request.
                                mBuilder.header("Authorization", SessionManager.getInstance(context).getApiKey());
                                Log.e("AUTHORIZATION", "authorization header set");
                            return chain.proceed(mBuilder.build());

                        }
                    });

            // Connect and read timeouts are each 100 seconds, well above OkHttp's 10-second
            // defaults.
            httpClient.connectTimeout(100, TimeUnit.SECONDS);
            httpClient.readTimeout(100, TimeUnit.SECONDS);

            return httpClient.build();
        } catch (Exception ex) {
            Log.d("OkHttpClient", "Exception in OkHttpClient");
            return new OkHttpClient();
        }
    }
}
