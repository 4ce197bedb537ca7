/*
 * Tests the ID-number lookup end to end and its helpers. The paid home tile opens the lookup
 * screen, where a wrong number gives a toast and hides the result, while valid numbers fill six
 * fields. It then checks the validator's rules, the extractor's fields and age, and the
 * year-animal and star-sign tables at their boundaries.
 */
package com.obberix.marrymarry;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obberix.marrymarry.activity.HomePageActivity;
import com.obberix.marrymarry.activity.IdentityActivity;
import com.obberix.marrymarry.utils.GetYearInfo;
import com.obberix.marrymarry.utils.IdcardInfoExtractor;
import com.obberix.marrymarry.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obberix.marrymarry.utils.IdcardValidator.isValidate18Idcard;

/** Identity lookup; the numbers' check digits were worked out apart from the app's code. */
public class IdentityTest extends AppTest {

    /**
     * Types the number, presses query, drains the main looper and returns the six result texts in
     * screen order, whether or not the result area is shown.
     */
    private static String[] query(Activity a, String number) {
        ((EditText) a.findViewById(R.id.et_identity)).setText(number);
        a.findViewById(R.id.bt_query).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[] shown = new String[6];
        int[] ids = {R.id.tv_content1, R.id.tv_content2, R.id.tv_content3, R.id.tv_content4, R.id.tv_content5, R.id.tv_content6};
        for (int i = 0; i < 6; i++) {
            shown[i] = ((TextView) a.findViewById(ids[i])).getText().toString();
        }
        return shown;
    }

    @Test
    public void tile22ShowsSixFieldsOrSaysTheNumberIsWrong() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "HPPAY", true);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.rl_pic22).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(IdentityActivity.class.getName(), next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(IdentityActivity.class, next).setup().get();
        View result = a.findViewById(R.id.ll_identity);

        String[] shown = query(a, "110105194912310021");//check digit wrong (X is right)
        assertEquals("信息错误", ShadowToast.getTextOfLatestToast());
        // A rejected number leaves the result area GONE.
        assertEquals(View.GONE, result.getVisibility());

        shown = query(a, "11010519491231002X");
        assertEquals(View.VISIBLE, result.getVisibility());
        // Fields in order are province, birth date, gender, adult or not, year animal and star
        // sign. Here the 17th digit is 2 and the gender shows 女; with 3, as in 440300199001011238,
        // it is 男.
        assertEquals("北京 1949-12-31 女 已成年 牛 摩羯座", String.join(" ", shown));

        shown = query(a, "330106201506150024");
        // Month and day are not zero-padded (2015-6-15), and a 2015 birth counts as 未成年.
        assertEquals("浙江 2015-6-15 女 未成年 羊 双子座", String.join(" ", shown));
    }

    @Test
    public void validatorRules() {
        assertTrue(isValidate18Idcard("11010519491231002X"));//check digit X
        // Check digit worked through: the weighted sum is 180, 180 % 11 = 4, and CODES[4] = '8'.
        assertTrue(isValidate18Idcard("440300199001011238"));
        assertTrue(isValidate18Idcard("110105200002290013"));//leap day
        // A lower-case x fails the format regex.
        assertFalse(isValidate18Idcard("11010519491231002x"));
        assertFalse(isValidate18Idcard("110105194912310021"));//wrong check digit
        assertFalse(isValidate18Idcard("44030019900101123"));//17 characters
        assertFalse(isValidate18Idcard("4403001990010112380"));//19
        assertFalse(isValidate18Idcard("44030019900101A238"));
        assertFalse(isValidate18Idcard(""));
        assertFalse(isValidate18Idcard(null));
        assertFalse(isValidate18Idcard("100105199001010019"));//no province 10
        assertFalse(isValidate18Idcard("990105199001010014"));//no province 99
        // 1900 is divisible by 100 but not 400, so the non-lenient calendar rejects 29 February.
        assertFalse(isValidate18Idcard("110105190002290017"));//1900 is no leap year
        assertFalse(isValidate18Idcard("110105199902290013"));
        assertFalse(isValidate18Idcard("110105199902300015"));
        // 2099 lies after today, so the past-date check fails.
        assertFalse(isValidate18Idcard("110105209912310010"));//in the future
    }

    @Test
    public void extractorFields() {
        IdcardInfoExtractor man = new IdcardInfoExtractor("440300199001011238");
        assertEquals("广东", man.getProvince());
        assertEquals(1990, man.getYear());
        assertEquals(1, man.getMonth());
        assertEquals(1, man.getDay());
        assertEquals("男", man.getGender());//17th digit 3
        assertEquals("女", new IdcardInfoExtractor("11010519491231002X").getGender());
        Calendar today = Calendar.getInstance();
        // A 1 January birthday has always passed by today, so the age is the plain year
        // difference.
        assertEquals(today.get(Calendar.YEAR) - 1990, man.getAge());//birthday on Jan 1: passed
        boolean dec31 = today.get(Calendar.MONTH) == Calendar.DECEMBER && today.get(Calendar.DAY_OF_MONTH) == 31;
        int age = today.get(Calendar.YEAR) - 1949 - (dec31 ? 0 : 1);//birthday on Dec 31: passed only that day
        assertEquals(age, new IdcardInfoExtractor("11010519491231002X").getAge());
    }

    @Test
    public void zodiacAndStarSignBoundaries() {
        String animals = "";
        // Twelve consecutive years from 1900 give the twelve animals in cycle order, starting with
        // 鼠.
        for (int year = 1900; year < 1912; year++) {
            animals += GetYearInfo.getYear(year);
        }
        assertEquals("鼠牛虎兔龙蛇马羊猴鸡狗猪", animals);
        // 1912 wraps to the start of the cycle, and 1899, before the loop's range, lands on the
        // last animal.
        assertEquals("鼠", GetYearInfo.getYear(1912));
        assertEquals("龙", GetYearInfo.getYear(2024));
        assertEquals("猪", GetYearInfo.getYear(1899));

        // first day of each sign, and the day before it belongs to the one before
        String[] signs = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        // The month and day on which each sign in signs begins, in the same order.
        int[][] starts = {{1, 20}, {2, 19}, {3, 21}, {4, 20}, {5, 21}, {6, 22}, {7, 23}, {8, 23}, {9, 23}, {10, 24}, {11, 23}, {12, 22}};
        for (int i = 0; i < 12; i++) {
            assertEquals(signs[i], GetYearInfo.getConstellation(starts[i][0], starts[i][1]));
            // (i + 11) % 12 picks the previous sign and wraps for i = 0, so 19 January is
            // signs[11], 摩羯座.
            assertEquals(signs[(i + 11) % 12], GetYearInfo.getConstellation(starts[i][0], starts[i][1] - 1));
        }
        // 摩羯座 spans the year end, so both 1 January and 31 December map to it.
        assertEquals("摩羯座", GetYearInfo.getConstellation(1, 1));
        assertEquals("摩羯座", GetYearInfo.getConstellation(12, 31));
    }
}
