/*
 * Process-wide queue of messages bound for the Beast export.
 */
package eu.pribetec.dump1090.export.beast

import eu.pribetec.dump1090.export.ExportMessageQueue

object ExportBeastServerMessageQueue : ExportMessageQueue()
