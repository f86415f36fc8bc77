package de.sellemex;

/**
 * Provides a name and a text form.
 */
public interface NamedValue {

   String asText();

   String name();
}
