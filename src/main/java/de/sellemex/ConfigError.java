/*
 * Enumerates configuration error kinds, each bound to an Android string resource id; count()
 * returns that id, not a tally, so Countable callers receive the message resource.
 */
package de.sellemex;

import com.evrivan.app.R;

public enum ConfigError implements Countable {

    CNF_STR_REG( R.string.FXA_CNF_STR_REG ),
    CNF_STR_EMP( R.string.FXA_CNF_STR_EMP ),
    CNF_NUM_LIM( R.string.FXA_CNF_NUM_LIM ),
    CNF_FILE_NEX( R.string.FXA_CNF_FILE_NEX ),
    CNF_FILE_CRD( R.string.FXA_CNF_FILE_CRD );

    public final int messageRes;

    private ConfigError( int messageRes ) {
        this.messageRes = messageRes;
    }

    /**
        R string id of the message
     */
    @Override
    public final int count() {
        return messageRes;
    }

}
