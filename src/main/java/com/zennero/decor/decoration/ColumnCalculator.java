package com.zennero.decor.decoration;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ColumnCalculator {
    private ColumnCalculator() {
    }

    /**
     * The grid's column count: tiles start at a third of the shorter screen side, and a column is
     * added when the width is not a whole number of tiles.
     */
    public static int compute(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int tileSize = Math.min(metrics.widthPixels / 3, metrics.heightPixels / 3);
        // Example: 1080x1920 gives tiles of 360 and 3 columns; 1000x2000 gives tiles of 333, and
        // 1000/333 is 3.003, so 4 columns.
        int columns = metrics.widthPixels / tileSize;
        if (columns < (double) metrics.widthPixels / tileSize) {
            columns++;
        }
        return columns;
    }
}
