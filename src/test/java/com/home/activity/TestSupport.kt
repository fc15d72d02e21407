/*
 * Robolectric test helpers: click and shown run idle after acting, so any dialog that a tap or a
 * show opens is on screen before a test reads latestDialog or a view's text.
 */
package com.home.activity

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * With the default of 0 seconds, idleFor runs only the main-looper tasks already due; a larger
 * value also moves the clock forward.
 */
fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

fun Dialog.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

/** The texts shown under view, in order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun <T : BasePopupView> T.shown(): T = apply {
    XPopup.Builder(context).asCustom(this).show()
    idle()
}
