package com.zennero.decor.decoration;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewers' pager; the viewers clear activeView when another page is selected.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * The pager itself never reads or writes this field.
     */
    public View activeView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
