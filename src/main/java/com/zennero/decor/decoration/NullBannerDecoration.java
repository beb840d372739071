/*
 * Decoration with order 0 that is never active or attachable; attach leaves the parent untouched
 * and returns false, so no banner view is ever added.
 */
package com.zennero.decor.decoration;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NullBannerDecoration extends DecorationBase {
    @Override
    protected final int getOrder() {
        return 0;
    }

    @Override
    protected final boolean isActive() {
        return false;
    }

    @Override
    protected final boolean isAttachable(Activity activity, View view) {
        return false;
    }

    @Override
    public final boolean attach(Activity activity, ViewGroup parent, int index) {
        return false;
    }
}
