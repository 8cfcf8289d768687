/*
 * Checks the byte and text layouts that ExportFormatHelper produces for Beast, AVR and BaseStation
 * output, and the limit on the export queue. The top-level helpers turn spaced hex text into ints,
 * frames and byte arrays. They also build one aircraft that fills every field a BaseStation line
 * can carry, and ExportManagerTest reuses them.
 */
package eu.pribetec.dump1090.export

import com.flightaware.android.flightfeeder.analyzers.Aircraft
import com.flightaware.android.flightfeeder.analyzers.dump1090.ModeSMessage
import eu.pribetec.dump1090.export.avr.ExportAVRServerMessageQueue
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Spaces are removed before the digits are paired, so "1A32 00" and "1A3200" give the same three
 * values.
 */
internal fun hex(s: String) = s.replace(" ", "").chunked(2).map { it.toInt(16) }.toIntArray()
internal fun frame(s: String, timestamp: Long = 0) = ModeSMessage(hex(s), timestamp)
internal fun bytes(s: String) = hex(s).map { it.toByte() }.toByteArray()
/**
 * The squawk holds the code's digits as hex, so 0x7700 is written as "7700".
 */
internal fun aircraft() = Aircraft(0x4840D6).apply {
    identity = "KLM1023"; setAltitude(38000, 0); setVelocity(450, 0); setHeading(271, 0)
    latitude = 52.2572; longitude = 3.91937; verticalRate = -832; squawk = 0x7700
}

class ExportFormatHelperTest {
    private val helper = ExportFormatHelper()

    @Test fun beastRecordsCarryTypeTimestampAndEscaped1A() {
        // type '2', timestamp 00 00 00 1A 01 02 and the data's 1A doubled, signal 0
        assertArrayEquals(bytes("1A32 0000001A1A0102 00 5D4840D61A1A2B3C"), helper.prepareBeastOutput(frame("5D4840D61A2B3C", 0x1A0102)))
        // A 14-byte frame gets type byte 0x33 where the 7-byte frame above got 0x32. This
        // timestamp has no 0x1A byte, so nothing is doubled.
        assertArrayEquals(bytes("1A33 ABCDEF123456 00 8D4840D6202CC371C32CE0576098"),
            helper.prepareBeastOutput(frame("8D4840D6202CC371C32CE0576098", 0xABCDEF123456)))
        // The heartbeat is a type 0x31 record with a zero timestamp, zero signal and two zero data
        // bytes.
        assertArrayEquals(bytes("1A31 000000000000 00 0000"), helper.prepareBeastHeartBeat())
    }

    @Test fun avrLinesAndHeartBeats() {
        assertEquals("*5D4840D61A2B3C;\n", String(helper.prepareAVROutput(frame("5D4840D61A2B3C"))!!))
        assertEquals("*0000;\n", String(helper.prepareAVRHeartBeat()))
        assertEquals("\r\n", String(helper.prepareBaseStationHeartBeat()))
    }

    @Test fun baseStationMessageTypesByDownlinkFormatAndTypeCode() {
        // Keys are frame starts. The top five bits of the first byte give the downlink format,
        // e.g. 0x28 >> 3 = 5. For 8D frames (format 17) the fifth byte's top five bits give the
        // type code, e.g. 0x58 >> 3 = 11, which must map to MSG 3.
        val types = mapOf("00" to 5, "20" to 5, "28" to 6, "58" to 8, "80" to 7, "A0" to 5, "A8" to 6,
            "8D4840D620" to 1, "8D4840D638" to 2, "8D4840D658" to 3, "8D4840D698" to 4, "8D4840D6A8" to 3)
        for ((head, type) in types) {
            // Each head is padded with zeros to 28 hex digits, a 14-byte frame, whatever format it
            // names.
            val line = String(helper.prepareBaseStationOutput(frame(head.padEnd(28, '0')), aircraft())!!)
            val f = line.removeSuffix("\r\n").split(",")
            assertEquals(line, 22, f.size)
            assertEquals(line, listOf("MSG", "$type", "1", "1", "4840D6", "1"), f.subList(0, 6))
            assertTrue(line, f[6].matches(Regex("\\d{4}/\\d\\d/\\d\\d")) && f[7].matches(Regex("\\d\\d:\\d\\d:\\d\\d\\.\\d{3}")))
        }
        // Dropping the first ten fields leaves callsign, altitude, speed, track, latitude,
        // longitude, vertical rate, squawk and four further fields.
        fun fields(head: String) = String(helper.prepareBaseStationOutput(frame(head.padEnd(28, '0')), aircraft())!!).trim().split(",").drop(10)
        assertEquals(listOf("KLM1023", "", "", "", "", "", "", "", "", "", "", ""), fields("8D4840D620"))
        // Coordinates are written with five decimals, so 52.2572 becomes "52.25720".
        assertEquals(listOf("", "38000", "", "", "52.25720", "3.91937", "", "", "", "", "", "0"), fields("8D4840D658"))
        assertEquals(listOf("", "", "450", "271", "", "", "-832", "", "", "", "", ""), fields("8D4840D698"))
        assertEquals(listOf("", "38000", "", "", "", "", "", "7700", "", "-1", "", "0"), fields("28"))
        // Type code 0, and format 24 (0xC0 >> 3) below, produce no line at all.
        assertNull(helper.prepareBaseStationOutput(frame("8D4840D600".padEnd(28, '0')), aircraft()))
        assertNull(helper.prepareBaseStationOutput(frame("C0".padEnd(28, '0')), aircraft()))
    }

    @Test fun queueDropsWhenFull() {
        ExportAVRServerMessageQueue.clear()
        // The queue is a shared object, so it is emptied first. Every offer up to CAPACITY
        // succeeds and the next one is refused.
        repeat(ExportMessageQueue.CAPACITY) { assertTrue(ExportAVRServerMessageQueue.offer(ExportMessage())) }
        assertFalse(ExportAVRServerMessageQueue.offer(ExportMessage()))
        var n = 0
        while (ExportAVRServerMessageQueue.poll() != null) n++
        assertEquals(ExportMessageQueue.CAPACITY, n)
    }
}
