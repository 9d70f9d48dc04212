package com.dorvetor.familyphotoframe.photocollage.activity

import android.content.DialogInterface

/**
 * Dismisses the rename dialog when it is cancelled.
 */
internal class RenameCancelListener : DialogInterface.OnClickListener {
    /**
     * Closes the rename dialog without renaming any file.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        val instance = RenameCancelListener()
    }
}
