package com.dorvetor.familyphotoframe.photocollage.activity

import android.app.Dialog
import android.content.DialogInterface
import android.view.View

/**
 * Closes the given dialog and does nothing else.
 * As a DialogInterface.OnClickListener (the shared [instance], built without a dialog) it closes
 * the dialog that was clicked, whichever button was pressed.
 */
internal class DismissOnClickListener(private val dialog: Dialog?) : View.OnClickListener,
    DialogInterface.OnClickListener {
    constructor() : this(null)

    override fun onClick(view: View) {
        dialog!!.dismiss()
    }

    /**
     * Closes the clicked dialog, whichever button was pressed.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        val instance = DismissOnClickListener()
    }
}
