/*
 * Starts an XPopup builder on the given context; callers then chain asCustom and show.
 */
package unnamed

import android.content.Context
import com.lxj.xpopup.XPopup

object PopupBuilderFactory {
    fun create(context: Context) = XPopup.Builder(context)
}
