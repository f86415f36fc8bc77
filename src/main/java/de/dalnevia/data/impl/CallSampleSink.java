package de.dalnevia.data.impl;

import java.util.regex.Pattern;

/**
 * Patterns shared by the records and the samplers that implement this interface.
 */
public interface CallSampleSink {
    /** a dotted IPv4 address, as an external IP service answers and WifiInfo2 keeps it */
    Pattern urlPattern = Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    /** the round trip time in the output of ping, such as "time=12.3 ms" */
    Pattern pingOutputPattern = Pattern.compile("time=[\\d\\.]+\\sms");
}
