package de.sellemex;

import com.google.android.gms.internal.measurement.p4;

import java.io.File;

/**
 * A text setting value (kind 1: a string such as a URL or a server name) or a path (kind 0: a
 * File). For a path, o0() expands the value into the File d, relative paths against p4.l().
 */
public final class PathHolder extends org.slf4j.helpers.f {
    public final int kind;
    public Object value;
    public Object d;

    public PathHolder(String value) {
        this(1);
        this.value = value;
    }

    public PathHolder(int kind) {
        this.kind = kind;
    }

    public final void o0() {
        if (value == null)
            d = value;
        else {
            File file = value instanceof File ? (File) value : new File(value.toString());
            d = file.isAbsolute() ? file : new File(p4.l(), file.getPath());
        }
    }

    @Override
    public final String a() {
        return value == null ? "" : (value instanceof File ? ((File) value).getAbsolutePath() : value.toString());
    }

    @Override
    public final void b(String text) {
        value = kind == 0 ? new File(text) : text;
        if (kind == 0)
            o0();
    }

    @Override
    public final String toString() {
        return a();
    }
}
