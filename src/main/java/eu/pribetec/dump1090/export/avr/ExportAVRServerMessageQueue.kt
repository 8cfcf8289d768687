/*
 * Process-wide queue between the producer and the AVR server worker.
 */
package eu.pribetec.dump1090.export.avr

import eu.pribetec.dump1090.export.ExportMessageQueue

object ExportAVRServerMessageQueue : ExportMessageQueue()
