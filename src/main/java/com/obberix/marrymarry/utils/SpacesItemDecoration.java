/*
 * Gives every RecyclerView item the same inset of space pixels on all four sides, so neighbours
 * sit 2 × space apart while the outer edges get space.
 */
package com.obberix.marrymarry.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 描述:列表子项四周的间隔,单位px
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
