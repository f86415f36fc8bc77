package de.sellemex;

import android.util.Log;

/**
 * Logcat based logging implementation; each tag is prefixed with the app label.
 */
public final class LogcatLogger extends LogRecordCallback {
  public static LogcatLogger instance;

  @Override
  public void onEvent(LogRecord e) {
    // Every tag carries the app label, e.g. "label-Upload".
    String tag = SpeedTestApp.getInstance().appLabel + "-" + e.tag;

    switch (e.level) {
      case DEBUG:
        Log.d(tag, e.format());
        break;
      case INFO:
        Log.i(tag, e.format());
        break;
      case WARNING:
        Log.w(tag, e.format());
        break;
      case ERROR:
        Log.e(tag, e.format());
        break;
      // CRITICAL is logged at error level; levels not listed are not logged.
      case CRITICAL:
        Log.e(tag, e.format());
    }
  }
}
