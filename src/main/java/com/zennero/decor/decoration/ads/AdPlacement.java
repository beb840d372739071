package com.zennero.decor.decoration.ads;

/**
 * Where on a screen a banner goes.
 */
public enum AdPlacement {
    /**
     * The only value, and the one used by the one-argument AdBanner.load.
     */
    CONTENT
}
