package com.zennero.decor.decoration;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view that can be attached to a screen's layout, such as an ad.
 */
public abstract class DecorationBase {
    protected abstract int getOrder();

    protected abstract boolean isActive();

    protected abstract boolean isAttachable(Activity activity, View view);

    public abstract boolean attach(Activity activity, ViewGroup parent, int index);
}
