/*
 * Appends each Log2 record as a semicolon-separated line to a log file and keeps that file
 * bounded. open resolves the target through resolveFile, which falls back to log.txt when the file
 * cannot be written, and then opens an appending buffered writer. onEvent writes under the
 * instance lock and calls rotate after each line. Once bytesWritten, which starts at the file
 * length, reaches the limit, rotate keeps only the newer half.
 */
package de.sellemex;

import android.util.Log;

import com.google.android.gms.internal.measurement.p4;
import com.evrivan.app.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileLogSink extends LogRecordCallback {

	public static FileLogSink _instance;

	private final long ROTATE_SIZE = 1000000;

	public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM", Locale.getDefault());
	public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
	public final File baseFile;
	public final boolean autoFlush;
	public File activeFile;
	public BufferedWriter writer;
	public long bytesWritten;
	public File defaultFile;
	
	public FileLogSink(File baseFile, boolean autoFlush) {
		this.autoFlush = autoFlush;
		this.baseFile = baseFile;
		open();
		Log2.addListener(this);
	}
	
	@Override
	public void onEvent(LogRecord rec) {
		if (writer == null)
			return;
		Date date = new Date(rec.timestamp);
		synchronized (this) {
			// If the file was deleted while open, reopen so later lines go to a new file rather
			// than the removed one.
			if (!baseFile.exists()) {
				open();
				if (writer == null)
					return;
			}
			try {
				write(dateFormat.format(date));
				write(";");
				write(timeFormat.format(date));
				write(";");
				write(rec.level.name());
				write(";");
				write(rec.tag);
				write(";");
				// The fields are day.month, time with milliseconds, level, tag and message,
				// followed by a newline that counts as one character.
				write(rec.format());
				writer.newLine();
				bytesWritten++;
				if (autoFlush)
					writer.flush();
				rotate();
			} catch (IOException e) {
				// A write failure reopens the file, and this record is dropped.
				open();
			} catch (Throwable t) {
				Log.e("FXlogFile", FileUtils.stackTraceToString(t));
			}
		}
	}
	
	public File resolveFile(File file) {
		try {
			// Relative paths that don't exist yet are canonicalized; existing or slash-prefixed
			// paths are used as given.
			if ((file.exists() || (file.getPath().charAt(0) == '/'))) { /* absolute */
			} else
				file = file.getCanonicalFile();
			if (defaultFile == null) {
				SpeedTestApp app = SpeedTestApp.instance;
				p4.l();
				// The fallback is set on the first call, as log.txt inside whatever file was
				// passed then.
				defaultFile = new File(file, "log.txt");
			}
			if (file.exists()) {
				if (!file.canWrite()) {
					// For an unwritable file, the default file yields null so no writer opens, and
					// any other file is retried as the default.
					if (defaultFile.equals(file)) {
						Object[] work = {"log.txt"};
						if (!SpeedTestApp.getInstance().debugEnabled)
							throw new NullPointerException();
						Log2.errorMessage("FXlogFile", p4.b_3.getResources().getString(R.string.FXA_MSG_FLOG_FDEFAPP, work));
						return null;
					}
						
					Object[] work = {file};
					if (!SpeedTestApp.getInstance().debugEnabled)
						throw new NullPointerException();
					Log2.warningMessage("FXlogFile", p4.b_3.getResources().getString(R.string.FXA_MSG_FLOG_FAPP, work));
					return resolveFile(defaultFile);
				}
			} else {
				File parentFile = file.getCanonicalFile().getParentFile();
				if (parentFile != null)
					parentFile.mkdirs();
				if (!file.createNewFile()) {
					Object[] work = {file};
					if (!SpeedTestApp.getInstance().debugEnabled)
						throw new NullPointerException();
					Log2.warningMessage("FXlogFile", p4.b_3.getResources().getString(R.string.FXA_MSG_FLOG_FILE, work));
					return resolveFile(defaultFile);
				}
			}
			return file;
		} catch (Throwable t) {
			// Any failure here, including the NullPointerException thrown when debug is off,
			// returns the file unchanged.
			Log2.warningMessage("FXlogFile", CoroutineContexts.getString(R.string.FXA_MSG_FLOG_INIT) + "\n" + FileUtils.stackTraceToString(t));
			return file;
		}
	}

	/**
	 * Once the size limit is reached, keeps only the second half of the file, starting at a line boundary.
	 */
	public void rotate() throws IOException {
		if (bytesWritten < ROTATE_SIZE)
			return;
		writer.flush();
		writer.close();
		FileInputStream in = new FileInputStream(activeFile);
		File tmpFile = new File(activeFile.getParent(), "FXlogFile");
		try {
			// Example: at 1,200,000 bytes, skip 600,000, drop the rest of the partial line up to
			// the next newline, copy the remainder to a temporary file, replace the log with it,
			// then reopen, which resets bytesWritten to the new length.
			in.skip(activeFile.length()/2);
			FileOutputStream out = new FileOutputStream(tmpFile);
			try {
				byte[] block = new byte[10000];
				int c;
				while ((c = in.read()) >= 0) {
					if (c == '\n') {
						break;
					}
				}
				while ((c = in.read(block)) > 0) {
					out.write(block, 0, c);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		activeFile.delete();
		tmpFile.renameTo(activeFile);
		open();
	}
	
	public void write(String s) throws IOException {
		// Counts string characters, not encoded bytes, so the limit is approximate for multi-byte
		// text.
		bytesWritten += s.length();
		writer.append(s);
	}
	
	public void open() {
		FileUtils.closeQuietly(writer);
		writer = null;
		activeFile = null;
		try {
			activeFile = resolveFile(baseFile);
			if (activeFile != null) {
				bytesWritten = activeFile.length();
				writer = new BufferedWriter(new FileWriter(activeFile, true), 10000);
			}
		} catch (Throwable t) {
			Log2.errorMessage("FXlogFile", CoroutineContexts.getString(R.string.FXA_MSG_FLOG_INIT) + "\n" + FileUtils.stackTraceToString(t));
			FileUtils.closeQuietly(writer);
			writer = null;
			activeFile = null;
		}
	}
}
