package de.sellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.dalnevia.data.impl.ActivityType;
import de.dalnevia.data.impl.BatteryCharge;
import de.dalnevia.data.impl.BatteryHealth;
import de.dalnevia.data.impl.BatteryRecord;
import de.dalnevia.data.impl.CallState;
import de.dalnevia.data.impl.CallType;
import de.dalnevia.data.impl.CellInfo2;
import de.dalnevia.data.impl.DataActivity;
import de.dalnevia.data.impl.DataConnection;
import de.dalnevia.data.impl.LocationRecord;
import de.dalnevia.data.impl.LocationSource;
import de.dalnevia.data.impl.PingField;
import de.dalnevia.data.impl.PowerSource;
import de.dalnevia.data.impl.ProcessImportance;
import de.dalnevia.data.impl.ServiceState2;
import de.dalnevia.data.impl.StateRecord;
import de.dalnevia.data.impl.TrafficDetailsRecord;
import de.dalnevia.data.impl.TrafficRecord;
import de.dalnevia.data.impl.TriggerType;
import de.dalnevia.data.impl.WifiInfo2;
import de.dalnevia.data.impl.WifiState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Records written into a binary data file and read back, and files the reader refuses.
 */
public class RecordFileTest {
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void stateSampleWithSubRecordsReadsBackEqual() throws Exception {
        final StateRecord state = new StateRecord(1_700_000_000_000L, TriggerType.TIMER, ServiceState2.IN_SERVICE,
                ActivityType.WALKING, 80, CallState.IDLE, DataActivity.INOUT, DataConnection.CONNECTED, true,
                WifiState.COMPLETED, "Site_1", CallType.NONE, ProcessImportance.IMPORTANCE_FOREGROUND);
        state.items.add(new CellInfo2((byte) 0, NetworkType2.lte, NetworkGeneration.LTE, "Telekom.de", "262", "01",
                (short) -95, (short) -11, 26_110_001L, 1_300, 40_123, Short.MIN_VALUE, Short.MIN_VALUE, Short.MIN_VALUE,
                (short) 123, (short) 14, (short) 9, (short) 3, 20_000, Short.MIN_VALUE, Short.MIN_VALUE, Short.MIN_VALUE,
                Integer.MIN_VALUE, TriState.TRUE, TriState.FALSE, TriState.UNKNOWN, RestrictedState.NOT_RESTRICTED,
                Boolean.FALSE, TriState.TRUE, Long.MIN_VALUE, new String[] {"26202"}, new int[] {20_000, 10_000}, 1_200,
                MeasurementType.CELL_INFO, ConnectionStatus.PRIMARY_SERVING));
        state.items.add(new WifiInfo2("HomeNet", "aa:bb:cc", "dd:ee:ff", BssidHasher.hash("aa:bb:cc:dd:ee:ff"),
                "93.184.216.0", "2001:db8::", (short) -60, (short) 144, (short) 5_180, WifiState.COMPLETED,
                WifiStandard.WIFI_STANDARD_11AC));
        state.items.add(new LocationRecord(LocationSource.FUSED, 1_699_999_990_000L, 13.4f, 52.5f, (short) 34,
                (short) 2, (short) 1, (short) 12, (short) 4, (short) 270, false));
        state.items.add(new BatteryRecord((short) 87, BatteryCharge.DISCHARGING, BatteryHealth.GOOD, PowerSource.USB, true));
        final TrafficRecord traffic = new TrafficRecord(60, 120.5f, 30.25f, 80f, 20f, 123_456L, 31_000L, 81_920L, 20_480L);
        traffic.entries.add(new TrafficDetailsRecord("com.evrivan.app", 40.5f, 10f, 60f, 5.5f));
        state.items.add(traffic);

        final File file = writeFile(state);
        final BinaryDataFile plain = new BinaryDataFile(file);
        assertEquals(65, plain.getVersion());
        assertSameRecord(state, plain.readDataStructure());
        plain.close();

        // the same file zipped, as it goes to the upload, reads back the same
        final File zip = tmp.newFile("sample.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(file.getName()));
            out.write(Files.readAllBytes(file.toPath()));
        }
        final BinaryDataFile zipped = new BinaryDataFile(zip);
        assertSameRecord(state, zipped.readDataStructure());
        zipped.close();
    }

    @Test
    public void everyRegisteredRecordTypeRoundTrips() throws Exception {
        final IdentityHashMap<Node, Node> written = new IdentityHashMap<>();
        for (final Node prototype : MetricRegistry.INSTANCE.entries.values()) {
            assertNotNull(prototype);
            // DisabledSource only marks a disabled SDK for the server: its resolve gives null
            if (prototype instanceof DisabledSource || written.containsKey(prototype)) {
                continue;
            }
            written.put(prototype, prototype.getClass().getConstructor(DataReader.class).newInstance(new FilledReader()));
        }
        assertEquals(36, written.size());

        final File file = writeFile(written.values().toArray(new Node[0]));
        final BinaryDataFile in = new BinaryDataFile(file);
        for (final Node record : written.values()) {
            assertSameRecord(record, in.readDataStructure());
        }
        assertEquals(file.length(), in.position);
        in.close();
    }

    @Test
    public void wrongHeaderOrTruncatedRecordIsRefused() throws Exception {
        final File file = writeFile(new CellInfo2((byte) 1, NetworkType2.nr, NetworkGeneration.NR, "o2 - de", "262", "07",
                (short) -101, (short) -12, 55_000_123L, 632_628, 12_345, Short.MIN_VALUE, Short.MIN_VALUE,
                Short.MIN_VALUE, Short.MIN_VALUE, Short.MIN_VALUE, Short.MIN_VALUE, Short.MIN_VALUE, Integer.MIN_VALUE,
                (short) 21, (short) -98, (short) -11, 78, TriState.UNKNOWN, TriState.UNKNOWN, TriState.UNKNOWN,
                RestrictedState.NONE, null, TriState.UNKNOWN, 1_234L, new String[] {"26203"}, new int[] {100_000}, 20,
                MeasurementType.SIGNAL_STRENGTH, ConnectionStatus.PRIMARY_SERVING));
        final byte[] bytes = Files.readAllBytes(file.toPath());

        // a wrong header closes the file, so every read fails
        final byte[] wrong = bytes.clone();
        wrong[9] = 'X';
        final File wrongFile = tmp.newFile("wrong.bin");
        Files.write(wrongFile.toPath(), wrong);
        final BinaryDataFile refused = new BinaryDataFile(wrongFile);
        assertNull(refused.input);
        assertRefused(refused);

        // the header reads, the record does not: cut anywhere inside it, arrays included
        final int headerEnd = headerLength();
        for (int cut = headerEnd; cut < bytes.length; cut++) {
            final File cutFile = tmp.newFile("cut" + cut + ".bin");
            try (RandomAccessFile raf = new RandomAccessFile(cutFile, "rw")) {
                raf.write(bytes, 0, cut);
            }
            final BinaryDataFile truncated = new BinaryDataFile(cutFile);
            assertNotNull(truncated.input);
            assertRefused(truncated);
            truncated.close();
        }
    }

    @Test
    public void anOldFilesMncIsPaddedForItsMcc() throws Exception {
        final short[] stored = {310, 0, 262, 1};
        final int[] next = {0};
        final DataReader old = (DataReader) Proxy.newProxyInstance(DataReader.class.getClassLoader(),
                new Class<?>[] {DataReader.class},
                (proxy, method, args) -> method.getName().equals("getVersion") ? (Object) 19 : stored[next[0]++]);
        final CellIdentityReader us = new CellIdentityReader(old);
        assertEquals("000", us.getMnc(us.getMcc()));
        final CellIdentityReader de = new CellIdentityReader(old);
        assertEquals("01", de.getMnc(de.getMcc()));
    }

    /** Writes the header the reader checks, then the given structures. */
    private File writeFile(final Node... nodes) throws Exception {
        final File file = tmp.newFile();
        final BinaryDataFile out = BinaryDataFile.openForAppend(file);
        writeHeader(out);
        for (final Node node : nodes) {
            out.writeDataStructure(node);
        }
        out.close();
        return file;
    }

    private static void writeHeader(final BinaryDataFile out) throws DataException {
        out.writeAsciiString(PacketSection.HEADER, "GARROTEC");
        out.writeAsciiString(PacketSection.ID, "binary");
        out.writeInt(PacketSection.VERSION, 65);
        out.writeDataStructure(new SessionPacket("NC", "device-1", 1_699_000_000_000L));
        out.writeBoolean(PacketSection.HAS_ACNT, false);
    }

    private int headerLength() throws Exception {
        return (int) writeFile().length();
    }

    private static void assertRefused(final BinaryDataFile file) {
        try {
            file.readDataStructure();
            fail("read a structure that is not there");
        } catch (final DataException expected) {
            // refused
        }
    }

    /** Same class, same field values, same children, recursively. */
    private static void assertSameRecord(final Node expected, final Node actual) throws Exception {
        assertNotNull(actual);
        assertEquals(expected.getClass(), actual.getClass());
        for (Class<?> c = expected.getClass(); c != Node.class; c = c.getSuperclass()) {
            for (final Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || List.class.isAssignableFrom(f.getType())) {
                    continue;
                }
                f.setAccessible(true);
                assertTrue(expected.getTypeName() + "." + f.getName(),
                        Objects.deepEquals(f.get(expected), f.get(actual)));
            }
        }
        final List<?> children = expected.getChildren();
        if (children != null) {
            assertEquals(children.size(), actual.getChildren().size());
            for (int i = 0; i < children.size(); i++) {
                assertSameRecord((Node) children.get(i), (Node) actual.getChildren().get(i));
            }
        }
    }

    /**
     * A reader of the current format version whose every read gives another valid value, so a
     * record built from it holds no defaults.
     */
    private static final class FilledReader implements DataReader {
        private int n;

        private String text(final String prefix, final int max) {
            final String s = prefix + (++n);
            return s.substring(0, Math.min(s.length(), max));
        }

        @Override public int getVersion() { return 65; }
        @Override public Boolean readBooleanObject() { return ++n % 2 == 0; }
        @Override public boolean readBoolean(final Sized size) { return ++n % 2 == 0; }
        @Override public byte readByte(final Sized size) { return (byte) (++n); }
        @Override public short readShort(final Sized size) { return (short) (300 + ++n); }
        @Override public int readIntValue(final Sized size) { return 70_000 + ++n; }
        @Override public long readLongValue(final Sized size) { return 1_700_000_000_000L + ++n; }
        @Override public long readLong(final Sized size) { return 5_000_000_000L + ++n; }
        @Override public float readFloatValue(final Sized size) { return 1.5f + ++n; }
        @Override public float readFloat(final Sized size) { return 2.25f + ++n; }
        @Override public double readDouble(final PingField t) { return 3.125 + ++n; }
        @Override public String readStringValue(final Sized size) { return text("ü-", size.size()); }
        @Override public String readStringField(final Sized size) { return text("a-", size.size()); }
        @Override public String readId() { return "192.168.1." + (++n % 250); }
        @Override public String readName() { return text("hash", 128); }
        @Override public String readString() { return text("fe80::", 20); }
        @Override public String[] readStringList() { return new String[] {text("h", 128), text("h", 128)}; }
        @Override public String[] readStringArray(final Sized size) {
            return new String[] {text("s", size.size()), text("t", size.size())};
        }
        @Override public short[] readShortArray(final Sized size) { return new short[] {readShort(size), readShort(size)}; }
        @Override public int[] readIntArray(final Sized size) { return new int[] {readIntValue(size), readIntValue(size)}; }
        @Override public long[] readLongArray(final Sized size) { return new long[] {readLong(size), readLong(size)}; }
        @Override public float[] readFloatArray(final Sized size) { return new float[] {readFloat(size), readFloat(size)}; }

        @Override public <E extends Enum<E>> E readEnum(final Sized size, final Class<E> e) {
            final E[] all = e.getEnumConstants();
            return all[++n % all.length];
        }

        @SuppressWarnings("unchecked")
        @Override public <E extends Enum<E>> E[] readEnumArray(final Sized size, final Class<E> type) {
            final E[] result = (E[]) Array.newInstance(type, 2);
            result[0] = readEnum(size, type);
            result[1] = readEnum(size, type);
            return result;
        }
    }
}
