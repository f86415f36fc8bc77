/*
 * Reads an account's type and name as string fields from a DataReader, in TYPE then NAME order.
 * accept writes them back as ASCII strings in that same order. The node reports itself as compound
 * but childless, and its hash combines both strings.
 */
package de.sellemex;

import java.util.List;

public final class AccountDetails extends Node {

    // instance read from the defaults, null if that fails
    public static final AccountDetails NULL_INSTANCE;
    static {
        AccountDetails obj;
        try {
            obj = new AccountDetails(DefaultsHolder.DEFAULTS);
        } catch (DataException ex) {
            obj = null;
        }
        NULL_INSTANCE = obj;
    }

    /** the type */
    public final String type;

    /** the name */
    public final String name;

    public AccountDetails(DataReader src) throws DataException {
        super(src);
        type = src.readStringField(AccountAttribute.TYPE);
        name = src.readStringField(AccountAttribute.NAME);
    }


    @Override
    public final Node resolve(BinaryDataFile bf) throws DataException {
        // Builds a fresh instance from the binary file instead of changing this one, reading
        // fields as the constructor does.
        return new AccountDetails(bf);
    }

    @Override
    public final void accept(RecordWriter out) throws DataException {
        out.writeAsciiString(AccountAttribute.TYPE, type);
        out.writeAsciiString(AccountAttribute.NAME, name);
    }

    @Override
    public final boolean isCompound() { return true; }

    @Override
    public final boolean hasChildren() { return false; }

    @Override
    public final String getDisplayName() {
        return "accd";
    }

    @Override
    public final List getChildren() { return null; }

    @Override
    public final String getTypeName() { return "account_details"; }

    @Override
    public final int hashCode() {
        // With type and name both "" this gives (185 * 37 + 0) * 37 + 0 = 253265; a null type or
        // name throws NullPointerException here.
        int hash = (185 * 37 + type.hashCode()) * 37;
        return name.hashCode() + hash;
    }
}
