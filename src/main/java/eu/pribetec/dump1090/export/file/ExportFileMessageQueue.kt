/*
 * Process-wide queue of messages bound for the BaseStation CSV file.
 */
package eu.pribetec.dump1090.export.file

import eu.pribetec.dump1090.export.ExportMessageQueue

object ExportFileMessageQueue : ExportMessageQueue()
