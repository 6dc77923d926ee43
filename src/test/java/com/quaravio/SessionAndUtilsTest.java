/*
 * Robolectric tests that check SessionManager and Utils against a real activity. The session test
 * writes values, reads them back, then calls clearData and expects the API key and category id to
 * be reset while the GCM token survives. The Utils tests cover fonts, JSON parsing, date
 * reformatting, dimension conversion, closing the keyboard and the signing-key hash. They also
 * check the fallbacks for bad input: null for broken JSON and an empty string for an unparseable
 * date.
 */
package com.quaravio;

import android.app.Activity;
import android.content.Context;
import android.content.pm.Signature;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quaravio.utils.Constants;
import com.quaravio.utils.SessionManager;
import com.quaravio.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionAndUtilsTest {

    /**
     * JUnit makes a new test-class instance per test method, so each test gets its own activity,
     * already driven through setup().
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void sessionReadsBackValuesAndClearDataKeepsGcmToken() {
        SessionManager session = SessionManager.getInstance(activity);
        session.setString(Constants.API_KEY, "key-42");
        session.setInt(Constants.CAT_ID, 7);
        session.setString(Constants.GCM_TOKEN, "token-1");
        assertEquals("key-42", session.getApiKey());
        assertEquals(7, session.getInt(Constants.CAT_ID));

        // After clearData the test expects an empty string and 0 for the cleared keys, but
        // GCM_TOKEN must still read back its old value.
        session.clearData();
        assertEquals("", session.getApiKey());
        assertEquals(0, session.getInt(Constants.CAT_ID));
        assertEquals("token-1", session.getString(Constants.GCM_TOKEN));
    }

    @Test
    public void utilsCallsWork() throws Exception {
        assertNotNull(Utils.getStylishFont(activity));
        assertNotNull(Utils.getLatoFont(activity));
        assertEquals("Puzzle", Utils.getJsonObjectFromString("{\"Cat_Name\":\"Puzzle\"}").getString("Cat_Name"));
        assertEquals("2026-12-12", Utils.formatDateFromOneToAnother("12/12/2026", "dd/MM/yyyy", "yyyy-MM-dd"));
        // The app icon dimension resource is expected to convert to 48 px under Robolectric's
        // default display.
        assertEquals(48, Utils.dpToPx(activity, android.R.dimen.app_icon_size));
        // A width of 1 inch should come out as the screen's horizontal dpi rounded, e.g. an xdpi
        // of 160.0 gives 160.
        assertEquals(Math.round(activity.getResources().getDisplayMetrics().xdpi), Utils.setViewWidthInInches(activity, 1f));

        EditText field = new EditText(activity);
        activity.setContentView(field);
        // Focus is set through the shadow so closeKeyboard finds a focused view. The keyboard is
        // then shown first, so the final check proves it was actually hidden.
        shadowOf(activity).setCurrentFocus(field);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(field, 0);
        Utils.closeKeyboard(activity);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        byte[] certificate = {1, 2, 3};
        // Installs a known one-signature certificate for this package so the hash printKeyHash
        // computes is predictable.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[]{new Signature(certificate)};
        // The expected value is the SHA digest of the same bytes, Base64-encoded with flags 0
        // (DEFAULT, which ends with a newline).
        String expected = Base64.encodeToString(MessageDigest.getInstance("SHA").digest(certificate), 0);
        assertEquals(expected, new Utils().printKeyHash(activity));
    }

    @Test
    public void malformedJsonGivesNullAndBadDateGivesEmpty() {
        // Truncated JSON must give null rather than throw.
        assertNull(Utils.getJsonObjectFromString("{\"Cat_Name\": "));
        assertEquals("", Utils.formatDateFromOneToAnother("31st of May", "dd/MM/yyyy", "yyyy-MM-dd"));
    }
}
