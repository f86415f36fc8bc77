/*
 * Broadcast receiver base implementing SampleListener with empty file-closing and sampling-state
 * callbacks, so subclasses override only those they need.
 */
package de.sellemex;

import android.content.BroadcastReceiver;

public abstract class BaseMonitor extends BroadcastReceiver implements SampleListener {
	@Override
	public void closingFile(RecordWriter o, long samples, long bytes) {
	}

	@Override
	public void stNoSample() {
	}

	@Override
	public void stPrepare() {
	}

	@Override
	public void stSampleFinish(boolean success) {
	}
}
