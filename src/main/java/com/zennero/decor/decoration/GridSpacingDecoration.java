package com.zennero.decor.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Keeps a gap of the given dp between grid tiles: half of it on each side of every tile.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfGap;

    public GridSpacingDecoration(Context context, float dp) {
        float gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        // Example: 8dp at density 2 is 16px, so each side gets 8 and neighbouring tiles sit 16
        // apart. The grid's outer edges get only the half gap.
        halfGap = Math.round(gap / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfGap, halfGap, halfGap, halfGap);
    }
}
