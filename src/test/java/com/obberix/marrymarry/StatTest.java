/*
 * Checks the LBStat statistics library and its HttpUtils against StubServer: each kind of report
 * reaches the domain saved in the lbstat preferences, and HttpUtils' GET, POST, failure callbacks
 * and resumable download behave as expected. LBStat keeps its init in a static context field, so
 * reinit clears that field by reflection before calling init again. The @After step wipes the
 * preferences and reinits, so later tests go back to the manifest's meta-data domain.
 */
package com.obberix.marrymarry;

import android.content.Context;

import com.obberix.marrymarry.activity.HomePageActivity;
import com.obberix.marrymarry.stubs.StubServer;
import com.zalrania.stat.LBStat;
import com.zalrania.stat.utils.HttpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StatTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** LBStat keeps its first init for the whole process: forget it, so init reads again. */
    private void reinit() throws Exception {
        // A static field is set with a null instance; once it is null LBStat acts as never
        // initialised, and init must follow.
        Field context = LBStat.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, null);
        LBStat.init(app);
    }

    /**
     * Only GET reports match, since POSTs are recorded by body, not URI. StubServer.counts keeps
     * every request, so the waits below count exact totals for this domain.
     */
    private static long reports(String domain) {
        return StubServer.counts.stream().filter(c -> c.startsWith("http://" + domain + "/count.do?sc=")).count();
    }

    @After
    public void restoreManifestDomain() throws Exception {
        // commit writes synchronously, so the clear is done before reinit reads the preferences.
        app.getSharedPreferences("lbstat", Context.MODE_PRIVATE).edit().clear().commit();
        reinit();
    }

    @Test
    public void eachReportReachesTheSavedDomain() throws Exception {
        // 保存的配置优先于manifest的meta-data
        app.getSharedPreferences("lbstat", Context.MODE_PRIVATE).edit().putString("domain", "saved.example").commit();
        reinit();
        // The total must rise by one after each call, so start, active, click and pay each send
        // one report to the saved domain before the next call.
        LBStat.start();
        await(() -> reports("saved.example") == 1);
        LBStat.active();
        await(() -> reports("saved.example") == 2);
        LBStat.click(1000);
        await(() -> reports("saved.example") == 3);
        LBStat.pay("weixin", "autograph1", true, "homepage", 2.9f, "xxb");
        await(() -> reports("saved.example") == 4);
        // 未购买时点击首页功能,发送点击统计
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // This tile click, made without buying, must give the fifth report.
        home.findViewById(R.id.rl_pic3).performClick();
        await(() -> reports("saved.example") == 5);
    }

    @Test
    public void httpUtilsGetPostAndDownload() throws Exception {
        // getString returns the whole body as text; StubServer answers this path with its category
        // list.
        assertTrue(HttpUtils.getString("http://api.photos.example/cgi/api.ashx/parenttype_ZB/getinfo").contains("签名"));
        // postString returns the reply body; StubServer records the POST body itself, so counts
        // holds the raw type=post.
        assertEquals("ok", HttpUtils.postString("http://stat.example/count.do", "type=post"));
        assertTrue(StubServer.counts.contains("type=post"));

        // 没有服务应答时返回null并回调onFailure
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        String nobody = "http://localhost:" + closed.getLocalPort() + "/count.do";
        closed.close();
        // The sync form returns null on failure, while the callback forms below report the
        // exception through onFailure.
        assertNull(HttpUtils.getString(nobody));
        AtomicReference<Object> result = new AtomicReference<>();
        HttpUtils.getString(nobody, callback(result));
        await(() -> result.get() != null);
        assertTrue(result.get() instanceof Exception);
        AtomicReference<Object> stream = new AtomicReference<>();
        HttpUtils.getInputStream(nobody, callback(stream));
        await(() -> stream.get() != null);
        assertTrue(stream.get() instanceof Exception);

        String url = "http://img.photos.example/p111.jpg";
        File file = new File(app.getCacheDir(), "p111.jpg");
        // 服务器不支持断点续传时(返回200)整体重写, 不接在旧的部分数据后面
        Files.write(Paths.get(file.getPath() + ".temp"), new byte[]{1, 2, 3});
        AtomicReference<Object> downloaded = new AtomicReference<>();
        HttpUtils.getFile(url, file.getPath(), callback(downloaded));
        // The flag is already set when getFile returns, so the download runs in the background.
        assertTrue(HttpUtils.isDownloading(url));
        // Waits for the callback and for the flag to clear, so the file checks run after the
        // download has finished with its .temp file.
        await(() -> downloaded.get() != null && !HttpUtils.isDownloading(url));
        assertEquals(file, downloaded.get());
        assertFalse(new File(file.getPath() + ".temp").exists());
        assertArrayEquals(Files.readAllBytes(Paths.get(getClass().getResource("/placeholder.jpg").toURI())), Files.readAllBytes(file.toPath()));
    }

    /**
     * A value on success and the exception on failure land in one reference, so the test tells
     * them apart by type; it must start null, as the waits treat any non-null as done.
     */
    private static <T> HttpUtils.Callback<T> callback(final AtomicReference<Object> result) {
        return new HttpUtils.Callback<T>() {
            @Override
            public void onSucceed(T value) {
                result.set(value);
            }

            @Override
            public void onFailure(Exception e) {
                result.set(e);
            }
        };
    }
}
