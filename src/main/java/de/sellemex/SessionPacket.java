package de.sellemex;

import de.dalnevia.data.impl.SimpleMeasurement;

/**
 * The session structure at the head of every binary data file: the app prefix, the device id and
 * the start time, keyed like DisabledSource.
 */
public final class SessionPacket extends SimpleMeasurement {
    public static final SessionPacket DEFAULT;

    static {
        // DEFAULT stays null if reading the defaults throws.
        SessionPacket p = null;
        try {
            p = new SessionPacket(DefaultsHolder.DEFAULTS);
        } catch (final DataException e) {
        }
        DEFAULT = p;
    }

    public final String prefix;
    public final String did;
    public final long time;

    public SessionPacket(final String prefix, final String did, final long time) {
        super(null);
        this.prefix = prefix;
        this.did = did;
        this.time = time;
    }

    public SessionPacket(final DataReader r) throws DataException {
        super(r);
        prefix = r.readStringField(RecordField2.PREFIX);
        did = r.readStringField(RecordField2.DID);
        time = r.readLongValue(RecordField2.TIME);
    }

    @Override
    public final Node resolve(final BinaryDataFile file) throws DataException {
        return new SessionPacket(file);
    }

    @Override
    public final void accept(final RecordWriter writer) throws DataException {
        writer.writeAsciiString(RecordField2.PREFIX, prefix);
        writer.writeAsciiString(RecordField2.DID, did);
        writer.writeTimestamp(RecordField2.TIME, time);
    }

    @Override
    public final String getTypeName() {
        return "session";
    }
}
