package de.sellemex;

/**
 * Shows the texts of a list separated by ", ".
 */
public final class ListFormatter {
    public final TypedList texts;

    public ListFormatter(final TypedList texts) {
        this.texts = texts;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < texts.size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(texts.elements[i]);
        }
        return sb.toString();
    }
}
