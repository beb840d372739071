package com.zennero.decor.decoration;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance, so a change to networkEnabled is seen by every later ad load.
 */
public final class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    /**
     * Whether each ad network ("admob") may load and show ads; a network missing here counts as
     * enabled.
     */
    public final Map<String, Boolean> networkEnabled = new HashMap<String, Boolean>();

    private AdConfig() {
    }

    public static AdConfig getInstance() {
        return INSTANCE;
    }
}
