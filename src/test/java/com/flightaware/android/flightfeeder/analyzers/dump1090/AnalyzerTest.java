/*
 * The tests run the Dump1090 decoder on hex frames and check what ends up in the static
 * RecentAircraftCache. Because the cache and the AnalyzerBridge settings are shared statics, reset
 * clears them before and after every test. Most tests call handleFrame directly through feed. The
 * last test starts RtlTcpDriverStub serving frames from a file, reads its sample buffers over a
 * socket and offers them to RtlSdrDataQueue while the decoder's startEbc/stopEbc worker decodes
 * them. Helpers turn hex into int bytes, flip single bits and compare aircraft fields.
 */
package com.flightaware.android.flightfeeder.analyzers.dump1090;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.flightaware.android.flightfeeder.analyzers.Aircraft;
import com.flightaware.android.flightfeeder.analyzers.AnalyzerBridge;
import com.flightaware.android.flightfeeder.analyzers.RecentAircraftCache;
import com.google.android.gms.maps.model.LatLng;

import eu.pribetec.dump1090.stubs.RtlTcpDriverStub;

import java.io.DataInputStream;
import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Mode S decoding rules and the receive chain from the driver stand-in's signal to RecentAircraftCache. */
public class AnalyzerTest {
    /**
     * A and B are the 24-bit addresses carried in bytes 1 to 3 of the 8D frames whose names end in
     * _A and _B.
     */
    private static final int A = 0x4CA2D6, B = 0x3C6586;
    private static final String IDENT_A = "8D4CA2D6231571F72CD820F62771";
    private static final String EVEN_A = "8D4CA2D658B98015108BC2E7DCB7";
    private static final String ODD_A = "8D4CA2D658B9878C2E7B77A3CB4C";
    private static final String ODD_B = "8D3C6586587FC7B2344C8BAD136C";
    private static final String SQUAWK_1000_A = "280008001CB618";
    private static final String SQUAWK_7700_B = "2A000AAA213BE9";
    private static final String GILLHAM_13300_A = "2000120A306BFE";
    private static final String BROKEN_CRC = "8D400ABC21081130C60820C1C09C";

    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh decoder.
     * The cache is static, which is why reset is needed.
     */
    private final Dump1090 decoder = new Dump1090();

    /**
     * Running reset on both sides isolates each test. It also restores the 120 s stall timeout
     * after the test that lowers it to 60 s.
     */
    @Before
    @After
    public void reset() {
        RecentAircraftCache.clear();
        AnalyzerBridge.setLocationProvider(null);
        AnalyzerBridge.setStatusNotifier(null);
        AnalyzerBridge.setStallTimeoutSec(120);
    }

    /**
     * Each two hex digits become one int from 0 to 255; for example, "8D4C" gives {0x8D, 0x4C}.
     * Because length / 2 rounds down, a trailing odd digit is dropped.
     */
    private static int[] bytes(String hex) {
        int[] m = new int[hex.length() / 2];
        for (int k = 0; k < m.length; k++) m[k] = Integer.parseInt(hex.substring(2 * k, 2 * k + 2), 16);
        return m;
    }

    private static String flip(String hex, int bit) {
        int[] m = bytes(hex);
        // Bits count from the most significant bit of the first byte. For example, bit 60 is in
        // byte 7 with mask 0x80 >> 4 = 0x08.
        m[bit / 8] ^= 0x80 >> bit % 8;
        StringBuilder s = new StringBuilder();
        for (int b : m) s.append(String.format("%02X", b));
        return s.toString();
    }

    private ModeSMessage feed(String hex) {
        // Each call decodes one frame and updates the cache as a side effect. A rejected frame
        // returns null, as the CRC test relies on.
        return decoder.handleFrame(bytes(hex), 0, 128);
    }

    private static void assertPosition(int address, double lat, double lon) {
        Aircraft a = RecentAircraftCache.get(address);
        // Coordinates must match to within 0.001 degrees.
        assertEquals(lat, a.getLatitude(), 1e-3);
        assertEquals(lon, a.getLongitude(), 1e-3);
    }

    @Test
    public void crcPassesCleanFramesCorrectsOneBitAndDropsTheRest() {
        assertEquals(0, feed(IDENT_A).getNumCorrectedBits());
        // A single flipped bit is repaired: one corrected bit is counted and the message bytes
        // equal the clean frame again.
        ModeSMessage fixed = feed(flip(IDENT_A, 60));
        assertEquals(1, fixed.getNumCorrectedBits());
        assertArrayEquals(bytes(IDENT_A), fixed.getBytes());
        // Two flipped bits are not repaired, so the frame is dropped.
        assertNull(feed(flip(flip(ODD_A, 40), 70)));
        assertNull(feed(BROKEN_CRC));
        assertNull(feed(SQUAWK_7700_B)); // address recovered from the parity is no known aircraft
        // A list size of one shows that none of the rejected frames created an aircraft.
        assertEquals(1, RecentAircraftCache.getActiveAircraftList(false).size());
        assertEquals("EWG7KM", RecentAircraftCache.get(A).getIdentity());
    }

    @Test
    public void cprGlobalNeedsAnEvenOddPairAndLocalUsesTheReceiverLocation() {
        feed(EVEN_A);
        // The even frame alone leaves the position empty; the odd frame then completes the pair.
        assertNull(RecentAircraftCache.get(A).getLatitude());
        feed(ODD_A);
        assertPosition(A, 48.1234, 11.4567);
        feed(ODD_B);
        // A lone odd frame from B gives no position until a receiver location is set. After that,
        // the same frame is decoded relative to 47.5, 12.0.
        assertNull(RecentAircraftCache.get(B).getLatitude());
        AnalyzerBridge.setLocationProvider(() -> new LatLng(47.5, 12.0));
        feed(ODD_B);
        assertPosition(B, 48.35, 10.89);
    }

    @Test
    public void altitudeFromQBitAndGillhamCodesAndSquawkAsHexDigits() {
        feed(EVEN_A);
        assertEquals(Integer.valueOf(36000), RecentAircraftCache.get(A).getAltitude());
        feed(GILLHAM_13300_A);
        assertEquals(Integer.valueOf(13300), RecentAircraftCache.get(A).getAltitude());
        feed(SQUAWK_1000_A);
        assertEquals(Integer.valueOf(0x1000), RecentAircraftCache.get(A).getSquawk());
        feed(ODD_B);
        feed(SQUAWK_7700_B);
        assertEquals(Integer.valueOf(0x7700), RecentAircraftCache.get(B).getSquawk());
    }

    @Test
    public void activeListDropsAircraftNotSeenWithinTheStallTimeout() {
        // The stale entry was last seen 61 s ago against a 60 s timeout, so it is one second past
        // the limit.
        AnalyzerBridge.setStallTimeoutSec(60);
        Aircraft stale = new Aircraft(B);
        stale.setSeen(System.currentTimeMillis() - 61_000);
        RecentAircraftCache.add(B, stale);
        feed(IDENT_A);
        List<Aircraft> active = RecentAircraftCache.getActiveAircraftList(false);
        assertEquals(1, active.size());
        assertEquals("4CA2D6", active.get(0).getIcao());
        // Building the active list also removes the stale aircraft from the cache itself, not only
        // from the list.
        assertNull(RecentAircraftCache.get(B));
        assertTrue(RecentAircraftCache.getActiveAircraftList(true).isEmpty()); // no position yet: not ready
    }

    /**
     * The test fails if the driver never delivers both complete aircraft within 30 s.
     */
    @Test(timeout = 30_000)
    public void driverSignalThroughTheQueueYieldsBothAircraftAndNothingFromTheBrokenFrame() throws Exception {
        AtomicInteger decoded = new AtomicInteger();
        AnalyzerBridge.setStatusNotifier(decoded::incrementAndGet);
        RtlTcpDriverStub driver = new RtlTcpDriverStub(0, RtlTcpDriverStub.readFrames(new File("stubs/data/frames.txt")));
        driver.start();
        // The decoder's worker has to run before buffers are offered to the queue, or nothing
        // would decode them.
        decoder.startEbc();
        try (Socket socket = new Socket("127.0.0.1", driver.getPort())) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] header = new byte[12];
            in.readFully(header);
            // The first four of the 12 header bytes from the stub read as ASCII "RTL0".
            assertEquals("RTL0", new String(header, 0, 4, StandardCharsets.US_ASCII));
            socket.getOutputStream().write(new byte[]{3, 0, 0, 0, 1});
            // At least ten 256 KiB buffers (about 0.5 s, every frame several times), then until both are complete.
            for (int n = 0; n < 10 || !complete(A) || !complete(B); n++) {
                byte[] buf = new byte[256 * 1024];
                in.readFully(buf);
                // The buffers are offered in the order read, one 256 KiB block at a time.
                RtlSdrDataQueue.offer(buf);
            }
        } finally {
            // The finally block stops the decoder and the stub even when reading or the connection
            // fails.
            decoder.stopEbc();
            driver.stop();
        }
        check(A, "EWG7KM", 48.1234, 11.4567, 36000, 450, 75, 0x1000);
        check(B, "DLH7XY", 48.35, 10.89, 24500, 350, 329, 0x7700);
        assertEquals(2, RecentAircraftCache.getActiveAircraftList(false).size());
        // decoded counts the status notifier's calls during the run.
        assertTrue(decoded.get() >= 11);
    }

    private static boolean complete(int address) {
        Aircraft a = RecentAircraftCache.get(address);
        // An aircraft counts as complete only when it exists, is ready, and has velocity, squawk
        // and altitude. The read loop keeps going until both A and B pass this check.
        return a != null && a.isReady() && a.getVelocity() != null && a.getSquawk() != null && a.getAltitude() != null;
    }

    private static void check(int address, String identity, double lat, double lon, int alt, int speed, int heading, int squawk) {
        Aircraft a = RecentAircraftCache.get(address);
        assertEquals(identity, a.getIdentity());
        assertPosition(address, lat, lon);
        assertEquals(Integer.valueOf(alt), a.getAltitude());
        assertEquals(Integer.valueOf(speed), a.getVelocity());
        assertEquals(Integer.valueOf(heading), a.getHeading());
        assertEquals(Integer.valueOf(squawk), a.getSquawk());
    }
}
