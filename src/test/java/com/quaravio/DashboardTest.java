package com.quaravio;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;

import com.quaravio.activities.Dashboard;
import com.quaravio.standin.GameService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quaravio.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private GameService service;

    @Before
    public void setUp() throws Exception {
        service = AppHarness.startService();
    }

    @After
    public void tearDown() {
        service.stop();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void homeShowsEveryGameAndCategoryAndStoresScale() throws Exception {
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        final RecyclerView grid = (RecyclerView) home.findViewById(R.id.rcvList);
        final RecyclerView menu = (RecyclerView) home.findViewById(R.id.rcvMenuList);

        waitUntil(() -> count(grid) == 4 && count(menu) == 3);
        SharedPreferences setting = home.getSharedPreferences("setting", Context.MODE_PRIVATE);
        assertTrue(setting.contains("scale"));
    }
}
