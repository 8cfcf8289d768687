/*
 * Runs each export path end to end under Robolectric. Settings are written the way the app stores
 * them, MySettings is refreshed, ExportManager.start() opens the enabled outputs, and frames enter
 * through AnalyzerBridgeImpl callbacks. Server output is read over loopback sockets, the TCP
 * client is caught by a local ServerSocket, and the CSV is checked on the emulated Downloads
 * storage. The @After hook stops the manager after every test, whether it passed or failed.
 */
package eu.pribetec.dump1090.export

import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.preference.PreferenceManager
import eu.pribetec.dump1090.AppHost
import eu.pribetec.dump1090.bridge.AnalyzerBridgeImpl
import eu.pribetec.dump1090.tools.MySettings
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.DataInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.RandomAccessFile
import java.net.ConnectException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread

/** Each export end to end: settings as the app saves them, ExportManager.start(), frames in through the analyzer's callbacks. */
@RunWith(RobolectricTestRunner::class)
class ExportManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = ExportManager()
    private val bridge = AnalyzerBridgeImpl()
    /**
     * The timestamp 0x1A0102 contains a 0x1A byte, so the Beast record below shows that byte
     * doubled.
     */
    private val ident = frame("8D4840D6202CC371C32CE0576098", 0x1A0102)
    private val position = frame("8D4840D658C382D690C8AC2863A7")
    private val aircraft = aircraft()
    /**
     * A type 0x33 record for the ident frame: the escaped timestamp, signal 0, then the 14 data
     * bytes.
     */
    private val beast = bytes("1A33 0000001A1A0102 00 8D4840D6202CC371C32CE0576098")
    private val avr = "*8D4840D6202CC371C32CE0576098;"

    @After fun stop() = manager.stop()

    /**
     * Booleans are stored as booleans and everything else as strings, ports and formats included.
     * commit() writes at once, and UpdateSettings loads the new values into MySettings before
     * start() runs.
     */
    private fun start(vararg prefs: Pair<String, Any>) {
        val edit = PreferenceManager.getDefaultSharedPreferences(app).edit()
        for ((k, v) in prefs) if (v is Boolean) edit.putBoolean(k, v) else edit.putString(k, v.toString())
        edit.commit()
        MySettings.getInstance().UpdateSettings(app)
        manager.start()
    }

    /** Connects and gives the server a moment to take the client on before frames are fed. */
    private fun connect(port: Int) = Socket("127.0.0.1", port).apply { soTimeout = 5000; Thread.sleep(300) }
    /**
     * readFully blocks until n bytes arrive, or until the 5 s socket timeout throws.
     */
    private fun Socket.read(n: Int) = ByteArray(n).also { DataInputStream(getInputStream()).readFully(it) }
    /**
     * Each call wraps a new buffered reader, so it suits reading a single line per socket.
     */
    private fun Socket.line() = getInputStream().bufferedReader().readLine()

    @Test fun beastServerSendsTheFramesAndIsOffFromTheNextStartWhenSwitchedOff() {
        start("export_beast" to true)
        // Port 30005 carries Beast records.
        assertTrue(manager.threads_running())
        connect(30005).use { s ->
            bridge.onRawFrameDetected(ident)
            assertArrayEquals(beast, s.read(beast.size))
        }
        manager.stop()
        // With the switch off, a fresh start must leave no export threads and nothing listening on
        // 30005.
        start("export_beast" to false)
        assertFalse(ExportManager.export_beastServerEnabled || manager.threads_running())
        // Nothing accepts on the port any more, so the connect is refused.
        assertThrows(ConnectException::class.java) { Socket("127.0.0.1", 30005).close() }
    }

    @Test fun avrServerSendsLines() {
        start("export_avr" to true)
        connect(30002).use { s ->
            bridge.onRawFrameDetected(ident)
            assertEquals(avr, s.line())
        }
    }

    @Test fun baseStationServerSendsMsgLinesOfTheAircraft() {
        start("export_baseStation" to true)
        connect(30003).use { s ->
            bridge.onAircraftUpdated(ident, aircraft)
            bridge.onAircraftUpdated(position, aircraft)
            val reader = s.getInputStream().bufferedReader()
            assertTrue(reader.readLine().matches(Regex("MSG,1,1,1,4840D6,1,[^,]+,[^,]+,[^,]+,[^,]+,KLM1023,.*")))
            assertTrue(reader.readLine().matches(Regex("MSG,3,1,1,4840D6,1,.*,38000,,,52.25720,3.91937,,,,,,0")))
        }
    }

    @Test fun tcpClientDeliversEachFormatAndReconnects() {
        // Port 0 picks a free port. The listener binds to loopback only, with a backlog of 5.
        ServerSocket(0, 5, InetAddress.getByName("127.0.0.1")).use { listener ->
            listener.soTimeout = 5000
            // Formats 1, 2 and 3 are Beast, AVR and BaseStation, as the when below checks.
            for (format in 1..3) {
                start("export_client" to true, "export_Client_hostname" to "127.0.0.1",
                    "export_Client_port" to listener.localPort, "export_client_format" to format)
                // Closing the first accepted socket forces the client to reconnect, and the second
                // accept waits for that.
                listener.accept().close() // the listener drops the first connection
                // Frames are fed every 50 ms until interrupted, so at least one arrives after the
                // reconnect whatever its timing. The InterruptedException thrown by sleep ends the
                // loop.
                val feeder = thread { try { while (true) { bridge.onAircraftUpdated(ident, aircraft); Thread.sleep(50) } } catch (e: InterruptedException) {} }
                listener.accept().use { s ->
                    s.soTimeout = 5000
                    when (format) {
                        1 -> assertArrayEquals(beast, s.read(beast.size))
                        2 -> assertEquals(avr, s.line())
                        3 -> assertTrue(s.line().startsWith("MSG,1,1,1,4840D6,1,"))
                    }
                }
                // The feeder is stopped and joined before stop(), so no callback reaches the
                // manager while it restarts with the next format.
                feeder.interrupt()
                feeder.join()
                manager.stop()
            }
        }
    }

    @Test fun csvFileGetsEveryUpdateOrOnlyReadyUpdatesWithReduceData() {
        // Registers the Downloads provider under the "media" authority, so MediaStore inserts go
        // to the emulated storage.
        Robolectric.buildContentProvider(AppHost.Downloads::class.java).create("media")
        val dir = File(Environment.getExternalStorageDirectory(), "Download/Dump1090")
        // Returns the rows of the one CSV whose name ends in _dump1090.csv, or no rows while that
        // file does not exist. single() throws if two such files appear.
        val rows = { dir.listFiles()?.single { it.name.endsWith("_dump1090.csv") }?.readLines() ?: emptyList() }
        for (reduce in listOf(false, true)) {
            start("export_baseStationFile" to true, "export_baseStationFile_ReduceData" to reduce)
            // the first callback is the one the setting leaves out; rows are written in order
            if (reduce) bridge.onAircraftUpdated(ident, aircraft) else bridge.onReadyAircraftUpdated(position, aircraft, 5)
            if (reduce) bridge.onReadyAircraftUpdated(position, aircraft, 5) else bridge.onAircraftUpdated(ident, aircraft)
            val end = System.currentTimeMillis() + 5000
            // Polls for up to 5 s: one row after the first pass, two after the second, because the
            // same file carries over.
            while (rows().size < (if (reduce) 2 else 1) && System.currentTimeMillis() < end) Thread.sleep(20)
            manager.stop()
        }
        // the second start appends to the one file, which the worker's query found again
        val written = rows()
        // Without reduce, only the ident update was kept; with reduce, only the ready position
        // update.
        assertEquals(2, written.size)
        assertTrue(written[0].startsWith("MSG,1,1,1,4840D6,"))
        assertTrue(written[1].startsWith("MSG,3,1,1,4840D6,"))
        assertTrue(MySettings.getInstance().exportFilePath.endsWith("/Download/Dump1090"))
    }

    /** Storage that fails the first write it opens. */
    class FailingOnce : AppHost.Downloads() {
        /**
         * This flag is shared by every openFile call on this provider, so only the very first call
         * fails.
         */
        private var failed = false
        override fun openFile(uri: Uri, mode: String) =
            if (failed) super.openFile(uri, mode) else { failed = true; throw FileNotFoundException("storage busy") }
    }

    @Test fun csvFileOutlivesAFailedWriteAndRotatesTheFullEntryItAppendsTo() {
        Robolectric.buildContentProvider(FailingOnce::class.java).create("media")
        val dir = File(Environment.getExternalStorageDirectory(), "Download/Dump1090")
        // a full entry that the worker's name search matches, though its name is not the exact one
        val similar = ".pending-1766100000-" + SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()) + "_dump1090.csv"
        app.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
            ContentValues().apply { put(MediaStore.Downloads.DISPLAY_NAME, similar); put(MediaStore.Downloads.RELATIVE_PATH, "Download/Dump1090/") })
        // Grows the entry's backing file to 5 MiB, so the worker sees a full entry.
        RandomAccessFile(File(dir, similar), "rw").use { it.setLength(5L * 1024 * 1024) }
        start("export_baseStationFile" to true, "export_baseStationFile_ReduceData" to false)
        bridge.onAircraftUpdated(ident, aircraft) // this write fails
        // This second write must still succeed after the failure, and it goes to a new file.
        bridge.onAircraftUpdated(position, aircraft)
        // A rotated file is named with a date, a six-digit time and the _dump1090.csv suffix.
        val rotated = { dir.listFiles()!!.singleOrNull { it.name.matches(Regex("\\d{4}-\\d\\d-\\d\\d_\\d{6}_dump1090.csv")) } }
        val end = System.currentTimeMillis() + 5000
        while ((rotated()?.length() ?: 0L) == 0L && System.currentTimeMillis() < end) Thread.sleep(20)
        // The full entry stays at exactly 5 MiB. The only row, the MSG 3 line, went to the rotated
        // file.
        assertEquals(5L * 1024 * 1024, File(dir, similar).length())
        assertTrue(rotated()!!.readLines().single().startsWith("MSG,3,1,1,4840D6,"))
    }
}
