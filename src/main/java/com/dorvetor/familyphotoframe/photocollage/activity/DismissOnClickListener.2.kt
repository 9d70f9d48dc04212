package com.dorvetor.familyphotoframe.photocollage.activity

import android.content.DialogInterface

/**
 * Dismisses the dialog on click.
 */
internal class DismissOnClickListener : DialogInterface.OnClickListener {
    /**
     * Shared stateless instance. Closes the dialog on click, whichever button was pressed.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        val instance = DismissOnClickListener()
    }
}
