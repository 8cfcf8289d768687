/*
 * Shows an RTL-SDR driver error as a dialog that the user cannot cancel. show() packs the error id
 * and message into a Content object and posts it to MyHandler. The handler is bound to the looper
 * of the thread that built this object, so the dialog is built on that thread no matter which
 * thread calls show().
 */
package eu.pribetec.dump1090.rtlsdr

import android.content.Context
import android.os.Handler
import android.os.Message

import androidx.appcompat.app.AlertDialog

import eu.pribetec.dump1090.tools.LoggerEbc

import java.lang.ref.WeakReference

class RtlSdrErrorDialog(private val ct: Context){

    private val mHandler = MyHandler(this)

    inner class Content{
        var exception_id: Int = 0
        var excpetion_id_msg: String = ""
    }

    /**
     * Holds the dialog only through a WeakReference, so a queued message does not keep it or its
     * Context alive; if the dialog has been collected, the message does nothing.
     */
    class MyHandler(rtlSdrErrorDialog: RtlSdrErrorDialog): Handler(){
        private val mRtlSdrErrorDialog = WeakReference(rtlSdrErrorDialog)
        override fun handleMessage(msg: Message) {
            val main = mRtlSdrErrorDialog.get()
            if (main != null) {
                // The cast expects every message to carry a Content, which is what show() sends.
                val content = msg.obj as Content
                showRtlSDRError(main.ct, content.exception_id, content.excpetion_id_msg)
            }
        }

        private fun showRtlSDRError(ct: Context, exception_id: Int, excpetion_id_msg: String) {
            // For example, id 3 gives the title "RTL SDR Driver says:\nException:3"; the single
            // "Close" button has no listener and only dismisses the dialog.
            myInfoDialog(ct, "RTL SDR Driver says:\nException:${exception_id}", excpetion_id_msg, "Close", null)
        }

        private fun myInfoDialog(
            ct:Context,
            titel: String,
            message: String,
            positiv: String?,
            negativ: String?) {
            val alertDialogbuilder = AlertDialog.Builder(ct)
            alertDialogbuilder.setTitle(titel)
            alertDialogbuilder.setMessage(message)
            alertDialogbuilder.setCancelable(false)
            if (positiv != null)
                alertDialogbuilder.setPositiveButton(positiv, null)
            if (negativ != null)
                alertDialogbuilder.setNegativeButton(negativ, null)
            try {
                // If show() throws, the exception is logged and swallowed, so no dialog appears.
                alertDialogbuilder.show()
            }catch (ex: Exception){
                LoggerEbc.e("EXCEPTION #RtlSdrErrorDialog# AlertDialogbuilder.show", ex)
            }
        }
    }

    fun show(exception_id: Int, excpetion_id_msg: String){
        val content = Content()
        content.exception_id = exception_id
        content.excpetion_id_msg = excpetion_id_msg
        val message = Message()
        // what is set to 1, but handleMessage never checks it.
        message.what = 1
        message.obj = content
        mHandler.sendMessage(message)
    }
}
