package com.google.android.play.core.appupdate;

import de.sellemex.Node;

/**
 * Helper chosen by kind. Kind 9: prints a record tree into the StringBuilder b_3.
 */
public final class f {
    public final int a;
    public Object b_3;

    public f(final int kind) {
        this.a = kind;
        if (kind == 9) {
            b_3 = new StringBuilder();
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
