package de.sellemex;

import de.dalnevia.data.impl.CellGsmInfo;

import java.util.List;

@SuppressWarnings({"ImplicitArrayToString", "UnsynchronizedMethod", "MethodReturnAlwaysConstant"})
public abstract class Node implements Visitable {

    public abstract boolean hasChildren();

    public abstract void accept(RecordWriter visitor) throws DataException;

    public String getTypeName()           { return getIdentifier(); }

    // Only CellGsmInfo nodes count as compound.
    public boolean isCompound() {return this instanceof CellGsmInfo;}

    // Defaults to getTypeName(). getTitle defaults to null.
    public String getDisplayName()        { return getTypeName(); }

    public String getTitle()              { return null; }

    public abstract List getChildren();

    public abstract Node resolve(BinaryDataFile file) throws DataException;

    // getTypeName, getIdentifier and getName are one name under three spellings; a record overrides one.
    public String getIdentifier()         { return getName(); }

    public String getName()               { return null; }

    // The helper writes the text into its StringBuilder b_3
    @Override
    public final String toString() {
        // A fresh helper is built per call, so toString shares no state between calls.
        final com.google.android.play.core.appupdate.f f = new com.google.android.play.core.appupdate.f(9);
        f.j0(this);
        return f.b_3.toString();
    }

    public Node(DataReader source) {}
}
