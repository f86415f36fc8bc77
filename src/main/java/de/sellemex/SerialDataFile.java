/*
 * Keeps one Java-serialized object in a named file inside the directory given by p4.l(); failed
 * reads return null and failed writes are only logged.
 */
package de.sellemex;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import com.google.android.gms.internal.measurement.p4;

public final class SerialDataFile {
	public final File file;

	public SerialDataFile(final String s) {
		this.file = new File(p4.l(), s);
	}

	/**
	 * maxAge is in milliseconds, measured against the last-modified time, and is checked only
	 * here: with maxAge 3600000, a file written two hours ago is deleted.
	 */
	public SerialDataFile(final String s, final long maxAge) {
		this.file = new File(p4.l(), s);
		// files older than maxAge are discarded
		if (this.file.exists() && System.currentTimeMillis() - this.file.lastModified() > maxAge) {
			this.file.delete();
		}
	}

	/** The file's object stream; the file is closed again when its stream header can't be read. */
	private ObjectInputStream openObjectStream() throws IOException {
		final BufferedInputStream in = new BufferedInputStream(new FileInputStream(this.file));
		try {
			return new ObjectInputStream(in);
		} catch (final IOException | RuntimeException ex) {
			FileUtils.closeQuietly(in);
			throw ex;
		}
	}

	public final Object read(final Class clazz) {
		if (!this.file.exists()) {
			return null;
		}

		ObjectInputStream v0 = null;
		Object v = null;
		try {
			v0 = openObjectStream();
			// A stored object of another type also yields null, as the ClassCastException from
			// cast is caught and logged.
			v = clazz.cast(v0.readObject());
		} catch (final EOFException eofExc) {
			// nothing stored in the file
		} catch (final Throwable t) {
			Log2.info("NCsysHlpSerialData", t);
		} finally {
			FileUtils.closeQuietly(v0);
		}
		return v;
	}

	public final Object readUntyped() {
		if (!this.file.exists()) {
			return null;
		}

		ObjectInputStream v0 = null;
		Object v = null;
		try {
			v0 = openObjectStream();
			v = v0.readObject();
		} catch (final EOFException eofExc) {
			// nothing stored in the file
		} catch (final Throwable t) {
			Log2.info("NCsysHlpSerialData", t);
		} finally {
			FileUtils.closeQuietly(v0);
		}
		return v;
	}

	public final void write(final Object o) {
		// A null object leaves any existing file untouched.
		if (o == null) {
			return;
		}

		// Only writes through this same instance are serialized; the file is truncated and
		// rewritten each time.
		synchronized (this) {
			ObjectOutputStream co = null;
			try {
				final BufferedOutputStream outb = new BufferedOutputStream(new FileOutputStream(this.file));
				co = new ObjectOutputStream(outb);

				co.writeObject(o);
				// Closing inside the try flushes the buffer, so a failed flush is logged.
				co.close();
			} catch (final Throwable t) {
				Log2.error("NCsysHlpSerialData", t);
			} finally {
				FileUtils.closeQuietly(co);
			}
		}
	}
}
