/*
 * Reads and writes a binary record stream through one object that serves as both DataReader and
 * RecordWriter. The reading constructor opens a source that may be a zip archive (only its first
 * entry is used) or plain data, checks the ASCII header, and leaves `input` at the first record;
 * openForAppend instead sets up `out` on an existing file and writes no header. Scalars use the
 * big-endian DataInputStream/DataOutputStream layouts, and strings and arrays carry a length
 * prefix. readDataStructure and writeDataStructure recurse through nodes and their children in
 * matching order. Every read and write advances `position`, which readArraySize compares with
 * `length` to reject counts that cannot fit in the remaining bytes.
 */
package de.sellemex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.dalnevia.data.impl.CellField2;
import de.dalnevia.data.impl.PingField;
import de.dalnevia.data.impl.WifiField;
import de.dalnevia.data.impl.WifiScanField;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@SuppressWarnings({ "SimplifiableIfStatement" })
public final class BinaryDataFile implements DataReader, RecordWriter
{
// Maps an enum class to its constants array. readEnum and writeEnum both fill it lazily, so
// getEnumConstants runs once per class for each file object.
public final @NonNull HashMap enumCache = new HashMap();

// Format version read from the header; the int constructor fixes it at 65.
public int version;

// Zip stream over the source. The constructor closes it again whenever records are not read
// straight from the entry.
public @Nullable ZipInputStream zipStream;
// Set by the reading constructor; close() sets it back to null.
public @Nullable DataInputStream input;
// Set only by openForAppend; stays null for objects opened for reading.
public @Nullable DataOutputStream out;

// Bytes read or written through this object so far. readArraySize measures the bytes still left
// from here.
public long position;

// Total bytes available to read, or -1 when unknown; with -1, readArraySize only checks that
// counts are not negative.
public final long length;

public Thread writerThread;

// Tries the source as a zip first, then as a plain file, then parses the header; errors close the
// object instead of propagating.
public BinaryDataFile(final @NonNull File source)
{
    // Stays -1 (unknown) unless a zip entry or the plain file supplies a size.
    long size = -1;

    try
    {
        zipStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(source)));

        // Only the first entry is read. A null entry means there is nothing to unpack, so the
        // stream is dropped and the plain-file path below takes over.
        final @Nullable ZipEntry entry = zipStream.getNextEntry();
        if (entry == null)
        {
            FileUtils.closeQuietly(zipStream);
            zipStream = null;
        }
        else
        {
            // ZipEntry.getSize gives the uncompressed size, or -1 when the entry header lacks it.
            // A known size lets records stream straight out of the zip.
            size = entry.getSize();
            if (size != -1)
                input = new DataInputStream(zipStream);
            else
            {
                // entry of unknown size: read it into memory first
                final @NonNull ByteBuffer blob = FileUtils.readZipEntry(zipStream, source.getName());
                final @Nullable byte[] data = blob.data;
                // Only the first blob.len bytes are exposed, and that count becomes the readable
                // length.
                input = new DataInputStream(new ByteArrayInputStream(data == null ? ByteBuffer.EMPTY : data, 0, blob.len));
                size = blob.len;

                FileUtils.closeQuietly(zipStream);
            }
        }
    }
    catch (final Throwable e)
    {
        // A failure before input is set falls through to the plain-file path below.
        FileUtils.closeQuietly(zipStream);
    }

    // not a zip file: read the file as it is
    try
    {
        // Reached with input still null, either because there was no zip entry or because the zip
        // path failed. The whole file is then read as stored, behind a 10000-byte buffer.
        if (input == null)
        {
            size = source.length();
            input = new DataInputStream(new BufferedInputStream(new FileInputStream(source), 10000));
        }
    }
    catch (final Throwable e)
    {
        // close() leaves input null, so the header reads below fail and close the object again.
        close();
    }

    length = size;

    try
    {
        // The header is ASCII "GARROTEC", ASCII "binary", an int version, a session structure and,
        // when the flag byte is 1, an account structure. Reading them leaves the stream at the
        // first record after the header. Anything else closes the file.
        if ("GARROTEC".equals(readStringField(PacketSection.HEADER)) && "binary".equals(readStringField(PacketSection.ID)))
        {
            // Kept for getVersion.
            version = readIntValue(PacketSection.VERSION);
            final SessionPacket startPacket = (SessionPacket)readDataStructure();
            if (readBoolean(PacketSection.HAS_ACNT))
            {
                final AccountEntry accountPacket = (AccountEntry)readDataStructure();
            }
        }
        else
        {
            close();
        }
    }
    catch (final Throwable e)
    {
        // Header failures, including reads on a null input, end in close() and are not rethrown.
        close();
    }
}

// Writer-only instance with no input. A length of -1 turns off readArraySize's size bound, and the
// version is fixed at 65.
public BinaryDataFile(final int ignored)
{
    length = -1;
    version = 65;
}

// Requires an existing file and opens it in append mode behind a 10000-byte buffer. No header is
// written, so records go after whatever the file already holds. position starts at 0 and counts
// only the bytes written through this object.
public static @NonNull BinaryDataFile openForAppend(final @NonNull File source) throws DataException
{
    if (! source.exists())
        throw new DataException(source.getName(), null);

    try
    {
        @SuppressWarnings("resource") final @NonNull BinaryDataFile file = new BinaryDataFile(0);
        file.out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(source, true), 10000));
        file.writerThread = Thread.currentThread();
        return file;
    }
    catch (final IOException e)
    {
        throw new DataException("binary", e);
    }
}

@Override
public final int getVersion()
{
    return version;
}

@Override
public final @Nullable String readName()
throws DataException
{
    // Reads a one-byte-per-char string whose limit is WifiField.BSSID_H's size; that field also
    // labels any error.
    return readStringField(WifiField.BSSID_H);
}

@Override
public final @Nullable String readId()
throws DataException
{
    // Counterpart of writeIpv4: same one-byte format and the same WifiField.IP4 limit.
    return readStringField(WifiField.IP4);
}

@Override
public final @Nullable String readString()
throws DataException
{
    // Counterpart of writeIpv6: one-byte chars with the WifiField.IP6 limit.
    return readStringField(WifiField.IP6);
}

// Reads the writeAsciiString format: a signed 16-bit length, then that many single bytes widened
// to char. A negative length gives null, 0 gives "", and a length above field.size() throws. For
// example, bytes 00 03 41 42 43 with a size of at least 3 give "ABC" and advance position by 5.
@Override
public final @Nullable String readStringField(final @NonNull Sized field) throws DataException
{
    final @NonNull DataInputStream input = this.input;

    try
    {
        final short size = input.readShort();
        position += 2;
        if (size < 0)
            return null;
        if (size == 0)
            return "";

        if (size > field.size())
            throw new DataException(field, null);

        // noinspection MagicNumber
        final @NonNull StringBuilder sb = new StringBuilder(size);
        for (int i = 0; i < size; i++)
        {
            sb.append((char)input.readByte());
            position++;
        }

        return sb.toString();
    }
    catch (final Throwable e)
    {
        throw new DataException(field, e);
    }
}

// Same length rules as readStringField, but each char takes two bytes, as writeUtf16String writes
// them, so a length of n advances position by 2 + 2n.
@Override
public final @Nullable String readStringValue(final @NonNull Sized field)
throws DataException
{
    final @NonNull DataInputStream input = this.input;

    try
    {
        final short size = input.readShort();
        position += 2;
        if (size < 0)
            return null;
        if (size == 0)
            return "";

        if (size > field.size())
            throw new DataException(field, null);

        // noinspection MagicNumber
        final @NonNull StringBuilder sb = new StringBuilder(size);
        for (int i = 0; i < size; i++)
        {
            sb.append(input.readChar());
            position += 2;
        }

        return sb.toString();
    }
    catch (final Throwable e)
    {
        throw new DataException(field, e);
    }
}

// Reads the writeEnum format. One signed byte comes first, and -1 means null whatever the enum
// size. For enums with 100 or more constants, that byte is the high half and a second byte the low
// half: bytes 00 82 give (0 << 8) | 0x82 = 130. Codes outside the constants throw.
@Override
public final @Nullable Enum readEnum(final @NonNull Sized field, final @NonNull Class type)
throws DataException
{
    final @NonNull HashMap enumCache = this.enumCache;
    // type must be an enum class, because its constants array is indexed below.
    @SuppressWarnings("unchecked") @Nullable Enum enumConst[] = (Enum[])enumCache.get(type);
    if (enumConst == null)
    {
        enumConst = (Enum[])type.getEnumConstants();
        enumCache.put(type, enumConst);
    }

    int code = readByte(field);
    if (code == -1)
        return null;

    // enums with 100 or more constants store the ordinal in two bytes
    if (enumConst.length >= 100)
        code = (code << 8) | (readByte(field) & 0xFF);

    if (code < 0 || code >= enumConst.length)
        throw new DataException(field, null);

    return enumConst[code];
}

// Unlike the other array readers, a count of 0 gives an empty array, not null. The count is
// bounded at one byte per element.
@Override
public final @NonNull Enum[] readEnumArray(final @NonNull Sized field, final @NonNull Class enumType)
throws DataException
{
    final int size = readArraySize(field, 1);
    final @NonNull Enum[] result = (Enum[])Array.newInstance(enumType, size);

    for (int index = 0; index < size; index++)
        result[index] = readEnum(field, enumType);

    return result;
}

@Override
public final long readLong(final @NonNull Sized field) throws DataException
{
    try
    {
        // Counted before the read, so a failed read still advances position; the write methods
        // count after writing instead.
        position += 8;
        return input.readLong();
    }
    catch (final Throwable e)
    {
        throw new DataException(field, e);
    }
}

@Override
public final short readShort(final @NonNull Sized field) throws DataException
{
    try
    {
        position += 2;
        return input.readShort();
    }
    catch (final Throwable e)
    {
        throw new DataException(field, e);
    }
}

@Override
public final byte readByte(final @NonNull Sized field) throws DataException
{
    try
    {
        position++;
        return input.readByte();
    }
    catch (final Throwable e)
    {
        throw new DataException(field, e);
    }
}

// Only byte value 1 is true; 0, -1 and every other byte read as false.
@Override
public final boolean readBoolean(final @NonNull Sized field) throws DataException
{
    final byte value;
    try
    {
        position++;
        value = input.readByte();
    }
    catch (final Throwable e)
    {
        throw new DataException(field, e);
    }
    return value == 1;
}

@Override
public final long readLongValue(final @Nullable Sized field)
throws DataException
{
    return readLong(field);
}

@Override
public final int readIntValue(final @NonNull Sized field) throws DataException
{
    try
    {
        position += 4;
        return input.readInt();
    }
    catch (final Throwable e)
    {
        throw new DataException(field, e);
    }
}

@Override
public final float readFloatValue(final @Nullable Sized field)
throws DataException
{
    try
    {
        position += 4;
        return input.readFloat();
    }
    catch (final Throwable e)
    {
        throw new DataException(field, e);
    }
}

// Magnitudes at or below 0.0001 become NaN, so a stored 0.0f or 0.00005f reads back as NaN;
// readFloatValue returns such values unchanged.
@Override
public final float readFloat(final @NonNull Sized field) throws DataException
{
    final float number = readFloatValue(field);
    return Math.abs(number) > 0.0001f ? number : Float.NaN;
}

@Override
public final double readDouble(final @Nullable PingField field)
throws DataException
{
    try
    {
        position += 8;
        return input.readDouble();
    }
    catch (final Throwable e)
    {
        throw new DataException(field, e);
    }
}

// Reads the writeIntArray layout: an int count, then that many ints. A count of 0 returns null, so
// null and empty arrays from the writer both read back as null.
@Override
public final @Nullable int[] readIntArray(final @Nullable Sized field)
throws DataException
{
    final int size = readArraySize(field, 4);
    if (size == 0)
        return null;

    final @NonNull int[] result = new int[size];

    for (int index = 0; index < size; index++)
        result[index] = readIntValue(field);

    return result;
}

// Same layout, but elements go through readFloatValue, so small values are not turned into NaN.
@Override
public final @Nullable float[] readFloatArray(final @Nullable Sized field)
throws DataException
{
    final int size = readArraySize(field, 4);
    if (size == 0)
        return null;

    final @NonNull float[] result = new float[size];

    for (int index = 0; index < size; index++)
        result[index] = readFloatValue(field);

    return result;
}

// The count is bounded at 8 bytes per element.
@Override
public final @Nullable long[] readLongArray(final @Nullable Sized field)
throws DataException
{
    final int size = readArraySize(field, 8);
    if (size == 0)
        return null;

    final @NonNull long[] result = new long[size];

    for (int index = 0; index < size; index++)
        result[index] = readLong(field);

    return result;
}

// The count is bounded at 2 bytes per element.
@Override
public final @Nullable short[] readShortArray(final @Nullable Sized field)
throws DataException
{
    final int size = readArraySize(field, 2);
    if (size == 0)
        return null;

    final @NonNull short[] result = new short[size];

    for (int index = 0; index < size; index++)
        result[index] = readShort(field);

    return result;
}

// Each element uses readStringValue's UTF-16 format; the bound assumes at least the 2-byte length
// prefix per string.
@Override
public final @Nullable String[] readStringArray(final @Nullable Sized field)
throws DataException
{
    final int size = readArraySize(field, 2);
    if (size == 0)
        return null;

    final @NonNull String[] result = new String[size];

    for (int index = 0; index < size; index++)
        result[index] = readStringValue(field);

    return result;
}

// Rejects negative counts and, when length is known, counts whose minimum byte size exceeds the
// bytes left after position. Multiplying in long avoids int overflow. With length 1000 and
// position 900, a count of 30 four-byte ints needs 120 > 100 bytes and throws.
private int readArraySize(final @Nullable Sized field, final int minElementSize)
throws DataException
{
    final int size = readIntValue(field);
    if (size < 0 || (length >= 0 && (long)size * minElementSize > length - position))
        throw new DataException(field, null);
    return size;
}

// Reads the byte from writeBooleanNullable: -1 is null, 1 is true and anything else is false.
// CellField2.NR_NSA only labels errors.
@Override
public final @Nullable Boolean readBooleanObject()
throws DataException
{
    final @NonNull Sized field = CellField2.NR_NSA;

    try
    {
        position++;
        final byte value = input.readByte();
        return value == -1 ? null : value == 1;
    }
    catch (final Throwable e)
    {
        throw new DataException(field, e);
    }
}

@Override
public final @Nullable String[] readStringList()
throws DataException
{
    // Reads UTF-16 strings in the layout writeSsids writes, checking each length against
    // WifiScanField.BSSID_H.
    return readStringArray(WifiScanField.BSSID_H);
}

// Reads a structure name, builds the body through the registered node's resolve(this), and when
// hasChildren() is true reads an int count and that many nested structures recursively, in the order
// writeDataStructure writes them. An unregistered name throws.
public final @Nullable Node readDataStructure()
throws DataException
{
    final @Nullable String nodeName;

    try
    {
        // The name is in the one-byte string format that writeDataStructure writes under the same
        // section.
        nodeName = readStringField(PacketSection.DATA);
    }
    catch (final Throwable e)
    {
        throw new DataException(e, "Error reading data structure.", false);
    }

    // The name selects an entry in MetricRegistry.INSTANCE.entries. That entry's resolve(this)
    // reads the body and supplies the node that is returned.
    final @Nullable Node node = (Node)MetricRegistry.INSTANCE.entries.get(nodeName);
    if (node == null)
        throw new DataException(nodeName, (Throwable)null);

    try
    {
        final @NonNull Node result = node.resolve(this);
        if (result.hasChildren())
        {
            // The child count follows the body. Children are appended to the result's own list in
            // file order, each read by this same method.
            final int childCount = readIntValue(PacketSection.EVENTS);

            final @NonNull List<Node> nodeList = result.getChildren();
            for (int i = 0; i < childCount; i++)
                nodeList.add(readDataStructure());
        }

        return result;
    }
    catch (final Throwable e)
    {
        // Failures in the body or the children are rethrown labelled with the structure name.
        throw new DataException(nodeName, e);
    }
}

@Override
public final void writeLong(final @NonNull Sized field, final long value) throws DataException
{
    try
    {
        out.writeLong(value);
        // Counted only after the stream accepts the bytes, matching the sizes the readers count.
        position += 8;
    }
    catch (final Throwable e)
    {
        throw new DataException(e, field);
    }
}

@Override
public final void writeInt(final @NonNull Sized field, final int value) throws DataException
{
    try
    {
        out.writeInt(value);
        position += 4;
    }
    catch (final Throwable e)
    {
        throw new DataException(e, field);
    }
}

@Override
public final void writeFloat(final @NonNull Sized field, final float value) throws DataException
{
    try
    {
        out.writeFloat(value);
        position += 4;
    }
    catch (final Throwable e)
    {
        throw new DataException(e, field);
    }
}

@Override
public final void writeDouble(final @NonNull PingField field, final double value) throws DataException
{
    try
    {
        out.writeDouble(value);
        position += 8;
    }
    catch (final Throwable e)
    {
        throw new DataException(e, field);
    }
}

@Override
public final void writeShort(final @NonNull Sized field, final short value)
throws DataException
{
    try
    {
        out.writeShort(value);
        position += 2;
    }
    catch (final Throwable e)
    {
        throw new DataException(e, field);
    }
}

@Override
public final void writeByte(final @NonNull Sized field, final byte value)
throws DataException
{
    try
    {
        out.writeByte(value);
        position++;
    }
    catch (final Throwable e)
    {
        throw new DataException(e, field);
    }
}

@Override
public final void writeBoolean(final @NonNull Sized field, final boolean value) throws DataException
{
    try
    {
        // Always 0 or 1, which readBoolean maps back exactly.
        out.writeByte(value ? 1 : 0);
        position++;
    }
    catch (final Throwable e)
    {
        throw new DataException(e, field);
    }
}

// Writes -1, 0 or 1, the three values readBooleanObject decodes.
@Override
public final void writeBooleanNullable(final @Nullable Boolean value)
throws DataException
{
    final @NonNull Sized field = CellField2.NR_NSA;
    final @NonNull DataOutputStream out = this.out;
    try
    {
        if (value == null)
            out.writeByte(-1);
        else
            out.writeByte(value ? 1 : 0);
        position++;
    }
    catch (final Throwable e)
    {
        throw new DataException(e, field);
    }
}

// Null writes a single -1 byte even for large enums; readEnum recognises it before reading a
// second byte. Otherwise the ordinal goes out as one byte for enums with fewer than 100 constants,
// or as a big-endian short that readEnum rebuilds from its high and low bytes.
@Override
public final void writeEnum(final @NonNull Sized field, final @Nullable Enum value)
throws DataException
{
    if (value == null)
    {
        writeByte(field, (byte)-1);
        return;
    }

    final @NonNull HashMap enumCache = this.enumCache;
    @SuppressWarnings("unchecked") @Nullable Enum enumConst[] = (Enum[])enumCache.get(value.getDeclaringClass());
    if (enumConst == null)
    {
        enumConst = (Enum[])value.getDeclaringClass().getEnumConstants();
        enumCache.put(value.getDeclaringClass(), enumConst);
    }

    // enums with 100 or more constants store the ordinal in two bytes
    if (enumConst.length < 100)
        writeByte(field, (byte)value.ordinal());
    else
        writeShort(field, (short)value.ordinal());
}

// A null array writes count 0, which readEnumArray reads back as an empty array.
@Override
public final void writeEnums(final @NonNull Sized field, final @Nullable Enum[] value)
throws DataException
{
    if (value == null)
        writeInt(field, 0);
    else
    {
        writeInt(field, value.length);
        for (final @Nullable Enum element : value)
            writeEnum(field, element);
    }
}

// Stored as a plain long, which readLong reads back.
@Override
public final void writeTimestamp(final @NonNull Sized field, final long timestamp) throws DataException
{
    writeLong(field, timestamp);
}

// Writes a 16-bit length, then two bytes per char; null writes length -1 and no chars, and an
// empty string writes 0. Strings longer than field.size() are cut: with a size of 32, a 40-char
// value writes length 32 and 64 char bytes, so readStringValue's limit check passes.
@Override
public final void writeUtf16String(final @NonNull Sized field, @Nullable String value)
throws DataException
{
    try
    {
        int length = value == null ? -1 : value.length();
        if (length > field.size())
        {
            length = field.size();
            value = value.substring(0, length);
        }

        out.writeShort((short)length);
        position += 2;

        if (length > 0)
        {
            out.writeChars(value);
            position += 2 * length; // 2 bytes per char
        }

        //noinspection UnnecessaryReturnStatement
        return;
    }
    catch (final Throwable e)
    {
        throw new DataException(e, field);
    }
}

// Same as writeUtf16String but one byte per char. writeBytes keeps only the low byte of each char,
// so chars above 0xFF do not read back unchanged.
@Override
public final void writeAsciiString(final @NonNull Sized field, @Nullable String value)
throws DataException
{
    try
    {
        int length = value == null ? -1 : value.length();
        if (length > field.size())
        {
            length = field.size();
            value = value.substring(0, length);
        }

        out.writeShort((short)length);
        position += 2;

        if (length > 0)
        {
            out.writeBytes(value);
            position += length; // 1 byte per char
        }

        //noinspection UnnecessaryReturnStatement
        return;
    }
    catch (final Throwable e)
    {
        throw new DataException(e, field);
    }
}

// The array writers share one layout: an int count, then the elements. A null array writes count
// 0, so it reads back the same as an empty one.
@Override
public final void writeIntArray(final @NonNull Sized field, final @Nullable int[] value)
throws DataException
{
    if (value == null)
        writeInt(field, 0);
    else
    {
        writeInt(field, value.length);
        for (final int element : value)
            writeInt(field, element);
    }
}

@Override
public final void writeFloatArray(final @NonNull Sized field, final @Nullable float[] value)
throws DataException
{
    if (value == null)
        writeInt(field, 0);
    else
    {
        writeInt(field, value.length);
        for (final float element : value)
            writeFloat(field, element);
    }
}

@Override
public final void writeLongArray(final @NonNull Sized field, final @Nullable long[] value)
throws DataException
{
    if (value == null)
        writeInt(field, 0);
    else
    {
        writeInt(field, value.length);
        for (final long element : value)
            writeLong(field, element);
    }
}

@Override
public final void writeShortArray(final @NonNull Sized field, final @Nullable short[] value)
throws DataException
{
    if (value == null)
        writeInt(field, 0);
    else
    {
        writeInt(field, value.length);
        for (final short element : value)
            writeShort(field, element);
    }
}

@Override
public final void writeStringArray(final @NonNull Sized field, final @Nullable String[] value)
throws DataException
{
    if (value == null)
        writeInt(field, 0);
    else
    {
        writeInt(field, value.length);
        for (final String element : value)
            writeUtf16String(field, element);
    }
}

@Override
public final void writeSsids(final @Nullable String[] ssids)
throws DataException
{
    // Lengths are capped by WifiScanField.SSID's size; readStringList reads this layout.
    writeStringArray(WifiScanField.SSID, ssids);
}

@Override
public final void writeIpv4(final @Nullable String ipv4Str)
throws DataException
{
    // Read back by readId.
    writeAsciiString(WifiField.IP4, ipv4Str);
}

@Override
public final void writeIpv6(final @Nullable String ipv6Str)
throws DataException
{
    // Read back by readString.
    writeAsciiString(WifiField.IP6, ipv6Str);
}

// Returns early once both streams are null, so a second call does nothing. The lock is the one
// writeDataStructure holds, so closing waits for a structure write in progress.
public final void close()
{
    if (out == null && input == null)
        return;

    synchronized (this)
    {
        FileUtils.closeQuietly(out);
        FileUtils.closeQuietly(input);
        FileUtils.closeQuietly(zipStream);

        out = null;
        input = null;
        zipStream = null;
    }
}

// Writes the display name, the node's own fields through accept(this), then, when hasChildren() is
// true, a child count and each child, in the order readDataStructure reads them. A null node
// writes nothing at all.
public final void writeDataStructure(final @Nullable Node node)
throws DataException
{
    if (node == null)
        return;

    synchronized (this)
    {
        // Marks the thread writing the structure; the finally block clears it.
        writerThread = Thread.currentThread();

        try
        {
            // Uses the one-byte format that readDataStructure reads back with readStringField.
            writeAsciiString(PacketSection.DATA, node.getDisplayName());
            // The node writes its own fields here; their order must match what resolve reads on
            // the way back.
            node.accept(this);

            if (node.hasChildren())
            {
                @Nullable List<Node> nodeList = node.getChildren();
                // Walking backwards keeps each removal from shifting entries not yet checked, so
                // the count written equals the number of children written.
                if (nodeList != null)
                {
                    // drop null entries from the list itself
                    for (int i = nodeList.size() - 1; i >= 0; i--)
                        if (nodeList.get(i) == null)
                            nodeList.remove(i);

                    // An empty list, or one that held only nulls, is written as count 0, like a
                    // null list.
                    if (nodeList.isEmpty())
                        nodeList = null;
                }

                if (nodeList == null)
                    writeInt(PacketSection.EVENTS, 0);
                else
                {
                    writeInt(PacketSection.EVENTS, nodeList.size());

                    for (final Node childNode : nodeList)
                        writeDataStructure(childNode);
                }
            }
        }
        catch (final DataException e)
        {
            // Only DataException is rewrapped with the type name; other exceptions pass through
            // unchanged.
            throw new DataException(e, "Error writing data structure '" + node.getTypeName() + "'.", false);
        }
        finally
        {
            writerThread = null;
        }
    }
}
}
