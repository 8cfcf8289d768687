/*
 * Feeds the Beast-format TCP server on port 30005. The base worker polls frames from the Beast
 * queue, encodes each one through the shared format helper, and asks for a heartbeat when it needs
 * one.
 */
package eu.pribetec.dump1090.export.beast

import eu.pribetec.dump1090.export.ExportMessage
import eu.pribetec.dump1090.export.ExportServerBaseWorker

class ExportBeastServerWorker() : ExportServerBaseWorker("BEASTServer") {

    override fun start() {
        super.base_start()
    }

    override fun getServerPort(): Int {
        return 30005
    }

    override fun getExportMessageQueue(): ExportMessage? {
        return ExportBeastServerMessageQueue.poll()
    }

    override fun clearExportMessageQueue() {
        ExportBeastServerMessageQueue.clear()
    }

    override fun prepareMessage(msg : ExportMessage?): ByteArray? {
        if (msg == null) return null
        val mode = msg.modeSMessage ?: return null
        if (mode.getBytes() == null) return null // should never happen


        // Frames with two or more corrected bits return null, so nothing is sent for them.
        if (mode.numCorrectedBits < 2) {
            return helper.prepareBeastOutput(mode)
        }
        return null
    }

    override fun prepareHeartBeat(msg : ExportMessage?): ByteArray? {
        return helper.prepareBeastHeartBeat()
    }


}
