/*
 * Holds the state for installing a compiled-code profile. It opens asset streams and, once in the
 * constructor, picks the profile version bytes that match the running Android release. It reports
 * results to an e callback through the executor: b wraps a code and payload in a kind-0 task whose
 * run calls the callback's d, so d runs on the executor's thread rather than the caller's.
 */
package androidx.profileinstaller;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class c
{
    public boolean f_2;
    public final e b;
    /**
     * Runs each callback report that b posts.
     */
    public final Executor a;
    public final byte[] c;
    public DexProfileData[] g;
    public final File d;
    public final String e;
    public byte[] h;

    public c(final AssetManager assetManager, final Executor executor, final e callback, final String profileName, final File profileFile) {
        this.f_2 = false;
        this.a = executor;
        this.b = callback;
        this.e = profileName;
        this.d = profileFile;
        final int sdkInt = Build.VERSION.SDK_INT;
        byte[] compatBytes = null;
        // Picks the version bytes matching the running API level; null below 24.
        resolve: {
            if (sdkInt >= 24) {
                // API 31 and above are handled before the switch, so the switch only sees levels
                // 24 to 30.
                if (sdkInt >= 31) {
                    compatBytes = ProfileVersion.V015_S;
                    break resolve;
                }
                // API levels 24 and 25 leave the switch through this label and share V001_N; every
                // level from 24 to 30 is listed.
                legacy: {
                    switch (sdkInt) {
                        default: {
                            break resolve;
                        }
                        case 27: {
                            compatBytes = ProfileVersion.V009_O_MR1;
                            break resolve;
                        }
                        case 28:
                        case 29:
                        case 30: {
                            compatBytes = ProfileVersion.V010_P;
                            break resolve;
                        }
                        case 26: {
                            compatBytes = ProfileVersion.V005_O;
                            break resolve;
                        }
                        case 25:
                        case 24: {
                            break legacy;
                        }
                    }
                }
                compatBytes = ProfileVersion.V001_N;
            }
        }
        this.c = compatBytes;
    }

    /**
     * openFd only gives a descriptor for assets stored uncompressed in the package; a missing
     * asset and a compressed one both return null, and only a message mentioning "compressed" also
     * calls the callback's b. Other IOExceptions propagate.
     */
    public final FileInputStream a(final AssetManager assetManager, final String str) throws IOException {
        try {
            return assetManager.openFd(str).createInputStream();
        }
        catch (FileNotFoundException ex) {
            final String message = ex.getMessage();
            if (message != null && message.contains("compressed")) {
                this.b.b();
            }
            return null;
        }
    }

    /**
     * Does not block: the report is queued on the executor and this method returns at once.
     */
    public final void b(final int n, final Serializable serializable) {
        this.a.execute(new b(this, n, serializable, 0));
    }
}
