/*
 * Routes log calls to registered LogRecordCallback listeners. Each level method wraps its
 * arguments in a LogRecord and hands it to dispatch, which calls every listener in a cached
 * snapshot. The static holder keeps the live TypedList in its a field, which is also the lock, and
 * the cached ObjectList snapshot in its b field. addListener and removeListener reset b to null,
 * so the next dispatch rebuilds the snapshot. The debug methods dispatch only while
 * DebugSettings.isEnabled() is true; all the other level methods always dispatch.
 */
package de.sellemex;

import java.io.Serializable;

/**
 * Logger with log levels, but is internally implemented as publisher of log messages with equivalent subscription.
 * see {@link LogRecordCallback} for more details.
 *
 */
public abstract class Log2
{
  /** Stored list of listeners */
  public static final androidx.activity.contextaware.a listeners =
    new androidx.activity.contextaware.a(4);

  // ---------------------------------------------------------------------------------------------
  public static void addListener(final LogRecordCallback listener)
  {
    final androidx.activity.contextaware.a holder = listeners;
    // Locks on the list itself, the same object that removeListener and dispatch lock on, so list
    // changes and snapshot rebuilds do not interleave.
    synchronized((TypedList) holder.a)
    {
      ((TypedList) holder.a).add(listener);
      // Clearing the cached snapshot makes the next dispatch include the new listener.
      holder.b = null;
    }
  }

  // ---------------------------------------------------------------------------------------------
  public static void removeListener(final LogRecordCallback listener)
  {
    final androidx.activity.contextaware.a holder = listeners;
    synchronized((TypedList) holder.a)
    {
      holder.b = null;
      final TypedList list = (TypedList) holder.a;
      // Only the first matching entry is removed, so a listener added twice needs two removals. A
      // listener that is not present leaves the list unchanged.
      final int index = list.indexOf(listener);
      if(index >= 0)
        list.removeAt(index);
    }
  }

  // ---------------------------------------------------------------------------------------------
  public static void dispatch(final LogRecord event)
  {
    final androidx.activity.contextaware.a holder = listeners;
    // Read without the lock; only a null value leads into the locked rebuild below.
    ObjectList list = (ObjectList) holder.b;

    // snapshot of the listeners, rebuilt after changes
    if(list == null)
      synchronized((TypedList) holder.a)
      {
        holder.b = new ObjectList((TypedList) holder.a);
        list = (ObjectList) holder.b;
      }

    // Walks from the highest index down to zero, so the element at the end of the snapshot
    // receives the event first.
    for(int i = list.size() - 1; i >= 0; i--)
      ((LogRecordCallback) list.elements[i]).onEvent(event);
  }

  // ---------------------------------------------------------------------------------------------
  /** @see LogLevel#DEBUG */
  public static void debug(final String owner, final String message, final Object... args)
  {
    // When debug output is off, no LogRecord is built at all.
    if(DebugSettings.isEnabled())
      dispatch(new LogRecord(owner, LogLevel.DEBUG, message, args));
  }

  // ---------------------------------------------------------------------------------------------
  /** @see LogLevel#DEBUG */
  public static void debugObject(final Object obj, final String owner)
  {
    if(DebugSettings.isEnabled())
      dispatch(new LogRecord(owner, LogLevel.DEBUG, obj));
  }

  // ---------------------------------------------------------------------------------------------
  /** @see LogLevel#ERROR */
  public static void errorMessage(final String owner, final String message)
  {
    dispatch(new LogRecord(owner, LogLevel.ERROR, message));
  }

  // ---------------------------------------------------------------------------------------------
  /** @see LogLevel#ERROR */
  public static void errorFormat(final String owner, final String message, final Object... args)
  {
    dispatch(new LogRecord(owner, LogLevel.ERROR, message, args));
  }

  // ---------------------------------------------------------------------------------------------
  /** @see LogLevel#ERROR */
  public static void error(final String owner, final Throwable cause)
  {
    // The Throwable is turned into text by FileUtils.stackTraceToString and logged as an ERROR
    // message. warning below does the same at WARNING level.
    errorMessage(owner, FileUtils.stackTraceToString(cause));
  }

  // ---------------------------------------------------------------------------------------------
  /** @see LogLevel#WARNING */
  public static void warning(final String owner, final Throwable cause)
  {
    warningMessage(owner, FileUtils.stackTraceToString(cause));
  }

  // ---------------------------------------------------------------------------------------------
  /** Write identifier + object to the Log */
  public static void info(final String owner, final Serializable object)
  {
    dispatch(new LogRecord(owner, LogLevel.INFO, object));
  }

  // ---------------------------------------------------------------------------------------------
  /** Write identifier + formatted message to the Log */
  public static void infoFormat(final String owner, final String message, final Object... args)
  {
    dispatch(new LogRecord(owner, LogLevel.INFO, message, args));
  }

  // ---------------------------------------------------------------------------------------------
  /** @see LogLevel#WARNING */
  public static void warningMessage(final String owner, final String message)
  {
    dispatch(new LogRecord(owner, LogLevel.WARNING, message));
  }

  // ---------------------------------------------------------------------------------------------
  /** @see LogLevel#WARNING */
  public static void warningFormat(final String owner, final String message, final Object... args)
  {
    dispatch(new LogRecord(owner, LogLevel.WARNING, message, args));
  }
}
