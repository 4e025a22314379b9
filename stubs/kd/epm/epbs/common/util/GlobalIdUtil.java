// Stand-in for the EPM base's id generator: ids that grow from the start time.
package kd.epm.epbs.common.util;

import java.util.concurrent.atomic.AtomicLong;

public class GlobalIdUtil {
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis() * 1000);

    public static long genLongId() {
        return NEXT_ID.incrementAndGet();
    }

    public static String genStringId() {
        return String.valueOf(genLongId());
    }
}
