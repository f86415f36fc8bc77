package androidx.activity.contextaware;

import de.sellemex.LogRecordCallback;
import de.sellemex.TypedList;

/**
 * Holds two objects for one owner, chosen by kind. Kind 4: Log2's listeners (a) and the snapshot
 * of them that a dispatch iterates (b).
 */
public final class a {
    public final Object a;
    public Object b;

    public a(final int kind) {
        switch (kind) {
            case 4:
                a = new TypedList(LogRecordCallback.class);
                break;
            default:
                a = null;
        }
    }
}
