package de.sellemex;

/**
 * Not the SDK: the app's settings choice dialogs' chosen values (ActivitySettings), kept under the
 * name their readers use: b_3 the channel list layout, c the category list layout, d_2 the player
 * mode.
 */
public final class w3 {
    public static int b_3;
    public static int c;
    public static int d_2;
}
