package com.quaravio;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quaravio.standin.GameService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the stand-in web service as the app's base URL, the main looper, and taps on grid items.
 */
public final class AppHarness {

    private AppHarness() {
    }

    public static GameService startService() throws IOException {
        // Port 0 takes any free port; baseUrl carries the one that was chosen.
        GameService service = new GameService(0);
        System.setProperty("api.base.url", service.baseUrl());
        return service;
    }

    /** Points the app at a loopback port that nothing listens on, so that every call fails. */
    public static void pointAtClosedPort() throws IOException {
        // The socket only picks a free port number and is closed at once, so nothing listens there
        // when the app connects.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("api.base.url", "http://127.0.0.1:" + socket.getLocalPort() + "/ws/");
        }
    }

    public static void assertNoInternetDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_internet), shadowOf(dialog).getMessage());
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round first idles the main looper, so callbacks posted by network threads run. The
        // sleep gives those threads time.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition met on the last round
            // still passes.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** Lays the list out on a phone-sized screen and returns the view of the item at position. */
    public static View item(RecyclerView list, int position) {
        // Until a layout pass, the list has made no holders and the lookup returns null. Only
        // items that fit on 1080x1920 get a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The name shown by the item at position. */
    public static CharSequence name(RecyclerView list, int position) {
        return ((TextView) item(list, position).findViewById(R.id.tvName)).getText();
    }

    /** Taps the item at position, as a finger would. */
    public static void tap(RecyclerView list, int position) {
        // Runs the OnClickListener that bind set on the item view.
        item(list, position).performClick();
    }
}
