/*
 * Follows a paid user from the beauty-album tile to the picture pager. The album list loads two
 * entries, and the second opens a grid that must show its 13 pictures even though their page is
 * short. The third picture opens the pager at position 2 with the whole list of URLs, and back
 * closes it.
 */
package com.obberix.marrymarry;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obberix.marrymarry.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static com.obberix.marrymarry.PictureTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BeautyTest extends AppTest {

    @Test
    public void albumToPagerPosition() throws Exception {
        BeautyPicActivity albums = fromHome(R.id.rl_pic4, BeautyPicActivity.class);
        RecyclerView list = loaded(albums, R.id.list_recyclerView, 2);
        assertEquals("美女写真(二)", text(item(list, 1), R.id.tv_name));
        item(list, 1).performClick();

        // 最后一页不足15条: 已取到的条目也要通知列表刷新
        Woman_Activity album = Robolectric.buildActivity(Woman_Activity.class,
                shadowOf(albums).getNextStartedActivity()).create().get();
        assertEquals("美女写真(二)", title(album));
        RecyclerView.Adapter<?> adapter = ((RecyclerView) album.findViewById(R.id.rlv)).getAdapter();
        // Before the reply arrives, the grid adapter is empty.
        assertEquals(0, adapter.getItemCount());
        // A one-element array lets the anonymous observer and the lambda share a mutable flag.
        boolean[] changed = new boolean[1];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        // Waits for onChanged itself, so a missing change notification fails here rather than
        // passing on the item count alone.
        await(() -> changed[0]);
        RecyclerView grid = loaded(album, R.id.rlv, 13);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        item(grid, 2).performClick();

        Intent intent = shadowOf(album).peekNextStartedActivity();
        Bundle bundle = intent.getBundleExtra("bundle");
        // The expected URLs, mv16 to mv28, are the 13 pictures of this album in grid order.
        List<String> expected = new ArrayList<>();
        for (int i = 16; i <= 28; i++) {
            expected.add("http://img.freestyle.example/mv" + i + ".jpg");
        }
        assertEquals(expected, bundle.getStringArrayList("LIST"));
        assertEquals(2, bundle.getInt("POSITION"));

        PicturePageActivity page = next(album, PicturePageActivity.class);
        ViewPager pager = (ViewPager) page.findViewById(R.id.vp_picture);
        assertEquals(2, pager.getCurrentItem());//mv18
        // The title shows position + 1 over the list size, so position 2 reads 3/13, and it
        // follows each page change.
        assertEquals("3/13", title(page));
        pager.setCurrentItem(3);
        assertEquals("4/13", title(page));
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/13", title(page));
        page.findViewById(R.id.rl_back).performClick();
        assertTrue(page.isFinishing());
    }
}
