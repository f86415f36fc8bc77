/*
 * Error codes for values that fail to parse, each tied to a string resource whose id count()
 * returns. newError wraps a cause and the message details into a FormattedException that carries
 * the code.
 */
package de.sellemex;

import com.evrivan.app.R;

public enum ParseErrorCode implements Countable {

    PARSE_BOOL(R.string.FXA_PARSE_BOOL),

    PARSE_FLOAT(R.string.FXA_PARSE_FLOAT),

    PARSE_INT(R.string.FXA_PARSE_INT),

    PARSE_ENUM(R.string.FXA_PARSE_ENUM),

    PARSE_ENUMI(R.string.FXA_PARSE_ENUMI),

    PARSE_TIME(R.string.FXA_PARSE_TIME),

    PARSE_ICON(R.string.FXA_PARSE_ICON),

    PARSE_IMAGE(R.string.FXA_PARSE_IMAGE),

    PARSE_COLOR(R.string.FXA_PARSE_COLOR);

    public final int resourceId;

    ParseErrorCode(int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public final int count() { return resourceId; }

    public final FormattedException newError(Throwable cause, Object... details) {
        return new FormattedException(this, cause, details, 0);
    }

}
