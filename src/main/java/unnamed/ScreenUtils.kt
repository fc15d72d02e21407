/*
 * Reads screen sizes in pixels: width and height from the resources' display metrics, and the full
 * height from the display itself.
 */
package unnamed

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object ScreenUtils {
    fun getScreenWidth(context: Context) = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context) = context.resources.displayMetrics.heightPixels

    /** The real height of the display, the system bars included. */
    @Suppress("DEPRECATION")
    fun getFullHeight(context: Context): Int {
        val metrics = DisplayMetrics()
        // getRealMetrics includes the system bars, so this height can be larger than
        // getScreenHeight.
        context.getSystemService(WindowManager::class.java).defaultDisplay.getRealMetrics(metrics)
        return metrics.heightPixels
    }
}
