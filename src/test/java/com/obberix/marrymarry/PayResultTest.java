/*
 * Opens the pay result screen directly with an order bundle and presses the check button twice.
 * The first time the order is unpaid, so a toast says so and nothing changes. After StubServer
 * marks it paid, the screen stores HPPAY, finishes and starts the home screen, whose tile 2 then
 * opens without payment.
 */
package com.obberix.marrymarry;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obberix.marrymarry.activity.HomePageActivity;
import com.obberix.marrymarry.activity.MottoActivity;
import com.obberix.marrymarry.activity.PayResultActivity;
import com.obberix.marrymarry.stubs.StubServer;
import com.obberix.marrymarry.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PayResultTest extends AppTest {

    @Test
    public void recheckUnpaidThenPaid() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("ORDERNO", "autograph42");
        bundle.putString("PAYMOTHED", "weixin");
        bundle.putString("PAYWAY", "homepage");
        // SPSAVE names the preference key, HPPAY, that the asserts below read back.
        bundle.putString("SPSAVE", "HPPAY");
        bundle.putFloat("FMONEY", 2.9f);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class).putExtra("bundle", bundle);
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
        assertTrue(((TextView) result.findViewById(R.id.tv_orderno)).getText().toString().contains("autograph42"));

        result.findViewById(R.id.bt_check).performClick();
        await(() -> "订单尚未支付".equals(ShadowToast.getTextOfLatestToast()));
        // While unpaid, the screen stays open and HPPAY stays false.
        assertFalse(result.isFinishing());
        assertFalse((Boolean) SPUtils.get(result, "HPPAY", false));

        // From here the server reports autograph42 as paid.
        StubServer.markPaid("autograph42");
        result.findViewById(R.id.bt_check).performClick();
        await(() -> "支付成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue((Boolean) SPUtils.get(result, "HPPAY", false));
        assertTrue(result.isFinishing());
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        //回到首页,所有方块都已开通
        HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class, home).setup().get();
        page.findViewById(R.id.rl_pic2).performClick();
        // A fresh home screen sees the stored flag, so tile 2 goes straight to MottoActivity.
        assertEquals(MottoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
