/*
 * Stand-in for the analyzer library's registration point, used because the real analyzer library
 * is not served by any registry. The app registers its four callbacks here and sets the stall
 * timeout that RecentAircraftCache prunes by; the decoder reads them. Unset callbacks are skipped.
 */
package com.flightaware.android.flightfeeder.analyzers;

public final class AnalyzerBridge {
    private static volatile ILocationProvider locationProvider;
    private static volatile IAnalyzerLogger logger;
    private static volatile IAnalyzerStatusNotifier statusNotifier;
    private static volatile IAnalyzerExportDispatcher exportDispatcher;
    private static volatile int stallTimeoutSec = 120;

    private AnalyzerBridge() {
    }

    public static void setLocationProvider(ILocationProvider provider) {
        locationProvider = provider;
    }

    public static ILocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static void setLogger(IAnalyzerLogger analyzerLogger) {
        logger = analyzerLogger;
    }

    public static IAnalyzerLogger getLogger() {
        return logger;
    }

    public static void setStatusNotifier(IAnalyzerStatusNotifier notifier) {
        statusNotifier = notifier;
    }

    public static IAnalyzerStatusNotifier getStatusNotifier() {
        return statusNotifier;
    }

    public static void setExportDispatcher(IAnalyzerExportDispatcher dispatcher) {
        exportDispatcher = dispatcher;
    }

    public static IAnalyzerExportDispatcher getExportDispatcher() {
        return exportDispatcher;
    }

    public static void setStallTimeoutSec(int seconds) {
        stallTimeoutSec = seconds;
    }

    public static int getStallTimeoutSec() {
        return stallTimeoutSec;
    }
}
