/*
 * Stand-in for the analyzer library's Mode S / ADS-B decoder, used because the real analyzer
 * library is not served by any registry. startEbc() starts a thread that drains RtlSdrDataQueue
 * (unsigned 8-bit I/Q at 2.4 MS/s), finds Mode S preambles in the magnitude signal, slices the
 * pulse-position bits (1 us = 2.4 samples, at the quarter-sample offset giving the clearest
 * bits), checks the CRC-24 (single-bit correction for DF17/18; DF0/4/5/16/20/21 are kept only when
 * the address recovered from their parity is a known aircraft), decodes the fields into
 * RecentAircraftCache and calls the callbacks registered with AnalyzerBridge. stopEbc() ends the
 * thread.
 */
package com.flightaware.android.flightfeeder.analyzers.dump1090;

import com.flightaware.android.flightfeeder.analyzers.Aircraft;
import com.flightaware.android.flightfeeder.analyzers.AnalyzerBridge;
import com.flightaware.android.flightfeeder.analyzers.IAnalyzerExportDispatcher;
import com.flightaware.android.flightfeeder.analyzers.IAnalyzerLogger;
import com.flightaware.android.flightfeeder.analyzers.IAnalyzerStatusNotifier;
import com.flightaware.android.flightfeeder.analyzers.ILocationProvider;
import com.flightaware.android.flightfeeder.analyzers.RecentAircraftCache;
import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Dump1090 {
    private static final double BIT = 2.4;                 // samples per microsecond (one bit)
    private static final double HALF = BIT / 2;            // one 0.5 us pulse
    private static final double PREAMBLE = 8 * BIT;
    private static final int SPAN = (int) Math.ceil(PREAMBLE + 112 * BIT) + 3;
    private static final int[] MAG = new int[65536];
    private static final int[] CRC_TABLE = new int[256];
    private static final int[] BIT_SYNDROME = new int[112];
    private static final String CHARS =
            "#ABCDEFGHIJKLMNOPQRSTUVWXYZ##### ###############0123456789######";
    private static final long CPR_PAIR_MS = 10_000;
    /** The stand-in's spacing of ready updates of one aircraft, counted from its timeStampFileExport. */
    private static final long READY_INTERVAL_MS = 1_000;

    static {
        for (int i = 0; i < 256; i++) {
            for (int q = 0; q < 256; q++) {
                MAG[i << 8 | q] = (int) Math.round(Math.hypot(i - 127.5, q - 127.5));
            }
            int c = i << 16;
            for (int k = 0; k < 8; k++) c = ((c & 0x800000) != 0 ? c << 1 ^ 0xFFF409 : c << 1) & 0xFFFFFF;
            CRC_TABLE[i] = c;
        }
        for (int k = 0; k < 112; k++) {
            int[] m = new int[14];
            m[k >> 3] = 0x80 >> (k & 7);
            BIT_SYNDROME[k] = syndrome(m);
        }
    }

    private volatile Thread thread;
    private final Map<Integer, long[]> cpr = new HashMap<>();
    private int[] mag = new int[0];
    private int[] sum = new int[1];
    private int tail;      // samples kept from the previous buffer at the start of mag
    private int resume;    // where scanning continues in mag
    private long base;     // sample index (since start) of mag[0]

    public void startEbc() {
        if (thread != null) return;
        RtlSdrDataQueue.clear();
        cpr.clear();
        tail = resume = 0;
        base = 0;
        Thread t = new Thread(this::run, "Dump1090 decoder");
        thread = t;
        t.start();
    }

    public void stopEbc() {
        Thread t = thread;
        thread = null;
        if (t == null) return;
        t.interrupt();
        try {
            t.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void run() {
        IAnalyzerLogger log = AnalyzerBridge.getLogger();
        if (log != null) log.i("Dump1090: decoder started");
        while (!Thread.currentThread().isInterrupted()) {
            try {
                byte[] buf = RtlSdrDataQueue.poll(200);
                if (buf != null) demodulate(buf);
            } catch (InterruptedException e) {
                break;
            } catch (RuntimeException e) {
                if (log != null) log.e("Dump1090: decoding failed", e);
            }
        }
        if (log != null) log.i("Dump1090: decoder stopped");
    }

    private void demodulate(byte[] buf) {
        int n = tail + buf.length / 2;
        if (mag.length < n + 1) {
            mag = Arrays.copyOf(mag, n + 1);
            sum = new int[n + 2];
        }
        for (int j = tail, k = 0; j < n; j++, k += 2) mag[j] = MAG[(buf[k] & 255) << 8 | (buf[k + 1] & 255)];
        mag[n] = 0;
        for (int j = 0; j <= n; j++) sum[j + 1] = sum[j] + mag[j];
        int limit = n - SPAN;
        if (limit <= resume) {
            tail = n;
            return;
        }
        int i = resume;
        for (; i < limit; i++) {
            int[] m = mag;
            // Quick check for a preamble starting in [i, i + 1): each of the four pulses lies within
            // three samples, the quiet parts cover samples 5..7 and 13..18.
            int hi = Math.min(Math.min(m[i] + m[i + 1] + m[i + 2], m[i + 2] + m[i + 3] + m[i + 4]),
                    Math.min(m[i + 8] + m[i + 9] + m[i + 10], m[i + 10] + m[i + 11] + m[i + 12]));
            int lo = Math.max(Math.max(m[i + 5], m[i + 6]), m[i + 7]);
            for (int k = i + 13; k <= i + 18; k++) lo = Math.max(lo, m[k]);
            if (hi <= 3 * lo) continue;
            i += Math.max(tryFrame(i) - 1, 0);
        }
        System.arraycopy(mag, limit, mag, 0, n - limit);
        base += limit;
        resume = i - limit;
        tail = n - limit;
    }

    /** Magnitude summed over [t0, t1), in fractional samples. */
    private double energy(double t0, double t1) {
        return at(t1) - at(t0);
    }

    private double at(double t) {
        int k = (int) t;
        return sum[k] + (t - k) * mag[k];
    }

    /** Tries a frame starting in [i, i + 2) at the quarter-sample offset with the clearest bits;
     *  returns the samples used, or 0. */
    private int tryFrame(int i) {
        int[] best = null;
        double bestScore = 0, bestTime = 0, bestLevel = 0;
        for (int phase = 0; phase < 8; phase++) {
            double t = i + phase * 0.25;
            double pulse = Math.min(Math.min(energy(t, t + HALF), energy(t + BIT, t + BIT + HALF)),
                    Math.min(energy(t + 3.5 * BIT, t + 4 * BIT), energy(t + 4.5 * BIT, t + 5 * BIT)));
            double gap = (energy(t + HALF, t + BIT) + energy(t + 1.5 * BIT, t + 3.5 * BIT)
                    + energy(t + 5 * BIT, t + PREAMBLE)) / (5.5 * BIT);
            if (pulse / HALF <= 2 * gap) continue;
            int[] msg = new int[14];
            int bits = 112;
            double score = 0, level = 0;
            for (int b = 0; b < bits; b++) {
                double s = t + PREAMBLE + b * BIT, on = energy(s, s + HALF), off = energy(s + HALF, s + BIT);
                if (on > off) msg[b >> 3] |= 0x80 >> (b & 7);
                score += Math.abs(on - off);
                level += Math.max(on, off);
                if (b == 4 && msg[0] >> 3 < 16) bits = 56;
            }
            if (score / bits > bestScore) {
                best = Arrays.copyOf(msg, bits / 8);
                bestScore = score / bits;
                bestTime = t;
                bestLevel = level / (bits * HALF);
            }
        }
        if (best == null) return 0;
        int signal = (int) Math.min(255, Math.round(bestLevel * 255 / (127.5 * Math.sqrt(2))));
        if (handleFrame(best, Math.round((base + bestTime) * 5), signal) == null) return 0;
        return (int) (bestTime - i + PREAMBLE + best.length * 8 * BIT);
    }

    /** CRC-24 of all but the last three bytes, XORed with them: 0 for a clean DF11/17/18. */
    static int syndrome(int[] m) {
        int c = 0, n = m.length - 3;
        for (int k = 0; k < n; k++) c = (c << 8 ^ CRC_TABLE[(c >>> 16 ^ m[k]) & 255]) & 0xFFFFFF;
        return c ^ (m[n] << 16 | m[n + 1] << 8 | m[n + 2]);
    }

    /** Checks one frame (7 or 14 bytes), updates its aircraft, calls the callbacks; null when dropped. */
    ModeSMessage handleFrame(int[] m, long timestamp, int signalLevel) {
        int df = m[0] >> 3, syn = syndrome(m), corrected = 0, addr;
        if (m.length != (df >= 16 ? 14 : 7)) return null;
        if (df == 17 || df == 18 && (m[0] & 7) == 0) {
            if (syn != 0) {
                int k = 5;
                while (k < 112 && BIT_SYNDROME[k] != syn) k++;
                if (k == 112) return null;
                m[k >> 3] ^= 0x80 >> (k & 7);
                corrected = 1;
            }
            addr = m[1] << 16 | m[2] << 8 | m[3];
        } else if (df == 11) {
            addr = m[1] << 16 | m[2] << 8 | m[3];
            if (syn >= 0x80 || syn != 0 && RecentAircraftCache.get(addr) == null) return null;
        } else if (df == 0 || df == 4 || df == 5 || df == 16 || df == 20 || df == 21) {
            addr = syn;
            if (RecentAircraftCache.get(addr) == null) return null;
        } else {
            return null;
        }
        Aircraft a = RecentAircraftCache.get(addr);
        if (a == null) {
            a = new Aircraft(addr);
            RecentAircraftCache.add(addr, a);
        }
        ModeSMessage msg = new ModeSMessage(m, timestamp);
        msg.numCorrectedBits = corrected;
        msg.signalLevel = signalLevel;
        IAnalyzerExportDispatcher export = AnalyzerBridge.getExportDispatcher();
        if (export != null) export.onRawFrameDetected(msg);
        long now = System.currentTimeMillis();
        decode(df, m, addr, a, now);
        a.setMessageCount(a.getMessageCount() + 1);
        a.setSeen(now);
        a.addSignalStrength(20 * Math.log10(Math.max(signalLevel, 1) / 255.0));
        a.setReady(a.getIdentity() != null && a.getLatitude() != null);
        IAnalyzerStatusNotifier status = AnalyzerBridge.getStatusNotifier();
        if (status != null) status.onNewAircraftDecoded();
        if (export != null) {
            export.onAircraftUpdated(msg, a);
            long uptime = System.nanoTime() / 1_000_000L;
            if (a.isReady() && uptime - a.timeStampFileExport >= READY_INTERVAL_MS) export.onReadyAircraftUpdated(msg, a, uptime);
        }
        return msg;
    }

    private void decode(int df, int[] m, int addr, Aircraft a, long now) {
        int code = (m[2] & 0x1F) << 8 | m[3];
        if (df == 0 || df == 16) a.setOnGround((m[0] & 4) != 0);
        if (df == 4 || df == 5 || df == 20 || df == 21) {
            a.setStatus(m[0] & 7);
            if ((m[0] & 7) <= 3) a.setOnGround((m[0] & 1) != 0);
        }
        if (df == 11 || df == 17) {
            if ((m[0] & 7) == 4 || (m[0] & 7) == 5) a.setOnGround((m[0] & 7) == 4);
        }
        if (df == 0 || df == 4 || df == 16 || df == 20) {
            Integer alt = altitude(code);
            if (alt != null) a.setAltitude(alt, now);
        } else if (df == 5 || df == 21) {
            a.setSquawk(digit(code, 5, 3, 1) << 12 | digit(code, 11, 9, 7) << 8
                    | digit(code, 4, 2, 0) << 4 | digit(code, 12, 10, 8));
        } else if (df == 17 || df == 18) {
            long me = 0;
            for (int k = 4; k < 11; k++) me = me << 8 | m[k];
            extendedSquitter(me, addr, a, now);
        }
    }

    private void extendedSquitter(long me, int addr, Aircraft a, long now) {
        int tc = bits(me, 0, 5);
        if (tc >= 1 && tc <= 4) {
            StringBuilder id = new StringBuilder();
            for (int k = 0; k < 8; k++) id.append(CHARS.charAt(bits(me, 8 + 6 * k, 6)));
            a.setIdentity(id.toString().trim());
            a.setCategory((0xE - tc) << 4 | bits(me, 5, 3));
        } else if (tc >= 5 && tc <= 8) {
            a.setOnGround(true);
            Integer speed = groundSpeed(bits(me, 5, 7));
            if (speed != null) a.setVelocity(speed, now);
            if (bits(me, 12, 1) == 1) a.setHeading((int) Math.round(bits(me, 13, 7) * 360 / 128.0) % 360, now);
            position(me, addr, a, true, now);
        } else if (tc >= 9 && tc <= 18 || tc >= 20 && tc <= 22) {
            a.setOnGround(false);
            int ac = bits(me, 8, 12);
            Integer alt = tc <= 18 ? altitude((ac & 0xFC0) << 1 | (ac & 0x3F)) : null;
            if (alt != null) a.setAltitude(alt, now);
            position(me, addr, a, false, now);
        } else if (tc == 19) {
            velocity(me, a, now);
        } else if (tc == 29 && bits(me, 5, 2) == 1) {
            int alt = bits(me, 9, 11);
            if (alt != 0) a.setSelectedAltitude((alt - 1) * 32);
            if (bits(me, 29, 1) == 1) a.setSelectedHeading((int) Math.round(bits(me, 30, 9) * 360 / 512.0) % 360);
            if (bits(me, 46, 1) == 1) {
                a.setAutoPilotEngaged(bits(me, 47, 1) == 1);
                a.setVerticalNavEnabled(bits(me, 48, 1) == 1);
                a.setAltitudeHoldEnabled(bits(me, 49, 1) == 1);
            }
        }
    }

    private static void velocity(long me, Aircraft a, long now) {
        int st = bits(me, 5, 3), scale = st == 2 || st == 4 ? 4 : 1;
        if (st == 1 || st == 2) {
            int ew = bits(me, 14, 10), ns = bits(me, 25, 10);
            if (ew != 0 && ns != 0) {
                double ve = (ew - 1) * scale * (bits(me, 13, 1) == 1 ? -1 : 1);
                double vn = (ns - 1) * scale * (bits(me, 24, 1) == 1 ? -1 : 1);
                a.setVelocity((int) Math.round(Math.hypot(ve, vn)), now);
                a.setHeading((int) Math.round(Math.toDegrees(Math.atan2(ve, vn)) + 360) % 360, now);
            }
        } else if (st == 3 || st == 4) {
            if (bits(me, 13, 1) == 1) a.setHeading((int) Math.round(bits(me, 14, 10) * 360 / 1024.0) % 360, now);
            if (bits(me, 25, 10) != 0) a.setVelocity((bits(me, 25, 10) - 1) * scale, now);
        } else {
            return;
        }
        int vr = bits(me, 37, 9);
        if (vr != 0) a.setVerticalRate((vr - 1) * 64 * (bits(me, 36, 1) == 1 ? -1 : 1));
    }

    private static Integer groundSpeed(int mov) {
        if (mov == 0 || mov > 124) return null;
        if (mov <= 8) return 0;
        if (mov <= 12) return 1;
        if (mov <= 38) return 2 + (mov - 13) / 2;
        if (mov <= 93) return 15 + mov - 39;
        if (mov <= 108) return 70 + 2 * (mov - 94);
        return mov <= 123 ? 100 + 5 * (mov - 109) : 175;
    }

    private void position(long me, int addr, Aircraft a, boolean surface, long now) {
        int odd = bits(me, 21, 1), lat = bits(me, 22, 17), lon = bits(me, 39, 17);
        long[] s = cpr.computeIfAbsent(addr, k -> new long[7]);
        if (s[6] != (surface ? 1 : 0)) {
            s[2] = s[5] = 0;
            s[6] = surface ? 1 : 0;
        }
        s[odd * 3] = lat;
        s[odd * 3 + 1] = lon;
        s[odd * 3 + 2] = now;
        double[] ref = reference(a), p = null;
        if (s[2] != 0 && s[5] != 0 && Math.abs(s[2] - s[5]) <= CPR_PAIR_MS) {
            p = cprGlobal((int) s[0], (int) s[1], (int) s[3], (int) s[4], odd == 1, surface, ref);
        }
        if (p == null && ref != null) p = cprLocal(lat, lon, odd == 1, surface, ref[0], ref[1]);
        if (p != null) {
            a.setLatitude(p[0]);
            a.setLongitude(p[1]);
        }
    }

    /** The aircraft's last position, else the receiver's location, else null. */
    private static double[] reference(Aircraft a) {
        if (a.getLatitude() != null && a.getLongitude() != null) return new double[]{a.getLatitude(), a.getLongitude()};
        ILocationProvider provider = AnalyzerBridge.getLocationProvider();
        LatLng here = provider == null ? null : provider.getLocation();
        return here == null ? null : new double[]{here.latitude, here.longitude};
    }

    /** CPR global decoding of an even/odd pair; surface positions need ref to pick the quadrant. */
    static double[] cprGlobal(int latE, int lonE, int latO, int lonO, boolean oddLatest, boolean surface, double[] ref) {
        double span = surface ? 90 : 360;
        double yE = latE / 131072.0, yO = latO / 131072.0, xE = lonE / 131072.0, xO = lonO / 131072.0;
        int j = (int) Math.floor(59 * yE - 60 * yO + 0.5);
        double latEven = span / 60 * (Math.floorMod(j, 60) + yE), latOdd = span / 59 * (Math.floorMod(j, 59) + yO);
        if (surface) {
            if (ref == null) return null;
            if (Math.abs(latEven - 90 - ref[0]) < Math.abs(latEven - ref[0])) {
                latEven -= 90;
                latOdd -= 90;
            }
        } else {
            if (latEven >= 270) latEven -= 360;
            if (latOdd >= 270) latOdd -= 360;
        }
        if (nl(latEven) != nl(latOdd)) return null;
        double lat = oddLatest ? latOdd : latEven;
        int nl = nl(lat), ni = Math.max(nl - (oddLatest ? 1 : 0), 1);
        int m = (int) Math.floor(xE * (nl - 1) - xO * nl + 0.5);
        double lon = span / ni * (Math.floorMod(m, ni) + (oddLatest ? xO : xE));
        if (surface) lon += 90 * Math.round((ref[1] - lon) / 90);
        return new double[]{lat, lon - 360 * Math.floor((lon + 180) / 360)};
    }

    /** CPR local decoding of one position against a reference within half a zone. */
    static double[] cprLocal(int yz, int xz, boolean odd, boolean surface, double refLat, double refLon) {
        double span = surface ? 90 : 360, dLat = span / (odd ? 59 : 60), y = yz / 131072.0, x = xz / 131072.0;
        double lat = dLat * (Math.floor(refLat / dLat) + Math.floor(0.5 + mod(refLat, dLat) / dLat - y) + y);
        double dLon = span / Math.max(nl(lat) - (odd ? 1 : 0), 1);
        double lon = dLon * (Math.floor(refLon / dLon) + Math.floor(0.5 + mod(refLon, dLon) / dLon - x) + x);
        return new double[]{lat, lon - 360 * Math.floor((lon + 180) / 360)};
    }

    private static double mod(double x, double y) {
        return x - y * Math.floor(x / y);
    }

    /** Number of longitude zones at a latitude. */
    private static int nl(double lat) {
        double a = Math.abs(lat);
        if (a < 1e-9) return 59;
        if (a >= 87) return a > 87 ? 1 : 2;
        double c = Math.cos(Math.toRadians(a));
        return (int) Math.floor(2 * Math.PI / Math.acos(1 - (1 - Math.cos(Math.PI / 30)) / (c * c)));
    }

    /** 13-bit altitude code (C1 A1 C2 A2 C4 A4 M B1 Q/D1 B2 D2 B4 D4) to feet; null if unknown or metric. */
    static Integer altitude(int code) {
        if ((code & 0x40) != 0) return null;
        if ((code & 0x10) != 0) return ((code & 0x1F80) >> 2 | (code & 0x20) >> 1 | code & 0x0F) * 25 - 1000;
        int g500 = bit(code, 8) << 8 | bit(code, 10) << 7 | bit(code, 12) << 6 | bit(code, 1) << 5 | bit(code, 3) << 4
                | bit(code, 5) << 3 | bit(code, 7) << 2 | bit(code, 9) << 1 | bit(code, 11);
        int g100 = bit(code, 0) << 2 | bit(code, 2) << 1 | bit(code, 4);
        for (int s = 1; s < 9; s <<= 1) g500 ^= g500 >> s;
        g100 ^= g100 >> 1 ^ g100 >> 2;
        if (g100 == 0 || g100 == 5 || g100 == 6) return null;
        if (g100 == 7) g100 = 5;
        if ((g500 & 1) != 0) g100 = 6 - g100;
        return g500 * 500 + g100 * 100 - 1300;
    }

    /** Bit i (0 = first of the 13) of a Mode A/C code. */
    private static int bit(int code, int i) {
        return code >> 12 - i & 1;
    }

    private static int digit(int code, int i4, int i2, int i1) {
        return bit(code, i4) << 2 | bit(code, i2) << 1 | bit(code, i1);
    }

    /** len bits of the 56-bit ME field starting at bit from (0 = first). */
    private static int bits(long me, int from, int len) {
        return (int) (me >>> 56 - from - len & (1L << len) - 1);
    }
}
