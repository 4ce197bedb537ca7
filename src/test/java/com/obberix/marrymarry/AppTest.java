package com.obberix.marrymarry;

import android.os.Looper;

import com.facebook.soloader.SoLoader;
import com.obberix.marrymarry.stubs.StubServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the Robolectric tests: the JVM has no native libraries, so SoLoader runs in test mode
 * before the app's own Fresco.initialize, and the stand-in server answers the app's hosts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startHost() throws Exception {
        // This must run before any activity starts, because Fresco is initialized by the app.
        SoLoader.setInTestMode();
        StubServer.start();
    }

    /** Runs the main looper until the condition holds: background replies are delivered on it. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // After 10 seconds the test fails with "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle() runs work posted to the main looper, such as ToastUtil's toasts. Their
            // effects are only visible after that.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Gives background threads time to post their replies.
            Thread.sleep(20);
        }
    }
}
