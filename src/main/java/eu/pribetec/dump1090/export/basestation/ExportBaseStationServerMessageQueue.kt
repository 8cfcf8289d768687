/*
 * Process-wide queue between the producer and the BaseStation server worker.
 */
package eu.pribetec.dump1090.export.basestation

import eu.pribetec.dump1090.export.ExportMessageQueue

object ExportBaseStationServerMessageQueue : ExportMessageQueue()
