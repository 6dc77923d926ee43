/*
 * Static helpers for UI and debugging: JSON parsing with logging, asset fonts, keyboard hiding,
 * dimension and inch-to-pixel conversion, an email pattern, a signing-key hash printer,
 * error-level logging and date reformatting. Several helpers log failures and return null, an
 * empty string or nothing instead of throwing.
 */
package com.quaravio.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class Utils {
    public static final String TAG = "Utils";

    /**
     * Returns null when result cannot be parsed as a JSON object, logging the raw input. Catching
     * Throwable also swallows errors, not only JSONException.
     */
    public static JSONObject getJsonObjectFromString(String result) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            Log.d(TAG, jsonObject.toString());
        } catch (Throwable tx) {
            Log.e(TAG, "Could not parse malformed JSON: \"" + result + "\"");
        }
        return jsonObject;
    }

    public static Typeface getStylishFont(Context context) {
        // Loads the typeface from assets on every call, and a missing asset file throws at
        // runtime.
        return Typeface.createFromAsset(context.getAssets(), "fonts/Lobster_1_4.otf");
    }

    /**
     * Declares Exception although nothing checked is thrown inside, so every caller must catch or
     * rethrow it.
     */
    public static Typeface getLatoFont(Context context) throws Exception {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf");
    }


    /**
     * Close the keyboard
     *
     * @param mContext activity context
     */
    public static void closeKeyboard(Activity mContext) {
        try {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus is null when no view has focus, and then nothing is hidden. Any
            // exception is swallowed silently.
            if (imm != null && mContext.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Convert dp to px
     *
     * @param mContext context
     * @param resId    to be converted
     */
    public static int dpToPx(Context mContext, int resId) {

        // resId must be a dimension resource id. getDimensionPixelSize scales it by screen density
        // and rounds, so a 16dp dimension at density 2.0 gives 32 pixels. The lookup runs twice,
        // once only for this log.
        Log.e("DP", mContext.getResources().getDimensionPixelSize(resId) + "");
        return mContext.getResources().getDimensionPixelSize(resId);
    }


    public static int setViewWidthInInches(Activity mContext, float sizeinInches) {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Uses the horizontal dpi and rounds, so 1.5 inches at 320 xdpi gives 480 pixels. Only the
        // width is computed and no view is changed.
        float px = sizeinInches * displaymetrics.xdpi;
        Log.e("INCHES", "px is " + Math.round(px));
        return Math.round(px);
    }


    /**
     * Matches an email-like token between word boundaries whose final domain part has two to four
     * letters, so a domain ending in five or more letters does not match.
     */
    public static final String regEx = "\\b[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}\\b";
    //---printKeyHash will give the key hash for this code---//


    /**
     * Method to get the key hash, this will also print the package name.
     *
     * @param context activityContext
     */
    @SuppressLint("PackageManagerGetSignatures")
    public String printKeyHash(Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            String packageName = context.getPackageName();
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Log.e("Package Name=", context.getApplicationContext().getPackageName());

            // Each signing certificate is hashed with SHA-1 and Base64-encoded, and Base64.DEFAULT
            // appends a line break. With several signatures only the last hash is returned, and
            // null if the lookup or hashing fails.
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.e("Key Hash=", key);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("Name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        return key;
    }


    public static void printLog(String tag, String message) {
        // Always logs at error level, with no check of the RELEASE flag, so every message sent
        // here appears in logcat as an error.
        Log.e(tag, message);
    }

    /**
     * Parses with the first pattern and formats with the second using the default locale, so
     * "14:05" read with "HH:mm" and written with "hh:mm a" gives "02:05 PM" in an English locale.
     * Any parse failure or null input returns an empty string.
     */
    public static String formatDateFromOneToAnother(String dateToBeParsed, String givenformat, String resultFormat) {
        printLog("date", "date is " + dateToBeParsed);
        printLog("date", "givenformat is " + givenformat);
        printLog("date", "resultformat is " + resultFormat);
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(givenformat);
            SimpleDateFormat sdf2 = new SimpleDateFormat(resultFormat);
            Date date = sdf.parse(dateToBeParsed);
            return sdf2.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            printLog("date", "error is " + e.toString());
            return "";
        }
    }
}
