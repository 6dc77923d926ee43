/*
 * Robolectric tests of the all-games screen. One test checks that the grid shows four games and
 * that tapping the second opens the portrait player with that game's name and play URL. The other
 * checks that a false status, an empty 204 body or a refused connection ends in a toast with the
 * loader hidden, and that no network brings up the no-internet dialog.
 */
package com.quaravio;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import com.quaravio.activities.AllGame;
import com.quaravio.activities.VerticalActivity;
import com.quaravio.standin.GameService;
import com.quaravio.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static com.quaravio.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllGameTest {

    private static AllGame start() {
        // setup takes the screen through create, start and resume before it is returned.
        return Robolectric.buildActivity(AllGame.class, new Intent(RuntimeEnvironment.getApplication(), AllGame.class)).setup().get();
    }

    @Test
    public void gridOfAllGamesAndTapOpensPlayerForThatGame() throws Exception {
        GameService service = AppHarness.startService();
        try {
            SessionManager.getInstance(RuntimeEnvironment.getApplication()).clearData();
            final AllGame screen = start();
            final RecyclerView grid = (RecyclerView) screen.findViewById(R.id.rcvList);
            waitUntil(() -> grid.getAdapter() != null);
            assertEquals(4, grid.getAdapter().getItemCount());

            AppHarness.tap(grid, 1);
            waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent player = shadowOf(screen).getNextStartedActivity();
            assertEquals(VerticalActivity.class.getName(), player.getComponent().getClassName());
            assertEquals("Ninja Run", player.getStringExtra("NAME"));
            assertEquals(service.baseUrl().replace("webservice/", "play/ninja-run/"), player.getStringExtra("URL"));
        } finally {
            service.stop();
        }
    }

    private static void assertToastAndLoaderHidden(String toast) throws Exception {
        // The match uses startsWith because a failure toast may carry more text after the
        // exception class name; the latest dialog is then expected to be the loader, now
        // dismissed.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(toast));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void errorAnswersShowToastAndHideLoaderAndNoNetworkShowsDialog() throws Exception {
        MockWebServer server = new MockWebServer();
        System.setProperty("api.base.url", server.url("/ws/").toString());
        try {
            server.enqueue(new MockResponse().setBody("{\"status\":false,\"msg\":\"Down for maintenance\"}"));
            start();
            assertToastAndLoaderHidden("Down for maintenance");
            // A 204 has no body, so the screen is expected to show the null_response string
            // instead of a service message.
            server.enqueue(new MockResponse().setResponseCode(204));
            start();
            assertToastAndLoaderHidden(RuntimeEnvironment.getApplication().getString(R.string.null_response));
        } finally {
            server.shutdown();
        }
        // From here every request fails to connect, so the toast is expected to begin with the
        // connection exception's class name.
        AppHarness.pointAtClosedPort();
        start();
        assertToastAndLoaderHidden("java.net.ConnectException");

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen is expected to skip the request and show the
        // no-internet dialog instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        AppHarness.assertNoInternetDialog();
    }
}
