package androidx.core.view.inputmethod;

/**
 * Not AndroidX: the app's holders of one value, merged under one name. Kind 18 holds the
 * HomeCategoryAdapter whose row a channel card belongs to; kind 19 the Player whose tracks the
 * track selection dialog sets.
 */
public final class c {
    public final int a;
    public final Object b;

    public c(int kind, Object value) {
        this.a = kind;
        this.b = value;
    }
}
