/*
 * A list of strings whose toString joins the elements with commas inside parentheses, without
 * quoting: "a" and "b" give "(a,b)", EMPTY gives "()" and a null element prints as "null".
 */
package de.sellemex;

public final class StringList2 extends ObjectList {

    public static final StringList2 EMPTY = new StringList2(new String[0]);

    @Override
    public final String toString() {
        StringBuilder b1 = new StringBuilder(10000);
        b1.append('(');
        final int sz = size();
        for (int i = 0; i < sz; i++) {
            if (i > 0) {
                b1.append(',');
            }
            b1.append((String) elements[i]);
        }
        b1.append(')');
        return b1.toString();
    }

    public StringList2(Object[] arr0) {
        super(arr0);
    }

    public StringList2(TypedList lst0) {
        super(lst0);
    }

}
