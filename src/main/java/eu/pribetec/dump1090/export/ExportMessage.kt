/*
 * One decoded frame handed to the export queues: the Mode S frame and, for aircraft updates, the
 * aircraft it updated.
 */
package eu.pribetec.dump1090.export

import com.flightaware.android.flightfeeder.analyzers.Aircraft
import com.flightaware.android.flightfeeder.analyzers.dump1090.ModeSMessage

class ExportMessage {
    var modeSMessage: ModeSMessage? = null
    var aircraft: Aircraft? = null
}
