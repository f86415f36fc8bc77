/*
 * A stored log line with time, level, tag and text; it is read from a DataReader, built from a
 * LogRecord, or written through a RecordWriter under the type name log.
 */
package de.sellemex;

import de.dalnevia.data.impl.BaseMeasurement;

public final class LogEntry extends BaseMeasurement {
	public final long time;
	public final LogLevel2 level;
	public final String tag;
	public final String text;
	
	public static final LogEntry EMPTY;
	
	public LogEntry(DataReader reader) throws DataException {
		super(reader);
		time = reader.readLongValue(RecordField.TIME);
		level = (LogLevel2) reader.readEnum(RecordField.TYPE, LogLevel2.class);
		tag = reader.readStringField(RecordField.TAG);
		text = reader.readStringField(RecordField.TEXT);
	}
	
	public LogEntry(LogRecord record) {
		// No reader is passed to the base class for an entry built from a record.
		super(null);
		time = record.timestamp;
		LogLevel2 level;
		// Case 1 gives DEBUG, 3 WARNING, 4 and 5 ERROR, and any other case, 2 included, gives
		// INFO.
		switch (LogLevelSwitchMap.SWITCH_ORDINALS[record.level.ordinal()]) {
			case 1:
				level = LogLevel2.DEBUG;
				break;
			case 3:
				level = LogLevel2.WARNING;
				break;
			case 4:
			case 5:
				level = LogLevel2.ERROR;
				break;
			default:
				level = LogLevel2.INFO;
				break;
		}
		this.level = level;
		tag = record.tag;
		text = record.format();
	}
	
	@Override
	public Node resolve(BinaryDataFile file) throws DataException {
		return new LogEntry(file);
	}
	
	@Override
	public void accept(RecordWriter writer) throws DataException {
		writer.writeTimestamp(RecordField.TIME, time);
		writer.writeEnum(RecordField.TYPE, level);
		writer.writeAsciiString(RecordField.TAG, tag);
		writer.writeAsciiString(RecordField.TEXT, text);
	}
	
	@Override
	public String getTypeName() {
		return "log";
	}
	
	static {
		LogEntry value;
		try {
			// EMPTY is read from DefaultsHolder.DEFAULTS and is null if that read fails.
			value = new LogEntry(DefaultsHolder.DEFAULTS);
		} catch (DataException e) {
			value = null;
		}
		EMPTY = value;
	}
}
