/*
 * Holds one latency measurement: a timestamp, a server address, the measured latencies, and
 * per-sample arrays for DNS, TCP and TLS times, IPv4 addresses, network technologies, connection
 * types and send results, plus a TLS protocol and a ping protocol. The DataReader constructor
 * reads the fields in a fixed order and fills each version-gated field with null when the file is
 * older than that field. accept writes every field in that same order. resolve rebuilds a record
 * from a BinaryDataFile, and DEFAULT is read once from DefaultsHolder.DEFAULTS. Array fields are
 * final references, but their contents can still be changed by anyone who holds them.
 */
package de.dalnevia.data.impl;

import de.sellemex.BinaryDataFile;
import de.sellemex.DataException;
import de.sellemex.DataReader;
import de.sellemex.DefaultsHolder;
import de.sellemex.NetworkType2;
import de.sellemex.Node;
import de.sellemex.PingProtocol;
import de.sellemex.RecordWriter;
import de.sellemex.SendResult;
import de.sellemex.TransportType;

public final class LatencyRecord extends SimpleMeasurement {
    public final long latencyTimestamp;
    public final String serverAddress;
    public final float[] latencies;
    public final String[] ipv4Addresses;
    public final NetworkType2[] technologies;
    public final TransportType[] connections;
    public final SendResult[] exitCodes;
    public final PingProtocol measureType;
    public final short[] dnsTime;
    public final short[] tcpTime;
    public final short[] tlsTime;
    public final String tlsProtocol;
    
    @Override
    public final String getTypeName() {
        return "latency";
    }
    
    public LatencyRecord(DataReader reader) throws DataException {
        super(reader);
        
        // The first three fields are present in every version and are read unconditionally.
        this.latencyTimestamp = reader.readLongValue(LatencyField.latency_timestamp);
        this.serverAddress    = reader.readStringValue(LatencyField.server_adr);
        this.latencies        = reader.readFloatArray(LatencyField.latency);
        // The DNS, TCP and TLS timing arrays exist only above version 62. They are read right
        // after the latencies, before ipv4, so this position must match where accept writes them.
        this.dnsTime          = reader.getVersion() > 62 ? reader.readShortArray(LatencyField.dns_time) : null;
        this.tcpTime          = reader.getVersion() > 62 ? reader.readShortArray(LatencyField.tcp_time) : null;
        this.tlsTime          = reader.getVersion() > 62 ? reader.readShortArray(LatencyField.tls_time) : null;
        // The IPv4 addresses and technologies are read above version 32, connections above 33 and
        // exit codes above 45. For example, a version 40 file yields ipv4Addresses, technologies
        // and connections, while exitCodes, the timing arrays, tlsProtocol and measureType are
        // null.
        this.ipv4Addresses    = reader.getVersion() > 32 ? reader.readStringArray(LatencyField.ipv4) : null;
        this.technologies     = reader.getVersion() > 32 ? reader.readEnumArray(LatencyField.technology, NetworkType2.class) : null;
        this.connections      = reader.getVersion() > 33 ? reader.readEnumArray(LatencyField.connection, TransportType.class) : null;
        this.exitCodes        = reader.getVersion() > 45 ? reader.readEnumArray(LatencyField.exit_code, SendResult.class) : null;
        // The TLS protocol shares the version 62 gate of the timing arrays but sits later in the
        // stream, after the exit codes.
        this.tlsProtocol      = reader.getVersion() > 62 ? reader.readStringValue(LatencyField.tls_protocol) : null;
        // The ping protocol type, last in the stream, is read only above version 59 and is
        // otherwise null.
        this.measureType      = reader.getVersion() > 59 ? reader.readEnum(LatencyField.type, PingProtocol.class) : null;
    }
    
    public LatencyRecord(long latencyTimestamp,
                         String serverAddress,
                         float[] latencies,
                         String[] ipv4Addresses,
                         NetworkType2[] technologies,
                         TransportType[] connections,
                         SendResult[] exitCodes,
                         PingProtocol measureType,
                         short[] dnsTime,
                         short[] tcpTime,
                         short[] tlsTime,
                         String tlsProtocol) {
        // A record built from values has no reader, so the superclass gets null. The arrays passed
        // in are stored by reference, not copied.
        super(null);
        this.latencyTimestamp = latencyTimestamp;
        this.serverAddress    = serverAddress;
        this.latencies        = latencies;
        this.ipv4Addresses    = ipv4Addresses;
        this.technologies     = technologies;
        this.connections      = connections;
        this.exitCodes        = exitCodes;
        this.measureType      = measureType;
        this.dnsTime          = dnsTime;
        this.tcpTime          = tcpTime;
        this.tlsTime          = tlsTime;
        this.tlsProtocol      = tlsProtocol;
    }
    
    @Override
    public final Node resolve(BinaryDataFile binaryFile) throws DataException {
        return new LatencyRecord(binaryFile);
    }
    
    @Override
    public final void accept(RecordWriter recordWriter) throws DataException {
        // The write order mirrors the read order field for field, including the timing arrays
        // placed before ipv4. All twelve fields are written whatever version the record was read
        // from.
        recordWriter.writeTimestamp(LatencyField.latency_timestamp, this.latencyTimestamp);
        recordWriter.writeUtf16String(LatencyField.server_adr, this.serverAddress);
        recordWriter.writeFloatArray(LatencyField.latency, this.latencies);
        recordWriter.writeShortArray(LatencyField.dns_time, this.dnsTime);
        recordWriter.writeShortArray(LatencyField.tcp_time, this.tcpTime);
        recordWriter.writeShortArray(LatencyField.tls_time, this.tlsTime);
        recordWriter.writeStringArray(LatencyField.ipv4, this.ipv4Addresses);
        NetworkType2 unknown = NetworkType2.unknown;
        recordWriter.writeEnums(LatencyField.technology, this.technologies);
        TransportType cellular = TransportType.CELLULAR;
        recordWriter.writeEnums(LatencyField.connection, this.connections);
        SendResult success = SendResult.SUCCESS;
        recordWriter.writeEnums(LatencyField.exit_code, this.exitCodes);
        // The TLS protocol and the type are written last, matching the tail of the reader
        // constructor.
        recordWriter.writeUtf16String(LatencyField.tls_protocol, this.tlsProtocol);
        recordWriter.writeEnum(LatencyField.type, this.measureType);
    }
    
    public static final LatencyRecord DEFAULT;

    // Default instance read from the defaults; stays null if reading fails.
    static {
        LatencyRecord record = null;
        try {
            // A DataException while reading the defaults is swallowed, which leaves DEFAULT null.
            record = new LatencyRecord(DefaultsHolder.DEFAULTS);
        } catch (DataException e) {}
        DEFAULT = record;
    }
}
