/*
 * Encodes decoded frames for the exports. Beast: 0x1A, type '1'/'2'/'3' (2, 7 or 14 frame bytes),
 * 6-byte 12 MHz timestamp, signal byte, frame bytes; every 0x1A after the leading one is doubled.
 * AVR: "*HEX;\n". BaseStation (also the CSV file rows): "MSG,type,..." lines of 22 fields, the type
 * chosen by downlink format and, for extended squitter, by type code.
 */
package eu.pribetec.dump1090.export

import com.flightaware.android.flightfeeder.analyzers.Aircraft
import com.flightaware.android.flightfeeder.analyzers.dump1090.ModeSMessage
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ExportFormatHelper {

    private val dateFormat = SimpleDateFormat("yyyy/MM/dd,HH:mm:ss.SSS", Locale.US)

    fun prepareBeastOutput(mode: ModeSMessage?): ByteArray? {
        val frame = mode?.bytes ?: return null
        val type = when (frame.size) { 2 -> '1'; 7 -> '2'; 14 -> '3'; else -> return null }
        val body = IntArray(7) { i -> if (i < 6) (mode.timestamp shr (8 * (5 - i))).toInt() and 0xFF else mode.signalLevel and 0xFF } + frame
        val out = ByteArrayOutputStream()
        out.write(0x1A)
        out.write(type.code)
        for (b in body) {
            out.write(b)
            if (b == 0x1A) out.write(b)
        }
        return out.toByteArray()
    }

    /** A Mode A/C record with zero timestamp, signal and data. */
    fun prepareBeastHeartBeat(): ByteArray = byteArrayOf(0x1A, '1'.code.toByte(), 0, 0, 0, 0, 0, 0, 0, 0, 0)

    fun prepareAVROutput(mode: ModeSMessage?): ByteArray? {
        val frame = mode?.bytes ?: return null
        return ("*" + frame.joinToString("") { "%02X".format(it) } + ";\n").toByteArray()
    }

    fun prepareAVRHeartBeat(): ByteArray = "*0000;\n".toByteArray()

    fun prepareBaseStationOutput(mode: ModeSMessage?, aircraft: Aircraft?): ByteArray? {
        val frame = mode?.bytes ?: return null
        val ac = aircraft ?: return null
        val df = frame[0] shr 3
        val tc = if (frame.size == 14) frame[4] shr 3 else 0
        val type = when (df) {
            0, 4, 20 -> 5
            5, 21 -> 6
            16 -> 7
            11 -> 8
            17, 18 -> when (tc) { in 1..4 -> 1; in 5..8 -> 2; in 9..18, in 20..22 -> 3; 19 -> 4; else -> return null }
            else -> return null
        }
        val f = arrayOfNulls<Any>(12) // callsign, alt, speed, track, lat, lon, vrate, squawk, alert, emergency, spi, ground
        val ground = if (ac.isOnGround) -1 else 0
        when (type) {
            1 -> f[0] = ac.identity
            2 -> { f[1] = ac.altitude; f[2] = ac.velocity; f[3] = ac.heading; f[4] = ac.latitude; f[5] = ac.longitude }
            3 -> { f[1] = ac.altitude; f[4] = ac.latitude; f[5] = ac.longitude }
            4 -> { f[2] = ac.velocity; f[3] = ac.heading; f[6] = ac.verticalRate }
            5, 7 -> f[1] = ac.altitude
            6 -> { f[1] = ac.altitude; f[7] = ac.squawk?.let { "%04X".format(it) }; f[9] = if (ac.squawk in EMERGENCY) -1 else 0 }
        }
        if (type != 1 && type != 4) f[11] = ground
        val fields = f.map { v -> if (v is Double) String.format(Locale.US, "%.5f", v) else v?.toString() ?: "" }
        val now = dateFormat.format(Date())
        return "MSG,$type,1,1,${ac.icao},1,$now,$now,${fields.joinToString(",")}\r\n".toByteArray()
    }

    fun prepareBaseStationHeartBeat(): ByteArray = "\r\n".toByteArray()

    private companion object {
        val EMERGENCY = setOf(0x7500, 0x7600, 0x7700)
    }
}
