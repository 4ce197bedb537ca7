/*
 * Opens each tool screen as a user does: with HPPAY stored true before every test, it clicks a
 * home tile, takes the Intent HomePageActivity started and builds that activity with it. The tests
 * then check the clock's time and date texts, copying a tapped motto to the clipboard, the three
 * money screens' amount fields, the URLs two web screens load and a tap counter that stops at 99.
 */
package com.obberix.marrymarry;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextClock;
import android.widget.TextView;

import com.obberix.marrymarry.activity.HomePageActivity;
import com.obberix.marrymarry.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tool screens, each opened from its home tile as a paid user. */
public class ToolScreensTest extends AppTest {

    @Before
    public void paid() {
        // Stored before any HomePageActivity is built, so each tile click runs as a bought one.
        SPUtils.put(RuntimeEnvironment.getApplication(), "HPPAY", true);
    }

    /** Clicks home tile rl_picN and builds the activity it starts. */
    private static Activity openTile(int tileId) {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(tileId).performClick();
        // Returns the Intent the click recorded without starting anything; if the click started
        // nothing it is null, and activityClass then throws a NullPointerException.
        Intent next = shadowOf(home).getNextStartedActivity();
        // setup runs create, start, postCreate, resume and visible, so the screen's views and
        // listeners are in place for the checks.
        return Robolectric.buildActivity(activityClass(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) {
        try {
            // A class name with nothing behind it fails the test as an AssertionError rather than
            // a checked exception.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The cast to TextView also reads EditText and TextClock views, as both extend TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void clockShowsTimeAndDate() {
        Activity clock = openTile(R.id.rl_pic1);
        assertEquals("时钟", text(clock, R.id.tv_list_title));
        // Robolectric keeps the window's visibility GONE, so tell the clocks they are seen, as a shown window does
        ((TextClock) clock.findViewById(R.id.tc_time)).onVisibilityAggregated(true);
        ((TextClock) clock.findViewById(R.id.tc_date)).onVisibilityAggregated(true);
        // Both expected texts come from this one instant, so the clocks' own formats must be
        // HH:mm:ss and yyyy年MM月dd日 EEEE in the default locale.
        Date now = new Date(ShadowSystem.currentTimeMillis());//the clock the framework reads here
        assertEquals(new SimpleDateFormat("HH:mm:ss").format(now), text(clock, R.id.tc_time));
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日 EEEE").format(now), text(clock, R.id.tc_date));
        // isFinishing turns true once the back button's listener has called finish().
        clock.findViewById(R.id.rl_back).performClick();
        assertTrue(clock.isFinishing());
    }

    @Test
    public void tappedMottoGoesToClipboard() {
        Activity motto = openTile(R.id.rl_pic2);
        ListView list = (ListView) motto.findViewById(R.id.lv_motto);
        String[] mottos = motto.getResources().getStringArray(R.array.mottos);
        // The list must hold exactly one row per entry of R.array.mottos.
        assertEquals(mottos.length, list.getAdapter().getCount());
        // Calls the item-click listener for position 2 as a tap would; idling the main looper then
        // runs any work posted to the main thread before the checks.
        shadowOf(list).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clip = (ClipboardManager) motto.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item must hold the third motto's text exactly.
        assertEquals(mottos[2], clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moneyScreensKeepTypedAmount() {
        // The arrays match by index: tiles[i] must open the screen titled titles[i].
        int[] tiles = {R.id.rl_pic5, R.id.rl_pic6, R.id.rl_pic7};
        String[] titles = {"微信零钱", "支付宝转账", "微信红包"};
        for (int i = 0; i < 3; i++) {
            Activity screen = openTile(tiles[i]);
            assertEquals(titles[i], text(screen, R.id.tv_list_title));
            ((EditText) screen.findViewById(R.id.et_money)).setText("88.8" + i);
            assertEquals("88.8" + i, text(screen, R.id.et_money));
        }
    }

    @Test
    public void musicAndPersonalityPagesLoad() {
        WebView music = (WebView) openTile(R.id.rl_pic8).findViewById(R.id.webview);
        // Robolectric's WebView records the last URL loaded, so this checks each screen's address
        // without any network.
        assertEquals("http://fm.baidu.com/", shadowOf(music).getLastLoadedUrl());
        WebView site = (WebView) openTile(R.id.rl_pic18).findViewById(R.id.webview);
        assertEquals("http://m.woyaogexing.com/", shadowOf(site).getLastLoadedUrl());
    }

    @Test
    public void challenge99CountsTapsAndSaysWon() {
        Activity challenge = openTile(R.id.rl_pic19);
        assertEquals("挑战99", text(challenge, R.id.tv_list_title));
        // 98 taps stay one short: the count reads 98, and getTextOfLatestToast gives null because
        // no toast has been shown yet.
        for (int i = 0; i < 98; i++) {
            challenge.findViewById(R.id.bt_tap).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("98", text(challenge, R.id.tv_count));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // The 99th tap wins and shows the toast; the extra tap after it must leave the count at
        // 99.
        challenge.findViewById(R.id.bt_tap).performClick();
        challenge.findViewById(R.id.bt_tap).performClick();//past 99 nothing counts
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("99", text(challenge, R.id.tv_count));
        assertEquals("挑战成功!", ShadowToast.getTextOfLatestToast());
    }
}
