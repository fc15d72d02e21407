/*
 * Stores ints in one private preferences file. apply writes in the background. Every call needs
 * AppGlobals.instance to be set already.
 */
package unnamed

import android.content.Context
import com.jingling.common.app.AppGlobals

object SpUtils {
    private val prefs get() = AppGlobals.instance.getSharedPreferences("sp_utils", Context.MODE_PRIVATE)

    fun getInt(key: String, defaultValue: Int) = prefs.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
}
