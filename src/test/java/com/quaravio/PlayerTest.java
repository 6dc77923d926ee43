/*
 * Checks both player screens. Each is started with URL, IMAGE and NAME extras and must load
 * exactly that URL in a WebView with JavaScript on. Each must also have the orientation its
 * manifest entry declares: landscape for the horizontal player and portrait for the vertical one.
 */
package com.quaravio;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quaravio.activities.HorizontalActivity;
import com.quaravio.activities.VerticalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private static void assertPlays(Class<? extends Activity> screen, int orientation) throws Exception {
        String url = "http://localhost/play/block-drop/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("URL", url).putExtra("IMAGE", "block-drop.png").putExtra("NAME", "Block Drop");
        Activity player = Robolectric.buildActivity(screen, intent).setup().get();

        // The WebView is the only view set as content, so it is the first child of the content
        // frame.
        WebView web = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The orientation is read from the activity info in the manifest, not from the running
        // screen.
        assertEquals(orientation, player.getPackageManager().getActivityInfo(player.getComponentName(), 0).screenOrientation);
    }

    @Test
    public void playersLoadTheGameWithJavaScriptInTheirOrientation() throws Exception {
        assertPlays(HorizontalActivity.class, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertPlays(VerticalActivity.class, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
