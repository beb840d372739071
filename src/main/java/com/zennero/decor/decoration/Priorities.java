package com.zennero.decor.decoration;

/**
 * Ranks of the interstitial sources: a higher one is shown first, and DISABLED is never used.
 */
public final class Priorities {
    /**
     * A source at DISABLED is skipped by isUsable, whatever isEnabled says.
     */
    public static final int DISABLED = 0;
    public static final int ADMOB = 100;

    private Priorities() {
    }
}
