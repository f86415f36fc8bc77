package com.google.android.play.core.appupdate;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

import de.sellemex.LocationSampler;
import de.sellemex.Node;

/**
 * Helper chosen by kind. Kind 9: prints a record tree into the StringBuilder b_3. Kind 10: hands
 * the last known location to the location sampler b_3.
 */
public final class f implements OnSuccessListener<Object> {
    public final int a;
    public Object b_3;

    public f(final int kind) {
        this.a = kind;
        if (kind == 9) {
            b_3 = new StringBuilder();
        }
    }

    public f(final int kind, final Object target) {
        this.a = kind;
        this.b_3 = target;
    }

    @Override
    public final void onSuccess(final Object result) {
        switch (a) {
            case 10:
                if (result != null)
                    ((LocationSampler) b_3).lastLocation = (Location) result;
                break;
        }
    }

    /**
     * Appends the node's type name, then its children in brackets, e.g. "state[cell gps]".
     */
    public final void j0(final Node node) {
        final StringBuilder sb = (StringBuilder) b_3;
        sb.append(node.getTypeName());
        if (node.isLeaf() && node.getChildren() != null && !node.getChildren().isEmpty()) {
            sb.append('[');
            for (int i = 0; i < node.getChildren().size(); i++) {
                if (i > 0) {
                    sb.append(' ');
                }
                j0((Node) node.getChildren().get(i));
            }
            sb.append(']');
        }
    }
}
