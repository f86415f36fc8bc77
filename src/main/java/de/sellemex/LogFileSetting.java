/*
 * Keeps the log file path setting, registered under FLOG_NAME, in step between a PathHolder and
 * SharedPreferences. The constructor calls o0() on the holder and captures its d value as the
 * default file. writeTo stores the holder's string under fallbackName and readFrom loads it back,
 * using that default when the key is absent. loadFrom turns a path string into a File that is
 * stored in the holder.
 */
package de.sellemex;

import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;

public final class LogFileSetting extends PreferenceItem {

    public final PathHolder prefs;

    // The default log file
    public final File logFile;

    public LogFileSetting( PathHolder javaProperty, LogSetup logConfigEntry ) {
        super( logConfigEntry, "FLOG_NAME", ConfigKey.FLOG_NAME, javaProperty );
        prefs = javaProperty;
        prefs.o0();
        logFile = (File) prefs.d;
    }

    @Override
    public final void writeTo( SharedPreferences.Editor settings ) {
        String logFile = prefs.a();
        settings.putString( fallbackName, logFile );
    }

    @Override
    public final void readFrom( SharedPreferences settings ) {
        String logFile = this.logFile.getAbsolutePath();
        logFile = settings.getString( fallbackName, logFile );
        prefs.b( logFile );
    }

    @Override
    public final void loadFrom( String str ) {
        prefs.o0();
        File xpanded = (File) prefs.d;
        File other = new File( str );
        // If the new path equals the current File, nothing changes.
        if ( xpanded == null || !xpanded.equals( other ) ) {
            File xpanded2 = null;
            try {
                // The canonical form resolves ".." and symbolic links; on IOException the absolute
                // path is used instead, and a null result in either case is replaced by the value
                // of p4.l().
                xpanded2 = other.getCanonicalFile();
                if ( xpanded2 == null ) {
                    xpanded2 = com.google.android.gms.internal.measurement.p4.l();
                }
                prefs.d = xpanded2;
            } catch ( IOException ex ) {
                xpanded2 = other.getAbsoluteFile();
                if ( xpanded2 == null ) {
                    xpanded2 = com.google.android.gms.internal.measurement.p4.l();
                }
                prefs.d = xpanded2;
            }
        }
    }

    @Override
    public final org.slf4j.helpers.f getLogger() {
        return prefs;
    }
}
