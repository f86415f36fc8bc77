package de.sellemex;

import java.util.regex.Pattern;

/**
 * What phone numbers are compared without: everything but the digits.
 */
public abstract class StringFilter {
    public static final Pattern pattern = Pattern.compile("[^0-9]");
}
