/*
 * Main screen: a four-column grid of games and a drawer listing categories, both filled by server
 * requests sent at start, which also stores a screen-width scale. The activity is the RetroManager
 * listener for three request ids and the tap target for three adapters. A category tap sets
 * isFromDrawer and the session catid, then the game-list reply refills the grid. A game tap clears
 * isFromDrawer, saves the game's details in SessionManager and fetches again, and that reply opens
 * the horizontal or vertical screen from the saved values. Null or failed replies show a
 * no-internet dialog whose OK repeats the same request.
 */
package com.quaravio.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.R;
import com.quaravio.adapter.AllGameListAdapter;
import com.quaravio.adapter.DrawerClickAdapter;
import com.quaravio.adapter.MenuAdapter;
import com.quaravio.network.RetroManager;
import com.quaravio.reqmodels.GameList.GameListReq;
import com.quaravio.responsemodels.AllGame.AllGameResponse;
import com.quaravio.responsemodels.CategoryList.CategoryListResponse;
import com.quaravio.responsemodels.GameList.GameListResponse;
import com.quaravio.subcategory.BaseResponse;
import com.quaravio.utils.Constants;
import com.quaravio.utils.SMBDialogUtils;
import com.quaravio.utils.SessionManager;
import com.quaravio.utils.Utils;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * The two clicked_Image overloads serve different adapters and are told apart only by parameter
 * type: AllGameResponse items from the all-games grid, GameListResponse items from a category's
 * grid.
 */
public class Dashboard extends BaseActivity implements RetroManager.OnAPIListener, AllGameListAdapter.Clicked_Image, MenuAdapter.Clicked_Menu_Image, DrawerClickAdapter.Clicked_Image {

    private static final String TAG = "Dashboard";
    RetroManager retroManager;
    TextView tvHome,tvfeenuoffline,tvSupport,tvContactUs;
    private DrawerLayout mDrawerLayout;
    AdView mAdView;
    RecyclerView rcvList, rcvMenuList;
    AllGameListAdapter adapter;
    MenuAdapter menuAdapter;
    DrawerClickAdapter drawerClickAdapter;
    AllGameResponse allGameResponse;
    CategoryListResponse categoryListResponse;
    GameListResponse gameListResponse;
    private InterstitialAd mInterstitialAd;

    ArrayList<GameListResponse.ResponseGame> responseGames;


    String gameImg, gameName;
    /**
     * Set true by a category tap and false by a game tap. onResponse reads it to decide whether an
     * API_GAMELIST reply refills the grid or launches a game.
     */
    boolean isFromDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_drawer);
        setTitleNull();

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView mNavigationView = (NavigationView) findViewById(R.id.nav_view);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mDrawerLayout.openDrawer(Gravity.START);
            }
        });

        // Locked closed, so the edge swipe cannot open the drawer; the toolbar icon opens it
        // through openDrawer instead.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        retroManager = new RetroManager(this);
        sessionManager = SessionManager.getInstance(this);

        rcvList = (RecyclerView) findViewById(R.id.rcvList);
        // This one grid first shows all games and later shows a category's games, swapping
        // adapters in onResponse.
        rcvList.setLayoutManager(new GridLayoutManager(this, 4));


        rcvMenuList = (RecyclerView) findViewById(R.id.rcvMenuList);
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvMenuList.setLayoutManager(lm);


        tvHome = (TextView) findViewById(R.id.tvHome);
        tvfeenuoffline = (TextView) findViewById(R.id.tvfeenuoffline);
        tvSupport = (TextView) findViewById(R.id.tvSupport);
        tvContactUs = (TextView) findViewById(R.id.tvContactUs);


        tvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starts a fresh Dashboard and finishes this one. The startup fetches run again
                // and any category shown in the grid is dropped.
                goToActivity(Dashboard.class, null, false);
                finish();


            }
        });

        tvfeenuoffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the store listing of a separate package with a referrer tag. The web URL
                // is the fallback when no app handles the market scheme and
                // ActivityNotFoundException is thrown.
                final String appPackageName = "com.quaravio.offlinegames";
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName + "&referrer=utm_source%3Dfeenu_online")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName + "&referrer=utm_source%3Dfeenu_online")));
                }
            }
        });


        tvSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Support At Quaravio Games");

                // A mailto URI with ACTION_SENDTO limits the choice to mail apps. The subject is
                // URI-encoded so its spaces survive parsing.
                String uriText = "mailto:support@mail.example" +
                        "?&subject=" + Uri.encode("Support At Quaravio Games");
                Uri uri = Uri.parse(uriText);

                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                sendIntent.setData(uri);

                // With no mail app installed, the tap only logs and the user sees nothing.
                try {
                    startActivity(sendIntent);
                }
                catch(ActivityNotFoundException e)
                {
                    Log.e("Dashboard", "error No Activity For Mail");
                }


                emailIntent.setType("message/rfc822");
            }
        });


        tvContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateUs();
            }
        });



        // Offline at start, the dialog's OK retries both startup fetches. The scale save below is
        // skipped on that path, and the retry does not redo it.
        if (!isConnectionAvailable()) {
            showNoNetworkMsg("home");
            return;
        }
        // Both requests go out together. Only the all-games fetch shows the loading dialog, and
        // whichever reply arrives first hides it in onResponse.
        callfetchAllGameApi();
        callfetchCategoryApi();
        // Stores the result of getScale under "scale" in the private "setting" preferences file.
        getSharedPreferences("setting", MODE_PRIVATE).edit().putInt("scale", getScale()).apply();
    }


    public void rateUs() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }


    // Screen width as a percentage of a 960px reference width
    private int getScale() {
        Display display = ((WindowManager) getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
        // Example: a 1080-pixel-wide display gives 1080 / 960 = 1.125, times 100 is 112.5, and
        // intValue truncates to 112. A 720-pixel display gives 75.
        Double val = (double) display.getWidth() / 960;
        val = val * 100d;
        return val.intValue();
    }

    /**
     * The tag decides what OK retries: "home" reruns both startup fetches, "game" reruns the game
     * fetch, and any other tag only closes the dialog.
     */
    public void showNoNetworkMsg(final String callToApi) {
        // Once the activity is finishing, no dialog is attached to a window that is going away.
        if (isFinishing()) {
            return;
        }
        SMBDialogUtils.showSMBDialogOK(this, getString(R.string.no_internet), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (callToApi.equalsIgnoreCase("home")) {
                    callfetchAllGameApi();
                    callfetchCategoryApi();
                } else if (callToApi.equalsIgnoreCase("game")) {
                    callfetchGameApi();
                }
            }
        });
    }


    /**
     * Has no connectivity check and no loading dialog. A null or failed reply comes back through
     * onResponseNull or onFailure, which offer a retry.
     */
    private void callfetchCategoryApi() {
        retroManager.fetchCategory(this);
    }


    /**
     * Shows the loading dialog but leaves the connectivity check to its callers: onCreate, the
     * "home" retry and the reply handlers.
     */
    private void callfetchAllGameApi() {
        showLoadingDialog();
        retroManager.fetchAllGame(this);
    }

    /**
     * Unlike the other two fetches, it checks the network itself and offers a "game" retry when
     * offline. It shows no loading dialog.
     */
    private void callfetchGameApi() {
        if (!isConnectionAvailable()) {
            showNoNetworkMsg("game");
            return;
        }

        GameListReq req = new GameListReq();
        // The category comes from the session key that the tap handlers just wrote, so a retry
        // asks for the last tapped category again.
        req.setCatID(sessionManager.getInt("catid"));
        Log.e("Dashboard", "Category id in gamelist" + sessionManager.getInt("catid"));
        retroManager.fetchGame(this, req);
    }

    /**
     * super is not called, so Back does not close the screen directly. Only the yes button in the
     * exit dialog finishes the activity.
     */
    @Override
    public void onBackPressed() {
        {
            final Dialog connectionDialog = new Dialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
            connectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            connectionDialog.setContentView(R.layout.custom_dialog);
            if (connectionDialog.getWindow() != null) {
                // The window background is transparent, so only the custom layout's own drawing
                // shows.
                connectionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        android.graphics.Color.TRANSPARENT));
            }
            ImageView img = (ImageView) findViewById(R.id.img);
            TextView tv = (TextView) connectionDialog.findViewById(R.id.tv);
            TextView tv2 = (TextView) connectionDialog.findViewById(R.id.tv2);
            ImageView imgyes = (ImageView) connectionDialog.findViewById(R.id.img_yes);
            ImageView imgno = (ImageView) connectionDialog.findViewById(R.id.img_no);
            ImageView imgclose = (ImageView) connectionDialog.findViewById(R.id.img_close);
            tv.setText("Exit");
            imgyes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    connectionDialog.dismiss();
                }
            });
            // The no and close buttons only dismiss the dialog, leaving the user on the dashboard.
            imgno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connectionDialog.dismiss();
                }
            });
            imgclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connectionDialog.dismiss();
                }
            });
            connectionDialog.show();


        }
    }


    @Override
    public void onResponse(int requestId, BaseResponse responseModel, int statusCode) {
        // Hidden for every reply before dispatch, including category and game-list replies whose
        // requests never showed it.
        hideLoadingDialog();
        switch (requestId) {

            case Constants.API_CATEGORYLIST:
                categoryListResponse = (CategoryListResponse) responseModel;
                Utils.printLog("CategoryList Response", "response is " + categoryListResponse);
                if (categoryListResponse.isStatus()) {
                    Log.e("DashboardTEST", "In Category List Activity ");
                    menuAdapter = new MenuAdapter(this, categoryListResponse.getResopnseCategory());
                    // setCMI routes category taps to Clicked_Menu_Image.
                    menuAdapter.setCMI(this);
                    rcvMenuList.setAdapter(menuAdapter);

                } else {
                    showToast(categoryListResponse.getMsg());
                }
                break;

            case Constants.API_GAMELIST:
                gameListResponse = (GameListResponse) responseModel;
                Utils.printLog("GameList Response", "response is " + gameListResponse);
                if (gameListResponse.isStatus()) {
                    responseGames = gameListResponse.getResponseGames(); //gameList
                    // After a category tap, the grid is refilled with that category's games
                    // through DrawerClickAdapter. Its taps arrive in the GameListResponse overload
                    // of clicked_Image.
                    if (isFromDrawer) {
                        drawerClickAdapter = new DrawerClickAdapter(this, gameListResponse.getResponseGames());
                        drawerClickAdapter.setCI(this);
                        rcvList.setAdapter(drawerClickAdapter);
                    } else {
                        // After a game tap, the game is launched instead. The bundle values come
                        // from the session keys the tap handler wrote, not from the reply.
                        Bundle b = new Bundle();
                        b.putString("URL", sessionManager.getString("url"));
                        b.putString("IMAGE", sessionManager.getString("game_image"));
                        b.putString("NAME", sessionManager.getString("game_name"));
                        // Case is ignored. A type other than Horizontal or Vertical launches
                        // nothing and shows no message.
                        if (sessionManager.getString("type").equalsIgnoreCase("Horizontal")) {
                            goToActivity(HorizontalActivity.class, b, true);
                        } else if (sessionManager.getString("type").equalsIgnoreCase("Vertical")) {
                            goToActivity(VerticalActivity.class, b, true);
                        }
                    }
                } else {

                    showToast(gameListResponse.getMsg());
                }
                break;

            case Constants.API_ALLGAMELIST:
                allGameResponse = (AllGameResponse) responseModel;
                Utils.printLog("All Game Response", "response is " + allGameResponse);
                if (allGameResponse.isStatus()) {
                    Log.e("DashboardTEST", "In All Game List Activity ");
                    adapter = new AllGameListAdapter(this, allGameResponse.getResopnseAllGames());
                    // setCI routes taps in this grid to the AllGameResponse overload of
                    // clicked_Image.
                    adapter.setCI(this);
                    rcvList.setAdapter(adapter);

                } else {
                    showToast(allGameResponse.getMsg());
                }

                break;

        }

    }

    @Override
    public void onResponseNull(int requestId, int statusCode) {
        hideLoadingDialog();

        // Each request id gets the same no-internet dialog, and its OK repeats only that one
        // request.
        switch (requestId) {

            case Constants.API_CATEGORYLIST:
                if (isFinishing()) {
                    return;
                }
                SMBDialogUtils.showSMBDialogOK(this, getString(R.string.no_internet), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callfetchCategoryApi();
                    }
                });
                break;

            case Constants.API_GAMELIST:
                if (isFinishing()) {
                    return;
                }
                SMBDialogUtils.showSMBDialogOK(this, getString(R.string.no_internet), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The retry reads catid from the session again and keeps the current
                        // isFromDrawer, so it repeats the same kind of game-list request.
                        callfetchGameApi();
                    }
                });
                break;

            case Constants.API_ALLGAMELIST:
                if (isFinishing()) {
                    return;
                }
                SMBDialogUtils.showSMBDialogOK(this, getString(R.string.no_internet), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callfetchAllGameApi();
                    }
                });
                break;

        }

    }

    @Override
    public void onFailure(int requestId, String error_msg) {
        hideLoadingDialog();

        // The error_msg passed in is not shown. Every failure uses the no-internet text, with the
        // same retry per request as onResponseNull.
        switch (requestId) {

            case Constants.API_CATEGORYLIST:
                if (isFinishing()) {
                    return;
                }
                SMBDialogUtils.showSMBDialogOK(this, getString(R.string.no_internet), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callfetchCategoryApi();
                    }
                });
                break;

            case Constants.API_GAMELIST:
                if (isFinishing()) {
                    return;
                }
                SMBDialogUtils.showSMBDialogOK(this, getString(R.string.no_internet), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callfetchGameApi();
                    }
                });
                break;

            case Constants.API_ALLGAMELIST:
                if (isFinishing()) {
                    return;
                }
                SMBDialogUtils.showSMBDialogOK(this, getString(R.string.no_internet), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callfetchAllGameApi();
                    }
                });
                break;

        }

    }

    @Override
    public void onForceLogout(String msg) {
        hideLoadingDialog();
        showToast(msg);
        forceLogout();
    }


    @Override
    public void clicked_Image(AllGameResponse.ResopnseAllGame game, int position) {

        // Cleared so that the API_GAMELIST reply launches this game instead of refilling the grid.
        isFromDrawer = false;

        // All six keys are written before the fetch because onResponse reads url, type, game_name
        // and game_image back when the reply arrives.
        sessionManager.setInt("catid", game.getCatID());
        sessionManager.setInt("game_id", game.getGameID());
        sessionManager.setString("url", game.getGameUrl());
        sessionManager.setString("type", game.getType());
        sessionManager.setString("game_name", game.getGameName());
        sessionManager.setString("game_image", game.getGameImage());
        Log.e(TAG, "Game Id Is game_id");
        callfetchGameApi();

    }




    @Override
    public void Clicked_Menu_Image(CategoryListResponse.ResopnseCategory category, int position) {

        // Set before the fetch so that the reply is treated as a category listing for the grid.
        isFromDrawer = true;

        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
        // Only the category id is stored. The url, type and other game keys keep the values from
        // the last game tap.
        sessionManager.setInt("catid", category.getCatID());
        callfetchGameApi();
        Log.e("TEST11", "Category id on click of adapter" + category.getCatID());
    }

    /**
     * Handles taps on a category's games shown by DrawerClickAdapter. It stores the same keys as
     * the all-games overload, so the game launches the same way.
     */
    @Override
    public void clicked_Image(GameListResponse.ResponseGame game, int position) {

        // Cleared so that the reply launches the game rather than listing its category again.
        isFromDrawer = false;

        sessionManager.setInt("catid", game.getCatID());
        sessionManager.setInt("game_id", game.getGameID());
        sessionManager.setString("url", game.getGameUrl());
        sessionManager.setString("type", game.getType());
        sessionManager.setString("game_name", game.getGameName());
        sessionManager.setString("game_image", game.getGameImage());
        Log.e("TEST1234", "Game Id Is game_id");
        callfetchGameApi();
    }
}
