/*
 * Sets margins for each cell of a two-column RecyclerView grid. Each cell gets a full spacing on
 * its outer side and at the bottom, half a spacing toward the other column, and a top spacing only
 * in the first row. An optional header cell is left with no margins at all.
 */
package com.ixsazo.utils.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 宫格View间距ItemDecoration
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private boolean includeHeader = false;

    /**
     * @param itemSpace    间隔 px值
     * @param includeHeader 列表头参与排版
     */
    public GridSpacingDecoration(int itemSpace, boolean includeHeader) {
        this.spacing = itemSpace;
        this.includeHeader = includeHeader;
    }


    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.bottom = spacing;
        outRect.top = 0;

        // With a header, positions are shifted up by one: the header becomes pos 1, and the first
        // two cells become pos 2 and 3. Even pos is then always the left column, and pos below 4
        // (or below 2 without a header) is the first row.
        int pos = includeHeader ? parent.getChildPosition(view) + 1 : parent.getChildPosition(view);
        if (pos < (includeHeader ? 4 : 2)) outRect.top = spacing;

        // Even pos is the left column. With spacing 10, a left cell gets left 10 and right 5, and
        // its right neighbour gets left 5, so the gap between them is 10.
        if (pos % 2 == 0) {
            outRect.right = spacing / 2;
            outRect.left = spacing;
        } else {
            outRect.right = spacing;
            outRect.left = spacing / 2;
        }

        // 去掉第一行的所有padding
        if (includeHeader && pos == 1) {
            outRect.right = 0;
            outRect.left = 0;
            outRect.bottom = 0;
            outRect.top = 0;
        }
    }
}
