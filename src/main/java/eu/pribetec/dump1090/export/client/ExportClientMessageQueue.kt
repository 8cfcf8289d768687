/*
 * Process-wide queue of messages bound for the outbound client export.
 */
package eu.pribetec.dump1090.export.client

import eu.pribetec.dump1090.export.ExportMessageQueue

object ExportClientMessageQueue : ExportMessageQueue()
