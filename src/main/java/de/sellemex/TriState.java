package de.sellemex;

/**
 * UNKNOWN is declared first and so has ordinal 0.
 */
public enum TriState {
   UNKNOWN,
   TRUE,
   FALSE;
}
