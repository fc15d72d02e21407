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
import unnamed.ScreenUtils

class RealNameAuthCloseDialog(
    private val activity: Activity,
    private val closeCallback: (Int) -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_real_name_auth_close
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val layoutParams = popupContentView.layoutParams
        // The content is made 100 taller than the screen height ScreenUtils reports, e.g. 2340
        // becomes 2440, so it extends past the bottom edge.
        layoutParams.height = ScreenUtils.getScreenHeight(AppGlobals.instance) + 100
        popupContentView.layoutParams = layoutParams
    }

    override fun onCreate() {
        super.onCreate()

        if (dialog != null) {
            val layoutParams = dialog?.getWindow()?.getAttributes()
            // The 0.7 dim amount only shows while FLAG_DIM_BEHIND is set, which is added below.
            layoutParams!!.dimAmount = 0.7f
            dialog?.getWindow()?.setAttributes(layoutParams)
            dialog?.getWindow()?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        val mDatabinding = DataBindingUtil.bind<DialogRealNameAuthCloseBinding>(contentView)
        if (mDatabinding != null) {
            // Underline is added to the paint's flags; anti-aliasing and the others stay set.
            mDatabinding.tvConfirm.paint.flags = mDatabinding.tvConfirm.paint.flags or Paint.UNDERLINE_TEXT_FLAG
            mDatabinding.ivDismiss.setOnClickListener { view -> 
                onDismissClicked(this, view) 
            }
            mDatabinding.btnClose.setOnClickListener { view -> 
                onCloseButtonClicked(this, view) 
            }
            mDatabinding.tvConfirm.setOnClickListener { view -> 
                onConfirmClicked(this, view) 
            }
        }
    }

    /**
     * The close and dismiss buttons only call dismiss(); closeCallback is never invoked from them.
     */
    private fun onCloseButtonClicked(dialog: RealNameAuthCloseDialog, view: View) {
        dialog.dismiss()
    }

    private fun onDismissClicked(dialog: RealNameAuthCloseDialog, view: View) {
        dialog.dismiss()
    }

    private fun onConfirmClicked(dialog: RealNameAuthCloseDialog, view: View) {
        // dismiss() runs before closeCallback, and 0 is the only value ever passed.
        dialog.dismiss()
        dialog.closeCallback(0)
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppGlobals.instance)
    }
}
