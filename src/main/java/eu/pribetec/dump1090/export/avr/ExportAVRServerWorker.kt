/*
 * Feeds the AVR-format TCP server on port 30002 from the AVR queue.
 */
package eu.pribetec.dump1090.export.avr

import eu.pribetec.dump1090.export.ExportMessage
import eu.pribetec.dump1090.export.ExportServerBaseWorker

class ExportAVRServerWorker : ExportServerBaseWorker("AVRServer") {

    /**
     * base_start stops any earlier thread of this worker before binding again.
     */
    override fun start() = base_start()

    override fun getServerPort(): Int = 30002

    override fun getExportMessageQueue(): ExportMessage? = ExportAVRServerMessageQueue.poll()

    override fun clearExportMessageQueue() = ExportAVRServerMessageQueue.clear()

    /**
     * Only the Mode S frame is used; without one the helper returns null and the loop skips the
     * message.
     */
    override fun prepareMessage(msg: ExportMessage?): ByteArray? = helper.prepareAVROutput(msg?.modeSMessage)

    /**
     * The argument is ignored; the base loop passes null.
     */
    override fun prepareHeartBeat(msg: ExportMessage?): ByteArray? = helper.prepareAVRHeartBeat()
}
