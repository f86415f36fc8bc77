package de.sellemex;

import de.dalnevia.data.impl.CellGsmInfo;

import java.util.List;

@SuppressWarnings({"ImplicitArrayToString", "UnsynchronizedMethod", "MethodReturnAlwaysConstant"})
public abstract class Node implements Visitable {

    public abstract boolean isLeaf();

    public abstract void accept(RecordWriter visitor) throws DataException;

    public abstract String getText();

    // Only CellGsmInfo nodes count as compound.
    public boolean isCompound() {return this instanceof CellGsmInfo;}

    // Defaults to getText(). getTitle defaults to null.
    public String getDisplayText()        { return getText(); }

    public String getTitle()              { return null; }

    public abstract List getChildren();

    public abstract Node resolve(ResolveContext ctx) throws DataException;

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
