package unnamed

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** Shows a number a character a cell, each cell on the background given, counting up to its value. */
class NumberFlipView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var charBackground = 0

    fun setCharDefaultBackground(res: Int) {
        charBackground = res
    }

    /** Counts from [from] to [to] by [step] within [duration] ms and ends on [to], each value in [format]. */
    fun setText(from: Float, to: Float, duration: Long, step: Float, format: String) {
        val steps = ((to - from) / step).toInt().coerceAtLeast(0)
        for (i in 0..steps) {
            val value = if (i == steps) to else from + i * step
            postDelayed({ showText(String.format(format, value)) }, duration * i / steps.coerceAtLeast(1))
        }
    }

    private fun showText(text: String) {
        removeAllViews()
        for (char in text) {
            addView(TextView(context).apply {
                this.text = char.toString()
                setTextColor(Color.WHITE)
                setBackgroundResource(charBackground)
            })
        }
    }
}
