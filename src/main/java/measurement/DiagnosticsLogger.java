/*
 * Gives one channel per Android log level. Each channel formats its message and arguments into a
 * single line and writes it with Log.println.
 */
package measurement;

import android.util.Log;

// Log channels by level, all under tag "FA".
public final class DiagnosticsLogger {
    public final Channel error = new Channel(Log.ERROR);
    public final Channel warning = new Channel(Log.WARN);
    public final Channel info = new Channel(Log.INFO);
    public final Channel debug = new Channel(Log.DEBUG);
    public final Channel verbose = new Channel(Log.VERBOSE);

    public static Object wrapAppId(String appId) {
        return appId;
    }

    public static final class Channel {
        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message, Object... args) {
            StringBuilder text = new StringBuilder(message);
            for (int i = 0; i < args.length; i++) {
                // log("Setting", x, y) prints "Setting: x, y". With no arguments it prints only
                // the message, and null arguments print as null.
                text.append(i == 0 ? ": " : ", ").append(args[i]);
            }
            Log.println(priority, "FA", text.toString());
        }

        /**
         * Both helpers only fix how many arguments go to log.
         */
        public void logValue(String message, Object value) {
            log(message, value);
        }

        public void logValues(String message, Object first, Object second) {
            log(message, first, second);
        }
    }
}
