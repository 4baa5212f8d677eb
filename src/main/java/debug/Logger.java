/*
 * Static helper that writes a tag and message to Android's debug-level log.
 */
package debug;

import android.util.Log;

public abstract class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
