/*
 * Shows every game from the server in a four-column grid and launches the one the user taps. The
 * activity is its own RetroManager listener: onCreate sends the all-games request, and onResponse
 * routes each reply by request id. A tap first saves the game's category, URL, orientation type,
 * name and image into SessionManager, then requests that category's game list. When that reply
 * succeeds, the launch bundle and the choice of screen are read back from those same session keys,
 * so the saves must happen before the request.
 */
package com.quaravio.activities;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.quaravio.R;
import com.quaravio.adapter.AllGameListAdapter;
import com.quaravio.network.RetroManager;
import com.quaravio.reqmodels.GameList.GameListReq;
import com.quaravio.responsemodels.AllGame.AllGameResponse;
import com.quaravio.responsemodels.GameList.GameListResponse;
import com.quaravio.subcategory.BaseResponse;
import com.quaravio.utils.Constants;
import com.quaravio.utils.SessionManager;
import com.quaravio.utils.Utils;

import java.util.ArrayList;

public class AllGame extends BaseActivity implements RetroManager.OnAPIListener ,  AllGameListAdapter.Clicked_Image{

    private static final String TAG = "AllGame";
    RetroManager retroManager;
    RecyclerView rcvList;
    AllGameResponse allGameResponse;
    AllGameListAdapter adapter;
    GameListResponse gameListResponse;
    ArrayList<GameListResponse.ResponseGame> responseGames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_game);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);

        retroManager = new RetroManager(this);
        // sessionManager is inherited from BaseActivity. It must be set here before any tap
        // handler or reply reads session keys.
        sessionManager = SessionManager.getInstance(this);


        rcvList = (RecyclerView) findViewById(R.id.rcvList);
        // Four cells per row. The 50-view cache keeps scrolled-away cells built, so scrolling back
        // does not rebind them.
        rcvList.setLayoutManager(new GridLayoutManager(this,4));
        rcvList.setHasFixedSize(true);
        rcvList.setItemViewCacheSize(50);
        rcvList.setDrawingCacheEnabled(true);
        rcvList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);


        callfetchAllGameApi();
    }

    private void callfetchAllGameApi() {
       // Offline, only the no-network message appears and no loading dialog is shown, so the
       // screen never waits on a request that was not sent.
       if (!isConnectionAvailable()) {
            showNoNetworkMsg();
            return;
        }
        showLoadingDialog();
        retroManager.fetchAllGame(this);

    }


    @Override
    public void onResponse(int requestId, BaseResponse responseModel, int statusCode) {
        // Hidden before dispatch, so every reply, successful or not, clears the dialog shown by
        // either fetch method.
        hideLoadingDialog();
        switch (requestId) {

            case Constants.API_ALLGAMELIST:
                allGameResponse = (AllGameResponse) responseModel;
                Utils.printLog("All Game Response", "response is " + allGameResponse);
                if (allGameResponse.isStatus()) {
                    Log.e("AllGameTEST","In All Game List Activity ");
                    // A new adapter is built for each reply, and setCI makes this activity the tap
                    // target, so taps arrive in clicked_Image.
                    adapter = new AllGameListAdapter(this,allGameResponse.getResopnseAllGames());
                    adapter.setCI(this);
                    rcvList.setAdapter(adapter);

                } else {
                    showToast(allGameResponse.getMsg());
                }

                break;

            case Constants.API_GAMELIST:
                gameListResponse = (GameListResponse) responseModel;
                Utils.printLog("GameList Response", "response is " + gameListResponse);
                if (gameListResponse.isStatus()) {
                    // The launch below does not depend on this list; it uses only the session
                    // values that clicked_Image wrote.
                    responseGames = gameListResponse.getResponseGames();
                    Bundle b = new Bundle();
                    b.putString("URL", sessionManager.getString("url"));
                    b.putString("IMAGE", sessionManager.getString("game_image"));
                    b.putString("NAME", sessionManager.getString("game_name"));
                    // The match ignores case, so "horizontal" or "VERTICAL" also launch. Any other
                    // type value leaves the user on this screen with no message.
                    if (sessionManager.getString("type").equalsIgnoreCase("Horizontal")) {
                        goToActivity(HorizontalActivity.class, b, true);
                    } else if (sessionManager.getString("type").equalsIgnoreCase("Vertical")) {
                        goToActivity(VerticalActivity.class, b, true);
                    }


                } else {
                    showToast(gameListResponse.getMsg());
                }

                break;

        }

    }

    @Override
    public void onResponseNull(int requestId, int statusCode) {
        // Only a toast is shown; no retry is offered here.
        hideLoadingDialog();
        showToast(getString(R.string.null_response));
    }

    @Override
    public void onFailure(int requestId, String error_msg) {
        hideLoadingDialog();
        showToast(error_msg);
    }

    @Override
    public void onForceLogout(String msg) {
        hideLoadingDialog();
        showToast(msg);
        forceLogout();
    }

    @Override
    public void clicked_Image(final AllGameResponse.ResopnseAllGame game, final int position) {
        // onResponse reads these keys when the game-list reply arrives, so they must be written
        // before callfetchGameApi runs.
        sessionManager.setInt("catid", game.getCatID());
        sessionManager.setString("url", game.getGameUrl());
        sessionManager.setString("type", game.getType());
        sessionManager.setString("game_name", game.getGameName());
        sessionManager.setString("game_image", game.getGameImage());
        callfetchGameApi();
    }

    private void callfetchGameApi() {
        if (!isConnectionAvailable()) {
            showNoNetworkMsg();
            return;
        }
        GameListReq req = new GameListReq();
        // The category is read back from the session key that clicked_Image just wrote, rather
        // than passed in.
        req.setCatID(sessionManager.getInt("catid"));
        showLoadingDialog();
        retroManager.fetchGame(this, req);

    }


}
