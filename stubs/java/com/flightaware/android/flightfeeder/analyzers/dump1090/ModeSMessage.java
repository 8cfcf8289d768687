/*
 * Stand-in for the analyzer library's Mode S frame, used because the real analyzer library is not
 * served by any registry. bytes holds the 7 or 14 frame bytes (0..255); timestamp is the receive
 * time as a 12 MHz counter (sample index x 5 at 2.4 MS/s), usable as the Beast timestamp;
 * signal level is 0..255; numCorrectedBits counts bits fixed by the CRC check.
 */
package com.flightaware.android.flightfeeder.analyzers.dump1090;

public class ModeSMessage {
    private final int[] bytes;
    private final long timestamp;
    int signalLevel;
    int numCorrectedBits;

    public ModeSMessage(int[] bytes, long timestamp) {
        this.bytes = bytes;
        this.timestamp = timestamp;
    }

    public int[] getBytes() { return bytes; }

    public long getTimestamp() { return timestamp; }

    public int getSignalLevel() { return signalLevel; }

    public int getNumCorrectedBits() { return numCorrectedBits; }
}
