/*
 * Exercises the receiving side in three ways. A socket on port 10121 acts as the RTL-SDR driver
 * and drives the receiving flag in GlobalServiceStatus up and then down. A full backlog keeps
 * RTLSDRReceiver connecting, to check that stop() still ends its thread. MyService runs with a
 * fake location to check the sort location and distances. Status flags are polled with waitFor
 * because the worker threads run on their own.
 */
package eu.pribetec.dump1090.rtlsdr

import android.content.Intent
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.flightaware.android.flightfeeder.analyzers.Aircraft
import eu.pribetec.dump1090.models.EnrichedAircraft
import eu.pribetec.dump1090.service.MyService
import eu.pribetec.dump1090.tools.MySettings
import eu.pribetec.dump1090.viewmodels.GlobalServiceStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ReceiveTest {
    /**
     * Polls every 100 ms and returns the condition's final value, so a timeout shows up as false
     * instead of throwing.
     */
    private fun waitFor(ms: Long, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!cond() && System.currentTimeMillis() < end) Thread.sleep(100)
        return cond()
    }

    /** A driver that sends one full buffer and then only a byte now and then: the worker calls it not receiving. */
    @Test fun receivingFlagFallsWhenTheDriverStallsAndStopEndsTheThreads() {
        // Acts as the driver on port 10121, where MyBackgroundWorker's receiver connects.
        val server = ServerSocket(10121)
        thread(isDaemon = true) {
            server.accept().use { s ->
                val out = s.getOutputStream()
                // The 12-byte header the receiver reads first: "RTL0" followed by eight more
                // bytes.
                out.write(byteArrayOf('R'.code.toByte(), 'T'.code.toByte(), 'L'.code.toByte(), '0'.code.toByte(), 0, 0, 0, 5, 0, 0, 0, 29))
                // One full buffer of samples, all 127.
                out.write(ByteArray(RTLSDRReceiver.RTLSDRReceiverThread.BUFFER_SIZE) { 127 })
                // After that, one byte every 500 ms, far too slow to fill another buffer, so the
                // connection stays open while data almost stops. The write fails once the client
                // closes, which ends the loop.
                try { while (true) { Thread.sleep(500); out.write(127) } } catch (e: Exception) { }
            }
        }
        val worker = MyBackgroundWorker()
        worker.start()
        try {
            // The flag rises after the full buffer arrives, then must fall within 16 s while the
            // receiver thread keeps running.
            assertTrue(waitFor(5000) { GlobalServiceStatus.get_IsRTLSDRDriverThreadReceiving() })
            assertTrue(waitFor(16000) { !GlobalServiceStatus.get_IsRTLSDRDriverThreadReceiving() })
            assertTrue(GlobalServiceStatus.get_IsRTLSDRReceiverThreadRunning())
        } finally {
            // Runs in finally, so a failed assertion still stops the worker's threads before the
            // socket closes.
            worker.stop()
            server.close()
        }
        assertFalse(worker.isWorkerRunning())
        assertFalse(GlobalServiceStatus.get_AllServicesRunning())
    }

    /** A driver whose backlog is full leaves the connect hanging: stop() still ends the receiver thread. */
    @Test fun stopEndsAReceiverThatIsStillConnecting() {
        ServerSocket(10121, 1, InetAddress.getLoopbackAddress()).use {
            // The server never accepts and its backlog is 1, so these two connects fill the queue.
            // A 300 ms timeout on either is ignored. The receiver's own connect then hangs.
            val queued = List(2) { Socket().apply { runCatching { connect(InetSocketAddress(InetAddress.getLoopbackAddress(), 10121), 300) } } }
            // Snapshots the live threads, so the receiver's new thread can be found by difference
            // and by name.
            val before = Thread.getAllStackTraces().keys
            val receiver = RTLSDRReceiver()
            receiver.start()
            val thread = (Thread.getAllStackTraces().keys - before).single { it.name == "RTLSDR Receiver Thread" }
            Thread.sleep(500)
            receiver.stop()
            // stop() must end the thread within 1 s, even though its connect never completed.
            assertTrue(waitFor(1000) { !thread.isAlive })
            queued.forEach { it.close() }
        }
    }

    @Test fun fakeLocationFeedsServiceSortLocationAndDistances() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Overrides the device location with a fixed point. Coordinates are stored as strings, the
        // way the app stores these settings.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("override_device_location", true)
            .putString("mock_device_location_lat", "48.0").putString("mock_device_location_lon", "11.0").commit()
        MySettings.getInstance().UpdateSettings(app)
        // SERVICEACTION 1 starts the service, and 2 in the finally block stops it.
        val service = Robolectric.buildService(MyService::class.java, Intent().putExtra("SERVICEACTION", 1)).create().startCommand(0, 1)
        try {
            assertTrue(waitFor(5000) { MyService.sLocation != null })
            assertEquals(48.0, GlobalServiceStatus.sortLocation.value!!.latitude, 1e-9)
            val aircraft = Aircraft(0x4CA2D6).apply { latitude = 48.1; longitude = 11.0 }
            // A point 0.1 degree of latitude north of the fake location is about 11,120 m away.
            // The 50 m tolerance allows for the distance formula.
            assertEquals(11120f, EnrichedAircraft.fromAircraft(aircraft).distanceMeters!!, 50f)
        } finally {
            service.withIntent(Intent().putExtra("SERVICEACTION", 2)).startCommand(0, 2)
            service.destroy()
        }
    }
}
