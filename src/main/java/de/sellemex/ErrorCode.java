/*
 * Lists general failure kinds (interruption, allocation, arguments, configuration, data format,
 * file handling, certificate loading), each tied to a string resource id. newError wraps a kind
 * together with a cause and format arguments into a FormattedException. count() returns the
 * resource id, which is what Countable callers receive.
 */
package de.sellemex;

import com.evrivan.app.R;

public enum ErrorCode implements Countable {

    ERR_UNKNOWNERROR( R.string.FXA_ERR_UNKNOWNERROR ),
    ERR_THROWABLE( R.string.FXA_ERR_THROWABLE ),
    ERR_INTERRUPTED( R.string.FXA_ERR_INTERRUPTED ),

    ERR_MALLOC( R.string.FXA_ERR_MALLOC ),
    ERR_BUFFSZ( R.string.FXA_ERR_BUFFSZ ),

    ERR_ARG( R.string.FXA_ERR_ARG ),
    ERR_EXECCMD( R.string.FXA_ERR_EXECCMD ),

    ERR_CONFIG_TOKEN( R.string.FXA_ERR_CONFIG_TOKEN ),
    ERR_CONFIG_VALUE( R.string.FXA_ERR_CONFIG_VALUE ),

    ERR_DATAFORMAT( R.string.FXA_ERR_DATAFORMAT ),

    ERR_FILECREAT( R.string.FXA_ERR_FILECREAT ),
    ERR_FILEOPEN( R.string.FXA_ERR_FILEOPEN ),
    ERR_FILEEXT( R.string.FXA_ERR_FILEEXT ),
    ERR_FILEFRMT( R.string.FXA_ERR_FILEFRMT ),
    ERR_FILELOAD( R.string.FXA_ERR_FILELOAD ),
    ERR_FILESAVE( R.string.FXA_ERR_FILESAVE ),
    ERR_FILEWRITE( R.string.FXA_ERR_FILEWRITE ),
    ERR_FILESAVETYPE( R.string.FXA_ERR_FILESAVETYPE ),
    ERR_FILEEXPORT( R.string.FXA_ERR_FILEEXPORT ),
    ERR_FILESUPPORT( R.string.FXA_ERR_FILESUPPORT ),

    ERR_CERTLOAD( R.string.FXA_ERR_CERTLOAD );

    public final int messageRes;

    private ErrorCode( int resId ) {
        messageRes = resId;
    }

    /**
     * The cause and varargs pass through unchanged, with 0 as the last constructor argument; the
     * caller throws or reports the returned exception itself.
     */
    public final FormattedException newError( Throwable cause, Object... args ) {
        return new FormattedException( this, cause, args, 0 );
    }

    @Override
    public final int count() {
        return messageRes;
    }

}
