/*
 * Static helpers shared by the tests: await polls a condition while draining the main looper, and
 * read copies a stream to a byte array and closes it. The class has a private constructor and no
 * instances.
 */
package com.zennero.decor.decoration;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

final class TestSupport {
    private TestSupport() {
    }

    /**
     * Runs the main looper until the condition holds; background work such as an AsyncTask's
     * runs on real threads meanwhile.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 seconds of wall-clock time. Each round drains the main looper, checks
        // the condition, then sleeps 10 ms so background threads can progress. With a condition
        // that is always true, a call simply drains the looper once, which tests use to deliver
        // posted work.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // fail throws an AssertionError, so a timeout fails the calling test.
        fail("condition not met in time");
    }

    static byte[] read(InputStream in) throws IOException {
        // The stream passed in is closed here, even on error, so callers hand over a fresh stream
        // and must not reuse it.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read gives -1 at end of stream and may fill only part of the buffer, so just the
            // first n bytes are written each pass.
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
