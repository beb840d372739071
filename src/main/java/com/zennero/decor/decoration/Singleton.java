/*
 * Holder idiom: the JVM creates INSTANCE lazily, once, when InstanceHolder first loads.
 */
package com.zennero.decor.decoration;

public final class Singleton {
    private Singleton() {
    }

    static final class InstanceHolder {
        public static final Singleton INSTANCE = new Singleton();
    }
}
