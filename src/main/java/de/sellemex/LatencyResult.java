package de.sellemex;

/**
 * The runs of one latency probe of a server: per run the time, the matched ping output, the
 * connection and technology it went over, and how it ended. A time stays NaN while not measured.
 */
public final class LatencyResult {
    public final long time;
    public final String server;
    public final PingProtocol protocol;
    public final float[] times;
    public final String[] outputMatches;
    public final TransportType[] connectivity;
    public final NetworkType2[] connectivityDetails;
    public final SendResult[] results;

    /** @param time when the probe started; @param count the number of runs */
    public LatencyResult(long time, String server, int count, PingProtocol protocol) {
        this.time = time;
        this.server = server;
        this.protocol = protocol;
        int n = count;
        times = new float[n];
        java.util.Arrays.fill(times, Float.NaN);
        outputMatches = new String[n];
        connectivity = new TransportType[n];
        connectivityDetails = new NetworkType2[n];
        results = new SendResult[n];
    }
}
