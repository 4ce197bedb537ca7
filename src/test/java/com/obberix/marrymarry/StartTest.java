/*
 * Checks a cold start: the manifest's Application subclass is created with Fresco ready and sends
 * its start report to StubServer, then the launch intent opens HomePageActivity titled 首页, with
 * the back button hidden and all 24 picture tiles shown.
 */
package com.obberix.marrymarry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.obberix.marrymarry.activity.HomePageActivity;
import com.obberix.marrymarry.stubs.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void appStartsFromManifestAndShowsHomePage() throws Exception {
        // Robolectric builds this Application from the manifest, so the instanceof check proves
        // the manifest names MyApplication.
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertTrue(Fresco.hasBeenInitialized());
        // LBStat.start() 的启动统计到达统计服务
        await(() -> StubServer.counts.stream().anyMatch(c -> c.startsWith("http://stat.example/count.do?sc=")));

        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER entry of the manifest, so this
        // checks the declaration, not only the class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomePageActivity.class.getName(), launch.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(HomePageActivity.class, launch).setup().get();
        assertEquals("首页", ((TextView) home.findViewById(R.id.tv_list_title)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.rl_back).getVisibility());
        for (int i = 1; i <= 24; i++) {
            // Tiles rl_pic1 to rl_pic24 are looked up by name; a missing name gives id 0, which
            // finds no view, so the test stops with a NullPointerException.
            int id = home.getResources().getIdentifier("rl_pic" + i, "id", home.getPackageName());
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
    }
}
