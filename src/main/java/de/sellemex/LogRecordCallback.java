/*
 * Abstract callback that subclasses implement to receive each LogRecord event.
 */
package de.sellemex;

public abstract class LogRecordCallback {
	public abstract void onEvent(LogRecord arg);
}
