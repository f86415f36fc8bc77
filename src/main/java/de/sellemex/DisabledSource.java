/*
 * Placeholder measurement shared through the static DISABLED instance, which is built from the
 * default reader data. It resolves to no node, reports itself compound under a fixed name, and
 * writes empty prefix and device-id strings with a zero timestamp.
 */
package de.sellemex;

import de.dalnevia.data.impl.BaseMeasurement;

public final class DisabledSource extends BaseMeasurement {
    public static final DisabledSource DISABLED = new DisabledSource(DefaultsHolder.DEFAULTS);

    public DisabledSource(DataReader reader) {
        super(reader);
    }

    @Override
    public Node resolve(final BinaryDataFile file) {
        return null;
    }

    @Override
    public String getName() {
        return "sys_disabled";
    }

    @Override
    public boolean isCompound() {
        return true;
    }

    @Override
    public void accept(final RecordWriter writer) throws DataException {
        writer.writeAsciiString(RecordField2.PREFIX, null);
        writer.writeAsciiString(RecordField2.DID, null);
        writer.writeTimestamp(RecordField2.TIME, 0L);
    }
}
