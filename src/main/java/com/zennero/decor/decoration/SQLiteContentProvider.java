/*
 * Abstract ContentProvider base holding a ThreadLocal Boolean, so each thread keeps its own flag
 * value.
 */
package com.zennero.decor.decoration;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

	@SuppressWarnings("unused")
	private final ThreadLocal<Boolean> transactionFlag = new ThreadLocal<Boolean>();
}
