package com.dorvetor.familyphotoframe.photocollage.activity

import android.app.Dialog
import android.view.View

/**
 * Closes the given dialog and does nothing else.
 */
internal class DismissOnClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
