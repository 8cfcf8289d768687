/*
 * Stand-in for the analyzer library's aircraft record, used because the real analyzer library is
 * not served by any registry. Units: feet, knots, degrees, feet per minute; squawk holds one hex
 * digit per squawk digit (7700 is 0x7700); category is the emitter set A..D in the high nibble
 * (0xA3 = A3); status is the Mode S flight status; seen is wall-clock ms; signal strength in dBFS.
 */
package com.flightaware.android.flightfeeder.analyzers;

public class Aircraft {
    private static final int SIGNAL_SAMPLES = 8;

    private String icao;
    private String identity;
    private Double latitude;
    private Double longitude;
    private Integer altitude;
    private Integer velocity;
    private Integer heading;
    private Integer squawk;
    private Integer category;
    private Integer status;
    private int messageCount;
    private long seen;
    private boolean onGround;
    private boolean ready;
    private Integer verticalRate;
    private Integer selectedAltitude;
    private Integer selectedHeading;
    private boolean autoPilotEngaged;
    private boolean verticalNavEnabled;
    private boolean altitudeHoldEnabled;
    private final double[] signal = new double[SIGNAL_SAMPLES];
    private int signalCount;
    /** Written by the app's file export when it last exported this aircraft. */
    public long timeStampFileExport;

    public Aircraft() {
    }

    public Aircraft(int icao) {
        this.icao = String.format("%06X", icao);
    }

    public String getIcao() { return icao; }

    public void setIcao(String icao) { this.icao = icao; }

    public String getIdentity() { return identity; }

    public void setIdentity(String identity) { this.identity = identity; }

    public Double getLatitude() { return latitude; }

    public void setLatitude(Double latitude) { this.latitude = latitude; }

    public Double getLongitude() { return longitude; }

    public void setLongitude(Double longitude) { this.longitude = longitude; }

    public Integer getAltitude() { return altitude; }

    /** time (wall-clock ms) is taken for the callers' signature; only the latest value is kept. */
    public void setAltitude(Integer altitude, long time) { this.altitude = altitude; }

    public Integer getVelocity() { return velocity; }

    public void setVelocity(Integer velocity, long time) { this.velocity = velocity; }

    public Integer getHeading() { return heading; }

    public void setHeading(Integer heading, long time) { this.heading = heading; }

    public Integer getSquawk() { return squawk; }

    public void setSquawk(Integer squawk) { this.squawk = squawk; }

    public Integer getCategory() { return category; }

    public void setCategory(Integer category) { this.category = category; }

    public Integer getStatus() { return status; }

    public void setStatus(Integer status) { this.status = status; }

    public int getMessageCount() { return messageCount; }

    public void setMessageCount(int messageCount) { this.messageCount = messageCount; }

    public long getSeen() { return seen; }

    public void setSeen(long seen) { this.seen = seen; }

    public boolean isOnGround() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    public boolean isReady() { return ready; }

    public void setReady(boolean ready) { this.ready = ready; }

    public Integer getVerticalRate() { return verticalRate; }

    public void setVerticalRate(Integer verticalRate) { this.verticalRate = verticalRate; }

    public Integer getSelectedAltitude() { return selectedAltitude; }

    public void setSelectedAltitude(Integer selectedAltitude) { this.selectedAltitude = selectedAltitude; }

    public Integer getSelectedHeading() { return selectedHeading; }

    public void setSelectedHeading(Integer selectedHeading) { this.selectedHeading = selectedHeading; }

    public boolean isAutoPilotEngaged() { return autoPilotEngaged; }

    public void setAutoPilotEngaged(boolean autoPilotEngaged) { this.autoPilotEngaged = autoPilotEngaged; }

    public boolean isVerticalNavEnabled() { return verticalNavEnabled; }

    public void setVerticalNavEnabled(boolean verticalNavEnabled) { this.verticalNavEnabled = verticalNavEnabled; }

    public boolean isAltitudeHoldEnabled() { return altitudeHoldEnabled; }

    public void setAltitudeHoldEnabled(boolean altitudeHoldEnabled) { this.altitudeHoldEnabled = altitudeHoldEnabled; }

    /** Keeps the last eight readings (dBFS). */
    public synchronized void addSignalStrength(double dbfs) {
        signal[signalCount++ % SIGNAL_SAMPLES] = dbfs;
    }

    /** Mean of the kept readings, 0 when there are none. */
    public synchronized double getAverageSignalStrength() {
        int n = Math.min(signalCount, SIGNAL_SAMPLES);
        double sum = 0;
        for (int k = 0; k < n; k++) sum += signal[k];
        return n == 0 ? 0.0 : sum / n;
    }
}
