/*
 * Builds the logging configuration store: it picks a log.txt path, then registers three boolean
 * settings and the log file setting against this store.
 */
package de.sellemex;

import com.google.android.gms.internal.measurement.p4;

import java.io.File;

public final class LogSetup extends ConfigStore {
	public final BooleanSetting debugState;
	public final BooleanSetting flogFlagState;
	public final BooleanSetting flogFlushState;

	public final PathHolder logWriter;

	public LogSetup() {
		super(ConfigKey.KEY);
		File parent = p4.l();
		File path = new File(parent, "log.txt");
		PathHolder pathHolder = new PathHolder(0);
		pathHolder.value = path;
		logWriter = pathHolder;
		// When p4.v is set, the log moves beside the external cache directory; getExternalCacheDir
		// can return null, and the resulting exception is caught so the first path stays in place.
		try {
			if (p4.v) {
				File cache = p4.b_3.getExternalCacheDir();
				File cacheParent = cache.getParentFile();
				path = new File(cacheParent, "log.txt");
				pathHolder.value = path;
			}
		} catch (Throwable ignored) {}

		// All three flags start false before their preferences are submitted.
		debugState = new BooleanSetting(false);
		flogFlagState = new BooleanSetting(false);
		flogFlushState = new BooleanSetting(false);

		new BooleanPreference(debugState, ConfigKey.DEBUG, this).submit();
		new BooleanPreference(flogFlagState, ConfigKey.FLOG_FLAG, this).submit();
		new BooleanPreference(flogFlushState, ConfigKey.FLOG_FLSH, this).submit();
		new LogFileSetting(logWriter, this).submit();
	}
}
