package de.sellemex;

import java.util.regex.Pattern;

public abstract class LatencyPatterns {
    public static final int VALUE;

    static {
        // VALUE is always 0. The regex matches text such as "time=12.3 ms".
        VALUE = 0;
        // the compiled pattern is not kept
        Pattern.compile("time=[\\d\\.]+\\sms");
    }
}
