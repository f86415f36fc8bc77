/*
 * Static helpers for reading and writing text files, reading one zip entry into a growable byte
 * buffer, deleting directory trees, searching one folder for file names matching a wildcard
 * pattern, blank and empty string checks, and error text. I/O failures are wrapped into
 * FormattedException through ErrorCode.newError, with the path or context as detail. The readers
 * and writers opened here are closed through closeQuietly in finally blocks, so a failing close
 * does not replace the result or the first error.
 */
package de.sellemex;

import android.os.NetworkOnMainThreadException;

import com.google.android.gms.internal.measurement.p4;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;

public abstract class FileUtils {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * An unreadable or missing file gives ERR_FILEOPEN before any stream is opened, while failures
     * during reading give ERR_FILELOAD; the returned text ends every line with '\n'.
     */
    public static String readFileText(String filePattern) throws FormattedException {
        File singleFile = new File(filePattern);
        if (!singleFile.canRead()) {
            throw new FormattedException(ErrorCode.ERR_FILEOPEN, null, new Object[] { filePattern }, 0);
        } else {
            BufferedReader r = null;
            try {
                r = new BufferedReader(new InputStreamReader(new FileInputStream(singleFile.getAbsolutePath())));
                return readAllLines(r, filePattern);
            } catch (Throwable ex) {
                throw ErrorCode.ERR_FILELOAD.newError(ex, filePattern);
            } finally {
                closeQuietly(r);
            }
        }

    }

    /**
     * Appends '\n' after every line, so "\r\n" endings become "\n" and a last line without a break
     * still gains one; an empty reader gives "". The reader is left open for the caller.
     */
    public static String readAllLines(BufferedReader in, String context) throws FormattedException {
        StringBuilder sb = new StringBuilder(10000);
        try {
            String line;
            while ( (line = in.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
        } catch (Throwable ex) {
            throw ErrorCode.ERR_FILELOAD.newError(ex, context);
        }
        return sb.toString();
    }

    /**
     * Close failures are swallowed. Only NetworkOnMainThreadException hands the closeable to a
     * started thread.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable t) {
                if (t instanceof NetworkOnMainThreadException) {
                    // The retry goes back through closeQuietly, so a failure on the new thread is
                    // swallowed as well.
                    new Thread(() -> closeQuietly(c), "FXtools.close()").start();
                }
            }
        }
    }

    public static void sleepQuietly(int millisec) {
        try {
            Thread.sleep(millisec);
        } catch (InterruptedException ex) {
            // Restores the interrupt flag so callers can still see the interruption after the
            // sleep is cut short.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Reads from the stream's current entry until read returns -1, filling the buffer's unused
     * tail in place. When len reaches the array length it asks for twice that capacity, for
     * example 10000 bytes full leads to a request for 20000. An interrupt of the current thread
     * between reads throws ERR_INTERRUPTED, which the catch below then wraps as ERR_FILELOAD.
     */
    public static ByteBuffer readZipEntry(ZipInputStream in, String context) throws FormattedException {
        try {
            ByteBuffer ret = new ByteBuffer();
            ret.ensureCapacity(10000);
            while (true) {
                byte[] data = ret.data;
                int capacity = data == null ? 0 : data.length;
                // Offset ret.len and count capacity minus ret.len point at the free tail, so bytes
                // already read are kept.
                int n = in.read(data == null ? ByteBuffer.EMPTY : data, ret.len /*offset*/, capacity - ret.len);
                if (n == -1) {
                    return ret;
                }
                int newLen = ret.len + n;
                ret.ensureCapacity(newLen);
                ret.len = newLen;
                if (Thread.currentThread().isInterrupted()) {
                    throw new FormattedException(ErrorCode.ERR_INTERRUPTED, null, null, 0);
                }
                byte[] current = ret.data;
                if (ret.len == (current == null ? 0 : current.length)) {
                    ret.ensureCapacity(ret.len * 2);
                }
            }
        } catch (Throwable ex) {
            throw ErrorCode.ERR_FILELOAD.newError(ex, context);
        }
    }

    /**
     * Children are deleted before their folder because a directory must be empty to be deleted.
     * Results of delete are ignored, so failures stay silent, and a null from listFiles counts as
     * no children.
     */
    public static void deleteRecursively(File f) {
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            for (File child : children == null ? new File[0] : children) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
        }
        f.delete();
    }

    public static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        // index of the first character that is no space, tab or line break, -1 if there is none
        int firstNonBlank = -1;
        for (int i = 0; i < s.length(); i++) {
            // Only space, tab, '\n' and '\r' count as blank, so other whitespace such as a form
            // feed makes the string non-blank.
            if (" \t\n\r".indexOf(s.charAt(i)) == -1) {
                firstNonBlank = i;
                break;
            }
        }
        return firstNonBlank < 0;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }


    /************************************************************ Exception Helpers */

    public static String describeError(Throwable exc) {
        // For other throwables the message is appended to toString() only when it is not empty and
        // not already in it; for example "java.io.IOException: gone" with message "gone" is
        // returned unchanged.
        if (exc instanceof FormattedException) {
            return ((FormattedException)exc).buildMessage();
        } else {
            String ret = exc.toString();
            String excMsg = exc.getMessage();
            return isEmpty(excMsg) || ret.contains(excMsg) ? ret : ret + ": " + excMsg;
        }
    }


    /************************************************************ File Helpers */

    public static void writeFileText(String filePath, String text) throws FormattedException {
        // Rewrites the text line by line through newLine(), so its line breaks become the platform
        // separator and the last line always ends with one. The file is created or truncated, and
        // any failure, including a null text, becomes ERR_FILESAVE with the path.
        BufferedWriter w = null;
        File f = new File(filePath);
        try {
            w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f.getAbsolutePath())));
            BufferedReader r = new BufferedReader(new StringReader(text));
            String line;
            while ( (line = r.readLine()) != null) {
                w.write(line, 0, line.length());
                w.newLine();
            }
            // Closing inside the try flushes the buffer, so a failed flush is reported as
            // ERR_FILESAVE.
            w.close();
        } catch (Throwable ex) {
            throw ErrorCode.ERR_FILESAVE.newError(ex, filePath);
        } finally {
            closeQuietly(w);
        }
    }

    public static String stackTraceToString(Throwable t) {
        StringWriter w = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(w));
        return w.toString();
    }

    /**
     * Collects the files directly inside folderPath whose names end with a match for pattern; a
     * null or empty pattern takes every file. Each '*' becomes a run of characters other than
     * comma, angle brackets, '*', '?', quote and apostrophe, and each '$' is escaped to match
     * literally, while other regex characters such as '.' keep their regex meaning.
     */
    public static ArrayList<File> findFiles(String folderPath, String pattern) {
        ArrayList<File> ret = new ArrayList<>();
        Pattern patt = null;
        if (!isEmpty(pattern)) {
            // For example "*.log" becomes [^,<>*?"']*.log, since the backslashes in the
            // replacement only escape the following character.
            String epattern = pattern.replaceAll("\\*", "[^,<>\\*\\?\"']*"); //$NON-NLS-1$ //$NON-NLS-2$
            if (epattern.indexOf('$') >= 0) {
                StringBuilder b1 = new StringBuilder(epattern.length() + 100);
                int i = 0;
                while (i < epattern.length()) {
                    char c = epattern.charAt(i);
                    if (c == '$') {
                        b1.append('\\');
                    }
                    b1.append(c);
                    i++;
                }
                epattern = b1.toString();
            }
            patt = Pattern.compile(epattern);
        }
        long start = System.currentTimeMillis();
        boolean warnIfSlow = p4.m();
        try {
            collectFiles(ret, new File(folderPath), patt);
        } finally {
            long elapsed = System.currentTimeMillis() - start;
            // The warning is logged only when the search took over one second and p4.m() returned
            // true; the finally block logs it even if the search throws.
            if (elapsed > 1000L && warnIfSlow) {
                Log2.warningFormat("FXtools", "Need %.1fs to search for '%s' files in '%s'!",  //$NON-NLS-1$
                    elapsed * 0.001, pattern, folderPath);
            }
        }
        return ret;
    }

    /**
     * Scans one level only, skipping subdirectories without descending into them. A name is
     * accepted when the pattern matches the whole region from some start index to the end of the
     * name. The match must therefore end at the name's last character but may start anywhere: with
     * [^,<>*?"']*.log, "app.log" matches from index 0 while "x.log.bak" matches from no index.
     */
    public static void collectFiles(ArrayList<File> arrLst, File dir, Pattern namePatt) {
        File children[] = dir.listFiles();
        if (children != null && children.length != 0) {
            for (File child : children) {
                if(!child.isDirectory()) {
                    if (namePatt == null) {
                        arrLst.add(child);
                    } else {
                        String childName = child.getName();
                        Matcher mtc = namePatt.matcher(childName);
                        mtc.useAnchoringBounds(false);
                        mtc.useTransparentBounds(true);
                        boolean endsWithMatch = false;
                        for (int i = 0; i < childName.length() && !endsWithMatch; i++) {
                            endsWithMatch = mtc.region(i, childName.length()).matches();
                        }
                        if (endsWithMatch) {
                            arrLst.add(child);
                        }
                    }
                }
            }
        }
    }

}
