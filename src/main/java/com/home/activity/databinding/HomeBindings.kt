// The bindings of the home layouts, as the data binding compiler would write them.
package com.home.activity.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.home.activity.R

/**
 * Binds the launcher screen. signInView receives the consecutive-day text written by
 * SignInNavigator.start.
 */
class ActivityTestBinding(root: View) : ViewDataBinding(root) {
    val signInView: TextView = root.findViewById(R.id.signInView)

    companion object {
        // JvmStatic makes inflate a real static method. BaseDbActivity finds it by name and
        // invokes it on null, which works only for a static method. With no parent, the root is
        // not attached anywhere.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTestBinding =
            DataBindingUtil.inflate(inflater, R.layout.activity_test, null, false)
    }
}

/**
 * In the tests, submit reports the trimmed contents of both fields with code 1. Cancel reports 0
 * with empty strings and leaves the popup open.
 */
class DialogRealNameAuthBinding(root: View) : ViewDataBinding(root) {
    val tvNameLabel: TextView = root.findViewById(R.id.tvNameLabel)
    val tvIdNumberLabel: TextView = root.findViewById(R.id.tvIdNumberLabel)
    val etName: EditText = root.findViewById(R.id.etName)
    val etIdNumber: EditText = root.findViewById(R.id.etIdNumber)
    val btnCancel: Button = root.findViewById(R.id.btnCancel)
    val btnSubmit: Button = root.findViewById(R.id.btnSubmit)
}

/**
 * In the tests, all three views dismiss the popup, but only tvConfirm reports a result.
 */
class DialogRealNameAuthCloseBinding(root: View) : ViewDataBinding(root) {
    val tvConfirm: TextView = root.findViewById(R.id.tvConfirm)
    val ivDismiss: ImageView = root.findViewById(R.id.ivDismiss)
    val btnClose: Button = root.findViewById(R.id.btnClose)
}
