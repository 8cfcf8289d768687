/*
 * Stand-in for the analyzer library's aircraft store, used because the real analyzer library is
 * not served by any registry. Aircraft are kept by their 24-bit address; reading the active list
 * drops those not seen within AnalyzerBridge's stall timeout.
 */
package com.flightaware.android.flightfeeder.analyzers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RecentAircraftCache {
    private static final Map<Integer, Aircraft> CACHE = new ConcurrentHashMap<>();

    private RecentAircraftCache() {
    }

    public static void add(int address, Aircraft aircraft) {
        CACHE.put(address, aircraft);
    }

    public static Aircraft get(int address) {
        return CACHE.get(address);
    }

    public static void clear() {
        CACHE.clear();
    }

    /** Prunes stalled aircraft, then returns the rest (only the ready ones when readyOnly). */
    public static List<Aircraft> getActiveAircraftList(boolean readyOnly) {
        long oldest = System.currentTimeMillis() - AnalyzerBridge.getStallTimeoutSec() * 1000L;
        CACHE.values().removeIf(a -> a.getSeen() < oldest);
        List<Aircraft> list = new ArrayList<>();
        for (Aircraft a : CACHE.values()) {
            if (!readyOnly || a.isReady()) list.add(a);
        }
        return list;
    }
}
