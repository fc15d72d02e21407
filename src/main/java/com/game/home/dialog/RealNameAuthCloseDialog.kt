package com.game.home.dialog

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.home.activity.R
import com.home.activity.databinding.DialogRealNameAuthCloseBinding
import com.jingling.common.app.AppGlobals
import com.lxj.xpopup.core.CenterPopupView
import unnamed.DisplayUtils

class RealNameAuthCloseDialog(
    private val activity: Activity,
    private val closeCallback: (Int) -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_real_name_auth_close
    }

    override fun ኛ() {
        super.ኛ()
        val layoutParams = popupContentView.layoutParams
        // The content is made 100 taller than the screen height DisplayUtils reports, e.g. 2340
        // becomes 2440, so it extends past the bottom edge.
        layoutParams.height = DisplayUtils.getScreenHeight(AppGlobals.application) + 100
        popupContentView.layoutParams = layoutParams
    }

    override fun ᓼ() {
        super.ᓼ()

        if (ಠ != null) {
            val layoutParams = ಠ?.getWindow()?.getAttributes()
            // The 0.7 dim amount only shows while FLAG_DIM_BEHIND is set, which is added below.
            layoutParams!!.dimAmount = 0.7f
            ಠ?.getWindow()?.setAttributes(layoutParams)
            ಠ?.getWindow()?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        val mDatabinding = DataBindingUtil.bind<DialogRealNameAuthCloseBinding>(ᴥ)
        if (mDatabinding != null) {
            // This assignment replaces every paint flag, leaving underline as the only one set.
            mDatabinding.tvConfirm.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            mDatabinding.ivDismiss.setOnClickListener { view -> 
                onDismissClicked(this, view) 
            }
            mDatabinding.btnClose.setOnClickListener { view -> 
                onCloseButtonClicked(this, view) 
            }
            mDatabinding.tvConfirm.setOnClickListener { view -> 
                onCallbackClicked(this, view) 
            }
        }
    }

    /**
     * The close and dismiss buttons only call ራ(); closeCallback is never invoked from them.
     */
    private fun onCloseButtonClicked(dialog: RealNameAuthCloseDialog, view: View) {
        dialog.ራ()
    }

    private fun onDismissClicked(dialog: RealNameAuthCloseDialog, view: View) {
        dialog.ራ()
    }

    private fun onCallbackClicked(dialog: RealNameAuthCloseDialog, view: View) {
        // ራ() runs before closeCallback, and 0 is the only value ever passed.
        dialog.ራ()
        dialog.closeCallback(0)
    }

    override fun getMaxWidth(): Int {
        return DisplayUtils.getScreenWidth(AppGlobals.application)
    }
}
