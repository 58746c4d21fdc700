/*
 * Static debug, error and info logging that forwards each call unchanged to android.util.Log with
 * the caller's tag.
 */
package app.lib.log;

import android.util.Log;

public final class LogMy {

    private LogMy() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
