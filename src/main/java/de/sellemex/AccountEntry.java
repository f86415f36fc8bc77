/*
 * Represents an account record as a compound Node built from a DataReader. The superclass
 * constructor reads first, then the DID string, a time and a hash are read in that order, and
 * accept writes the same three fields in the same order. A shared INSTANCE is built from the
 * defaults in a static block, and resolve builds a fresh entry from a BinaryDataFile.
 */
package de.sellemex;

import java.util.ArrayList;
import java.util.List;

public final class AccountEntry extends Node {

    /**
     * Null when reading the defaults throws a DataException, because the static block swallows it
     * and assigns whatever e holds.
     */
    public static final AccountEntry INSTANCE;
    public final String did;
    public final long time;
    public final int hash;
    /**
     * Starts empty and is returned as is by getChildren, so callers add to this list directly.
     */
    public final ArrayList children = new ArrayList();

    static {
        AccountEntry e = null;
        try {
            e = new AccountEntry(DefaultsHolder.DEFAULTS);
        } catch (DataException ex) {
            // eat
        }
        INSTANCE = e;
    }

    public AccountEntry(final DataReader reader) throws DataException {
        super(reader);
        this.did = reader.readStringField(FieldKind.DID);
        this.time = reader.readLongValue(FieldKind.TIME);
        this.hash = reader.readIntValue(FieldKind.HASH);
    }

    @Override
    public final Node resolve(BinaryDataFile bdf) throws DataException {
        return new AccountEntry(bdf);
    }

    @Override
    public final void accept(RecordWriter writer) throws DataException {
        writer.writeAsciiString(FieldKind.DID, did);
        writer.writeLong(FieldKind.TIME, this.time);
        writer.writeInt(FieldKind.HASH, this.hash);
    }

    @Override
    public final List getChildren() {
        return children;
    }

    @Override
    public final boolean hasChildren() {
        // Reports true even while children is still empty.
        return true;
    }

    @Override
    public final String getTypeName() {
        return "account";
    }

    @Override
    public final boolean isCompound() {
        return true;
    }

    @Override
    public final String getDisplayName() {
        return "acc";
    }
}
