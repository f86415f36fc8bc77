/*
 * Relays log records to the controller's sample manager: a record whose level ordinal is at least
 * that of the option selected in the log table is wrapped in a LogEntry and queued on the pending
 * list under that list's lock.
 */
package de.sellemex;

public final class EventRelay extends LogRecordCallback {

    public EventRelay(NetCheckController c) {
        owner = c;
    }
    public final NetCheckController owner;

    @Override
    public final void onEvent(LogRecord record) {
        NetCheckController ctrl = owner;
        if (record.level.ordinal() >= ((LogLevel) ctrl.config.logTable.selectedOption()).ordinal()) {
            LogEntry entry = new LogEntry(record);
            synchronized (ctrl.sampleManager.pending) {
                ctrl.sampleManager.pending.add(entry);
            }
        }
    }

}
