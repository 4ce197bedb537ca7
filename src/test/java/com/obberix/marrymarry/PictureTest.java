/*
 * Holds helpers shared with other tests: open a tile from a paid home, follow the next started
 * screen, wait for a list to fill and lay it out, read texts, and tell whether a Fresco image
 * auto-plays. The category test walks categories, children and photos, then saves a GIF through
 * the popup and checks the file, toast, bytes and media-scan broadcast. It also checks that
 * pressing download before the next picture has arrived saves nothing, and that cancel closes the
 * popup. The signature test checks a still thumbnail's URL and the back button.
 */
package com.obberix.marrymarry;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obberix.marrymarry.activity.*;
import com.obberix.marrymarry.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PictureTest extends AppTest {

    /** Home (paid) → tile; returns the screen it opens. */
    static <T extends Activity> T fromHome(int tile, Class<T> type) {
        // HPPAY is stored before home is built, so the tile opens its screen instead of a pay
        // dialog.
        SPUtils.put(RuntimeEnvironment.getApplication(), "HPPAY", true);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(tile).performClick();
        return next(home, type);
    }

    /** The screen `from` started, set up. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes and removes the next started intent, so each call moves one step on.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list once its reply has arrived with `count` items, laid out (Robolectric draws no frames). */
    static RecyclerView loaded(Activity a, int id, int count) throws InterruptedException {
        RecyclerView list = a.findViewById(id);
        // Waits on the exact count, so a reply with more or fewer items times out.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // An exact 1080 × 1920 measure and layout create view holders for the visible rows.
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static View item(RecyclerView list, int i) {
        // Only laid-out positions have a holder; any other position gives null here and then a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_list_title)).getText().toString();
    }

    static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** Whether the drawee's controller was built with auto-play (it then carries that listener). */
    static boolean autoPlays(View drawee) throws Exception {
        // getControllerListener is not public, so it is called by reflection. A controller built
        // without auto-play keeps the shared no-op listener, compared here by identity.
        Method m = AbstractDraweeController.class.getDeclaredMethod("getControllerListener");
        m.setAccessible(true);
        return m.invoke(((SimpleDraweeView) drawee).getController()) != BaseControllerListener.getNoOpListener();
    }

    static File[] pictures() {
        // listFiles gives null if the directory does not exist yet.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
    }

    @Test
    public void categoriesToSavedPhoto() throws Exception {
        PictureActivity categories = fromHome(R.id.rl_pic3, PictureActivity.class);
        assertEquals("图片", title(categories));
        // There are three categories; the third, 搞笑动图合集, leads to animated pictures.
        RecyclerView list = loaded(categories, R.id.list_recyclerView, 3);
        assertEquals("签名", text(item(list, 0), R.id.tv_name));
        assertEquals("搞笑动图合集", text(item(list, 2), R.id.tv_contribute));
        item(list, 2).performClick();

        PictureListActivity children = next(categories, PictureListActivity.class);
        list = loaded(children, R.id.list_recyclerView, 1);
        assertEquals("搞笑动图", text(item(list, 0), R.id.tv_title));
        assertTrue(autoPlays(item(list, 0).findViewById(R.id.iv_picture)));
        item(list, 0).performClick();

        PictureList2Activity photos = next(children, PictureList2Activity.class);
        assertEquals("搞笑动图", title(photos));
        list = loaded(photos, R.id.small_recyclerView, 2);
        assertTrue(autoPlays(item(list, 0).findViewById(R.id.iv_small_picture)));
        // In the photos list the GIF auto-plays and the second, still picture does not.
        assertFalse(autoPlays(item(list, 1).findViewById(R.id.iv_small_picture)));

        item(list, 0).performClick();//p311.gif
        // SERIAL_EXECUTOR runs tasks in order: this one after the download
        CountDownLatch downloaded = new CountDownLatch(1);
        // The latch task runs only after the download queued ahead of it, with a wait of at most
        // 10 seconds.
        AsyncTask.SERIAL_EXECUTOR.execute(downloaded::countDown);
        assertTrue(downloaded.await(10, TimeUnit.SECONDS));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.popup_download).performClick();
        // Waits for the save's toast; the asserts after it check that the popup closed and that
        // the file was written.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(popup.isShowing());

        assertEquals(1, pictures().length);
        File file = pictures()[0];
        // The suffix and the toast text match what SavePicture1.saveImageToGallery produces.
        assertTrue(file.getName().endsWith(".gif"));
        assertEquals("图片已保存至" + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // The saved bytes must equal the placeholder.gif test resource.
        assertArrayEquals(Files.readAllBytes(Paths.get(getClass().getResource("/placeholder.gif").toURI())),
                Files.readAllBytes(file.toPath()));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        // filterEquals compares action and data, so this checks a scan request for exactly this
        // file.
        assertTrue(scan.filterEquals(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file))));

        // 新图片还没下载完时点下载: 不能保存上一张的数据
        CountDownLatch held = new CountDownLatch(1);
        // This task blocks the serial executor until held is counted down, so the next picture's
        // download cannot finish before download is pressed.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        item(list, 1).performClick();//p312.jpg
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_download).performClick();
        // Releasing the executor lets the queued download run; the expected outcome is a 下载失败
        // toast and no new file.
        held.countDown();
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("下载失败"));
        // Still only the GIF saved earlier.
        assertEquals(1, pictures().length);

        item(list, 1).performClick();//取消
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.popup_cancel).performClick();
        assertFalse(popup.isShowing());
        // Cancel saves nothing.
        assertEquals(1, pictures().length);

        photos.findViewById(R.id.rl_back).performClick();
        assertTrue(photos.isFinishing());
    }

    @Test
    public void signatures() throws Exception {
        AutographyActivity screen = fromHome(R.id.rl_pic14, AutographyActivity.class);
        assertEquals("签名", title(screen));
        RecyclerView list = loaded(screen, R.id.list_recyclerView, 2);
        assertEquals("伤感签名", text(item(list, 0), R.id.tv_title));
        // The second signature's thumbnail is a still s12.jpg image, checked through the
        // controller's toString.
        View small = item(list, 1).findViewById(R.id.iv_picture);
        assertFalse(autoPlays(small));
        assertTrue(((SimpleDraweeView) small).getController().toString().contains("s12.jpg"));
        item(list, 1).performClick();

        PictureList2Activity photos = next(screen, PictureList2Activity.class);
        assertEquals("霸气签名", title(photos));
        loaded(photos, R.id.small_recyclerView, 1);
        // Back on the signature screen finishes it.
        screen.findViewById(R.id.rl_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
