/*
 * Keeps one fixed int array in a static field, built once when the class loads.
 */
package androidx.recyclerview;

public abstract class a
{
    public static final int[] a;

    static {
        a = new int[] { 16842948, 16842987, 16842993, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969386, 2130969776, 2130969897, 2130969912 };
    }
}
