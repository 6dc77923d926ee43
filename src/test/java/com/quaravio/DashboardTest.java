/*
 * Robolectric tests of the home screen against a local game service that is started before each
 * test and stopped after it. They check that the grid and the drawer menu fill, and that a tile
 * stores its game in the session and opens the landscape or portrait player for its type. They
 * also check that a drawer category swaps the grid to its own games, and cover the drawer links,
 * the back-press exit dialog and the no-internet retry dialog. Finally, an empty body or a dropped
 * connection must offer that same retry dialog and repeat the request.
 */
package com.quaravio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quaravio.activities.Dashboard;
import com.quaravio.activities.HorizontalActivity;
import com.quaravio.activities.VerticalActivity;
import com.quaravio.adapter.DrawerClickAdapter;
import com.quaravio.standin.GameService;
import com.quaravio.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static com.quaravio.AppHarness.assertNoInternetDialog;
import static com.quaravio.AppHarness.name;
import static com.quaravio.AppHarness.tap;
import static com.quaravio.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private GameService service;
    private Dashboard home;
    private RecyclerView grid;
    private RecyclerView menu;

    @Before
    public void setUp() throws Exception {
        service = AppHarness.startService();
    }

    @After
    public void tearDown() {
        service.stop();
    }

    /**
     * Returns 0 while no adapter is set yet, so waits can poll before the first answer arrives.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private void startHome() {
        home = Robolectric.buildActivity(Dashboard.class).setup().get();
        grid = (RecyclerView) home.findViewById(R.id.rcvList);
        menu = (RecyclerView) home.findViewById(R.id.rcvMenuList);
    }

    private void startHomeLoaded() throws Exception {
        startHome();
        // Four games and three categories are the counts expected from the local service; both
        // lists must be filled before a test taps an item or reads a name.
        waitUntil(() -> count(grid) == 4 && count(menu) == 3);
    }

    private Intent waitForStartedScreen() throws Exception {
        // Peeking first leaves the intent in place during the wait; taking it afterwards lets the
        // next call see the next start.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    private static void assertPlayer(Intent player, Class<?> screen, String name, String url) {
        assertEquals(screen.getName(), player.getComponent().getClassName());
        assertEquals(name, player.getStringExtra("NAME"));
        assertEquals(url, player.getStringExtra("URL"));
        assertTrue(player.getStringExtra("IMAGE").endsWith(".png"));
    }

    private static void clickOk() {
        // Presses OK on the newest alert dialog, which in these tests is the no-internet dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void homeShowsEveryGameAndCategoryAndStoresScale() throws Exception {
        startHomeLoaded();
        assertEquals("Tile Match", name(grid, 3));
        assertEquals("Racing", name(menu, 2));
        // The screen is expected to save a scale value in the setting preferences; only its
        // presence is checked.
        assertTrue(home.getSharedPreferences("setting", Context.MODE_PRIVATE).contains("scale"));
    }

    @Test
    public void homeTileStoresGameAndOpensPlayerForItsType() throws Exception {
        startHomeLoaded();
        tap(grid, 0);

        // Space Blaster is a Horizontal game, so it is expected to open in the landscape player.
        assertPlayer(waitForStartedScreen(), HorizontalActivity.class, "Space Blaster", service.baseUrl().replace("webservice/", "play/space-blaster/"));
        SessionManager session = SessionManager.getInstance(home);
        // The tapped game's category ID 1, game ID 11 and type are expected in the session once
        // the player starts.
        assertEquals(1, session.getInt("catid"));
        assertEquals(11, session.getInt("game_id"));
        assertEquals("Horizontal", session.getString("type"));
        assertTrue(home.isFinishing());
    }

    /** Runs frames of the drawer's slide: without drawing, its settle animation advances only here. */
    private static void slide(DrawerLayout drawer) {
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Each pass first moves the clock by 16 ms; 60 passes give about 960 ms, enough for
            // the slide to settle open or shut.
            drawer.computeScroll();
        }
    }

    /** Opens the drawer from the toolbar's navigation icon and taps the category at position. */
    private void openCategory(int position) throws Exception {
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.tb);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The navigation icon is the toolbar's ImageButton child, and clicking it is expected
            // to open the drawer.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        tap(menu, position);
        slide(drawer);
        // Tapping a category is expected to close the drawer as well as load that category's
        // games.
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
    }

    @Test
    public void drawerCategoryFillsGridWithItsGamesOnly() throws Exception {
        startHomeLoaded();
        openCategory(1);

        waitUntil(() -> grid.getAdapter() instanceof DrawerClickAdapter);
        // The category at position 1 is expected to hold two games, Block Drop and Tile Match, and
        // showing them must not start any screen.
        assertEquals(2, count(grid));
        assertEquals("Block Drop", name(grid, 0));
        assertEquals("Tile Match", name(grid, 1));
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void categoryGridTileOpensPlayer() throws Exception {
        startHomeLoaded();
        openCategory(1);
        waitUntil(() -> grid.getAdapter() instanceof DrawerClickAdapter);
        tap(grid, 0);

        // Block Drop is a Vertical game, so its tile is expected to open the portrait player.
        assertPlayer(waitForStartedScreen(), VerticalActivity.class, "Block Drop", service.baseUrl().replace("webservice/", "play/block-drop/"));
    }

    @Test
    public void drawerLinksStartTheirScreens() throws Exception {
        startHomeLoaded();
        home.findViewById(R.id.tvfeenuoffline).performClick();
        // The offline-games link is expected to open a store URL with a referrer, and the support
        // link a mailto SENDTO intent.
        assertEquals("market://details?id=com.quaravio.offlinegames&referrer=utm_source%3Dfeenu_online",
                shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.tvSupport).performClick();
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        // With no store app, Contact Us falls back to the web store page of this app.
        String web = "http://play.google.com/store/apps/details?id=com.quaravio";
        // With checkActivities on, startActivity throws for intents that no activity resolves, so
        // only the browser registered below for the web URL can receive Contact Us.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        home.findViewById(R.id.tvContactUs).performClick();
        assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());

        home.findViewById(R.id.tvHome).performClick();
        assertEquals(Dashboard.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backShowsExitDialogWhoseYesClosesAndNoAndCloseDismiss() throws Exception {
        startHome();
        // No and close are tried before yes, because yes finishes the screen and the loop needs it
        // alive for the next back press.
        for (int button : new int[]{R.id.img_no, R.id.img_close, R.id.img_yes}) {
            home.onBackPressed();
            Dialog exit = ShadowDialog.getLatestDialog();
            assertEquals("Exit", ((TextView) exit.findViewById(R.id.tv)).getText());
            exit.findViewById(button).performClick();
            assertFalse(exit.isShowing());
            // Only the yes button is expected to finish the screen.
            assertEquals(button == R.id.img_yes, home.isFinishing());
        }
    }

    @Test
    public void noNetworkDialogRetriesAndEmptyCategoryShowsServiceMessage() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With the active network removed, isConnectionAvailable returns false, so the screen is
        // expected to show the no-internet dialog instead of sending a request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startHome();
        assertNoInternetDialog();
        // The network is restored before OK is pressed, because OK is expected to retry the load.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        clickOk();
        waitUntil(() -> count(grid) == 4 && count(menu) == 3);

        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A category tap while offline must show the same dialog, and OK must then load that
        // category's two games.
        openCategory(0);
        assertNoInternetDialog();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        clickOk();
        waitUntil(() -> grid.getAdapter() instanceof DrawerClickAdapter && count(grid) == 2);

        // The third category has no games, so the service message is expected as the toast.
        tap(menu, 2);
        waitUntil(() -> "No games in this category yet".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyBodyAndFailedCallGiveRetryDialogThatRepeatsTheRequest() throws Exception {
        final Map<String, MockResponse> answers = new HashMap<>();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The server answers by the last path segment, so a test can swap any endpoint's
                // response partway through.
                return answers.get(request.getPath().substring(request.getPath().lastIndexOf('/') + 1));
            }
        });
        String games = "{\"status\":true,\"Game\":[{\"Cat_ID\":5,\"Game_Name\":\"Kart\",\"Type\":\"Horizontal\"}]}";
        // fetchAllGame first answers 204 with no body while the categories load, so the screen is
        // expected to show the no-internet dialog with one category in the menu.
        answers.put("fetchAllGame", new MockResponse().setResponseCode(204));
        answers.put("fetchCategory", new MockResponse().setBody("{\"status\":true,\"Category\":[{\"Cat_ID\":5,\"Cat_Name\":\"Karts\"}]}"));
        System.setProperty("api.base.url", server.url("/ws/").toString());
        try {
            startHome();
            waitUntil(() -> count(menu) == 1 && ShadowAlertDialog.getLatestAlertDialog() != null);
            assertNoInternetDialog();
            // The answer is swapped before OK, so the retried request gets the one-game list.
            answers.put("fetchAllGame", new MockResponse().setBody(games));
            clickOk();
            waitUntil(() -> count(grid) == 1);

            // The server drops the connection after reading the request, so the call fails and is
            // expected to bring up the same dialog.
            answers.put("fetchGame", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
            tap(menu, 0);
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertNoInternetDialog();
            answers.put("fetchGame", new MockResponse().setBody(games));
            clickOk();
            waitUntil(() -> grid.getAdapter() instanceof DrawerClickAdapter);
        } finally {
            server.shutdown();
        }
    }
}
