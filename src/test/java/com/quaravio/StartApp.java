/*
 * Starts the local game service, then resolves the launcher activity from the manifest's launch
 * intent and builds it under Robolectric. Once both lists have adapters, it prints each item of
 * the game grid and the category drawer. Finally it stops the service.
 */
package com.quaravio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.quaravio.standin.GameService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start, not a test (the plain test run leaves it out): starts the stand-in web
 * service, launches the manifest's launcher activity under Robolectric and prints what the home
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        GameService service = AppHarness.startService();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch component's class is loaded by name and narrowed to Activity; asSubclass
        // throws ClassCastException if it isn't one.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.rcvList);
        RecyclerView drawer = (RecyclerView) home.findViewById(R.id.rcvMenuList);
        // The adapters are only present after the home screen has its data, so printing waits
        // until both are non-null.
        AppHarness.waitUntil(() -> grid.getAdapter() != null && drawer.getAdapter() != null);
        System.out.println("== " + launcher.getSimpleName() + " (launcher) against " + service.baseUrl());
        print("Game grid", grid);
        print("Category drawer", drawer);
        service.stop();
    }

    private static void print(String title, RecyclerView list) {
        System.out.println(title + ":");
        // The item count is read from the adapter on each pass; an empty list prints only its
        // title.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            System.out.println("  " + AppHarness.name(list, i));
        }
    }
}
