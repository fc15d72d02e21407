package com.jingling.common.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window

/** A dialog without a title that shows the view given to setView. */
class CommonDialog(context: Context?, cancelable: Boolean) : Dialog(context!!) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(cancelable)
    }

    fun setView(view: View) = setContentView(view)
}
