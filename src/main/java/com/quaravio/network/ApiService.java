/*
 * Declares the three POST endpoints that Retrofit turns into calls. The category and all-game
 * fetches send no body, while fetchGame serializes its GameListReq argument to JSON as the request
 * body.
 */
package com.quaravio.network;

import com.quaravio.reqmodels.GameList.GameListReq;
import com.quaravio.responsemodels.AllGame.AllGameResponse;
import com.quaravio.responsemodels.CategoryList.CategoryListResponse;
import com.quaravio.responsemodels.GameList.GameListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Only this endpoint declares the JSON content type explicitly, even though it sends no body.
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("fetchCategory")
    Call<CategoryListResponse> fetchCategory();

    @POST("fetchGame")
    Call<GameListResponse> fetchGame(@Body GameListReq gameListReq);

    @POST("fetchAllGame")
    Call<AllGameResponse> fetchAllGame();

}
