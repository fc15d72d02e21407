/*
 * Shows a tip popup when a withdrawal cannot proceed. tipType 0 means the red-packet balance is
 * too low, and any other value means today's fast-withdrawal attempts are used up. Both buttons
 * dismiss the popup and then report 0, so the caller cannot tell them apart.
 */
package com.common.withdraw.dialog

import android.app.Activity
import android.view.View
import android.view.WindowManager

import androidx.databinding.DataBindingUtil

import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawTipBinding
import com.jingling.common.app.AppGlobals
import com.lxj.xpopup.core.CenterPopupView

import unnamed.ScreenUtils

class WithdrawTipDialog(
    private val activity: Activity,
    //type类型：0：红包余额不足，　１：次数不足
    private val tipType: Int,
    private val callback: (Int) -> Unit,        //0：点击按钮后回调
):CenterPopupView(activity){

    override fun getImplLayoutId() = R.layout.dialog_withdraw_tip

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppGlobals.instance)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        // 为了让Popup始终充满仿照的屏幕；
        val params = popupContentView.layoutParams
        // Stretches the content 100 pixels past the screen height so the popup always covers the
        // screen.
        params.height = ScreenUtils.getScreenHeight(AppGlobals.instance)+100
        popupContentView.layoutParams = params
    }

    override fun onCreate() {
        super.onCreate()
        // The 0.7 dim takes effect only once the edited attributes are written back with
        // setAttributes and FLAG_DIM_BEHIND is added.
        dialog?.let {
            it.window!!.getAttributes().dimAmount = 0.7f
            it.window?.setAttributes(it.window!!.getAttributes())
            it.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val binding = DataBindingUtil.bind<DialogWithdrawTipBinding>(contentView)
        binding?.apply {
            titleTv.text = if (tipType==0) "账户红包余额不足" else "可提现次数不足"
            contentTv.text = if (tipType==0) "赚更多红包再来提现吧~" else "今日“极速提现”提现次数已\n用完，明日再来提现吧~"
            //左
            leftTv.setOnClickListener {
                onConfirmClick(it)
            }
            //右
            rightTv.setOnClickListener {
                onCloseClick(it)
            }
        }
    }

    /**
     * 【点击事件相关处理】
     */
    private fun onConfirmClick(view: View) {
        dismiss()
        callback.invoke(0)
    }

    private fun onCloseClick(view: View) {
        dismiss()
        callback.invoke(0)
    }
}
