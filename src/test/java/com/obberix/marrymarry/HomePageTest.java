/*
 * Drives the home screen's tiles. The first tile opens without payment, and unpaid tiles show a
 * pay dialog whose plan and method build the pay page URL. Returning from the pay page checks the
 * order and either routes to the result screen or stores HPPAY as paid. Paid tiles must open their
 * screens, show maintenance or no-browser toasts, or hand a download link to a chooser, and one
 * tile's dialog copies a message with the entered amount.
 */
package com.obberix.marrymarry;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.EditText;

import com.obberix.marrymarry.activity.*;
import com.obberix.marrymarry.fragment.TwoDialogFragmentPay;
import com.obberix.marrymarry.stubs.StubServer;
import com.obberix.marrymarry.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomePageTest extends AppTest {
    /**
     * Set by open and read by every helper below, so open must run first in each test.
     */
    private HomePageActivity home;

    private ActivityController<HomePageActivity> open() {
        ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class).setup();
        home = c.get();
        return c;
    }

    /**
     * Clicks, drains the main looper so posted work runs, then takes the next started activity
     * intent, or null when the click started none. Taking it removes it from the queue.
     */
    private Intent click(int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Chooses in the pay dialog of an unpaid tile; returns the pay page's URL. */
    private String pay(int tile, int how, int button) {
        // An unpaid tile starts no screen; it shows the dialog fragment tagged pay.
        assertNull(click(tile));
        DialogFragment f = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("pay");
        assertTrue(f instanceof TwoDialogFragmentPay);
        // how selects the plan's radio button, and button is the payment method that starts the
        // pay page.
        f.getView().findViewById(how).performClick();
        f.getView().findViewById(button).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(PayPageActivity.class.getName(), page.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();//关闭付费框
        assertNull(home.getSupportFragmentManager().findFragmentByTag("pay"));
        String url = page.getBundleExtra("bundle").getString("URL");
        // The pay page's web view must have loaded exactly the URL passed in its bundle.
        PayPageActivity payPage = Robolectric.buildActivity(PayPageActivity.class, page).setup().get();
        assertEquals(url, shadowOf((WebView) payPage.findViewById(R.id.webview)).getLastLoadedUrl());
        payPage.findViewById(R.id.rl_back).performClick();
        assertTrue(payPage.isFinishing());
        return url;
    }

    private String toastOf(int id) throws InterruptedException {
        // Counting toasts before the click lets the wait tell a new toast from an older one with
        // the same text.
        int n = ShadowToast.shownToastCount();
        assertNull(click(id));
        await(() -> ShadowToast.shownToastCount() > n);
        return ShadowToast.getTextOfLatestToast();
    }

    private boolean paid() {
        // A Boolean default makes SPUtils.get read the key as a boolean, giving false when nothing
        // was stored.
        return (Boolean) SPUtils.get(RuntimeEnvironment.getApplication(), "HPPAY", false);
    }

    @Test
    public void gateAndPayFlow() throws Exception {
        ActivityController<HomePageActivity> c = open();
        assertEquals(ClockActivity.class.getName(), click(R.id.rl_pic1).getComponent().getClassName());
        String url = pay(R.id.rl_pic2, R.id.rb_once, R.id.bt_wxpay);
        // The once plan with paytype weixin gives amount 290 in the URL.
        assertTrue(url, url.contains("orderamt=290&paytype=weixin&orderno="));
        c.pause().resume();//从支付页回来,查询到未支付
        Intent[] result = new Intent[1];
        await(() -> (result[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(PayResultActivity.class.getName(), result[0].getComponent().getClassName());
        // The order number handed to the result screen is the text after orderno= in the pay URL.
        assertEquals(url.split("orderno=")[1], result[0].getBundleExtra("bundle").getString("ORDERNO"));
        assertTrue(home.isFinishing());
        assertFalse(paid());

        c = open();//订单在回到首页前已支付
        url = pay(R.id.rl_pic3, R.id.rb_all, R.id.bt_qqpay);
        // The all plan with paytype qq gives amount 590.
        assertTrue(url, url.contains("orderamt=590&paytype=qq&orderno="));
        // Marking the order paid before resuming makes the resume check succeed.
        StubServer.markPaid(url.split("orderno=")[1]);
        c.pause().resume();
        await(() -> "支付成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(paid());
        // Once paid, tile 2 opens MottoActivity instead of the pay dialog.
        assertEquals(MottoActivity.class.getName(), click(R.id.rl_pic2).getComponent().getClassName());
    }

    @Test
    public void paidTiles() throws Exception {
        // The paid flag is stored before the home screen is built.
        SPUtils.put(RuntimeEnvironment.getApplication(), "HPPAY", true);
        open();
        Object[][] screens = {{R.id.rl_pic2, MottoActivity.class}, {R.id.rl_pic3, PictureActivity.class},
                {R.id.rl_pic4, BeautyPicActivity.class}, {R.id.rl_pic5, WeiXinLqActivity.class},
                {R.id.rl_pic6, AlipayActivity.class}, {R.id.rl_pic7, WeiXinHbActivity.class},
                {R.id.rl_pic8, H5Activity.class}, {R.id.rl_pic14, AutographyActivity.class},
                {R.id.rl_pic18, H5Activity.class}, {R.id.rl_pic19, Reward99Activity.class},
                {R.id.rl_pic22, IdentityActivity.class}};
        for (Object[] s : screens) {
            assertEquals(((Class<?>) s[1]).getName(), click((Integer) s[0]).getComponent().getClassName());
        }
        // These tiles start nothing and show a toast containing 维护中.
        for (int id : new int[]{R.id.rl_pic15, R.id.rl_pic16, R.id.rl_pic17, R.id.rl_pic21, R.id.rl_pic23, R.id.rl_pic24}) {
            assertTrue(toastOf(id).contains("维护中"));
        }
        for (int id : new int[]{R.id.rl_pic9, R.id.rl_pic10, R.id.rl_pic11, R.id.rl_pic12, R.id.rl_pic13}) {
            assertEquals("请下载浏览器", toastOf(id));//没有浏览器
        }
        // Registering a browser that resolves ACTION_VIEW for this download link makes tile 9
        // offer it through a chooser.
        String apk = "https://download.example/superMan_0001.apk";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(apk)), browser);
        // The chooser starts only later, so the click itself returns no intent and the wait picks
        // it up.
        assertNull(click(R.id.rl_pic9));
        Intent[] chooser = new Intent[1];
        await(() -> (chooser[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser's EXTRA_INTENT carries the download link as its data.
        assertEquals(apk, ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void rewardDialog() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "HPPAY", true);
        open();
        // Tile 20 opens a dialog, not a screen; confirming with no amount only toasts.
        assertNull(click(R.id.rl_pic20));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.set_reward_btn).performClick();
        assertEquals("你还没有输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.reward_edt)).setText("8");
        dialog.findViewById(R.id.set_reward_btn).performClick();
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The typed amount, 8, appears in the copied text.
        assertEquals("[em]e10033[/em]{uin:2742,nick: 打赏了8}", clip.getText().toString());
    }
}
