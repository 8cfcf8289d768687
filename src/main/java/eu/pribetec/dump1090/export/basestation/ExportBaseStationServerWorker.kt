/*
 * Feeds the BaseStation-format TCP server on port 30003 from the BaseStation queue.
 */
package eu.pribetec.dump1090.export.basestation

import eu.pribetec.dump1090.export.ExportMessage
import eu.pribetec.dump1090.export.ExportServerBaseWorker

class ExportBaseStationServerWorker : ExportServerBaseWorker("BaseStationServer") {

    override fun start() = base_start()

    override fun getServerPort(): Int = 30003

    override fun getExportMessageQueue(): ExportMessage? = ExportBaseStationServerMessageQueue.poll()

    override fun clearExportMessageQueue() = ExportBaseStationServerMessageQueue.clear()

    /**
     * Needs both frame and aircraft. A null for either, or a downlink format without a MSG type,
     * yields null, and the base loop skips it.
     */
    override fun prepareMessage(msg: ExportMessage?): ByteArray? =
        helper.prepareBaseStationOutput(msg?.modeSMessage, msg?.aircraft)

    /**
     * The heartbeat is only a CRLF, an empty line in the stream.
     */
    override fun prepareHeartBeat(msg: ExportMessage?): ByteArray? = helper.prepareBaseStationHeartBeat()
}
