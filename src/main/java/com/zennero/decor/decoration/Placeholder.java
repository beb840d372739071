/*
 * Empty final class with no fields or methods, so it holds no state and has no behaviour.
 */
package com.zennero.decor.decoration;

public final class Placeholder {
}
