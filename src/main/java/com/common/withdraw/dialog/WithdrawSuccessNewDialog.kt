/*
 * Shows a withdrawal-request-success popup whose content comes from setData. setData must run
 * before the popup is created, because onCreate reads those fields. The popup is stretched past
 * the screen height and the window is dimmed. The confirm button reports 0 and the cancel button
 * reports 1 to the callback, each after dismiss.
 */
package com.common.withdraw.dialog

import android.content.Context
import android.text.Html
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.databinding.DataBindingUtil

import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSuccessNewBinding
import com.jingling.common.app.AppGlobals
import com.lxj.xpopup.core.CenterPopupView

import unnamed.ScreenUtils

/**
 *提现申请成功
 */
class WithdrawSuccessNewDialog(context: Context): CenterPopupView(context) {

    /**
     * Set through setData before the popup is shown.
     */
    private var moneyText: String ?= null
    private var amount = 0.00f
    private var desc: String? = null
    private var payType: Int = 0
    /**
     * Stays uninitialized until setData runs; clicking either button without it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: ((Int) -> Unit)

    /**
     * Returns this dialog, so the call can be chained.
     */
    fun setData(moneyText: String?, amount: Float, desc: String?, payType: Int, callback: (Int) -> Unit) = apply {
        this.moneyText = moneyText; this.amount = amount; this.desc = desc; this.payType = payType; this.callback = callback
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_withdraw_success_new

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppGlobals.instance)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        // 为了让Popup始终充满仿照的屏幕；
        val params = popupContentView.layoutParams
        // The content view is made 100 pixels taller than the screen so it always covers the whole
        // screen.
        params.height = ScreenUtils.getScreenHeight(AppGlobals.instance)+100
        popupContentView.layoutParams = params
    }

    override fun onCreate() {
        super.onCreate()
        dialog?.let {
            it.window!!.getAttributes().dimAmount = 0.7f
            it.window?.setAttributes(it.window!!.getAttributes())
            it.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val binding = DataBindingUtil.bind<DialogWithdrawSuccessNewBinding>(contentView)
        binding?.apply {
           
            Log.e("xiaoming","moneyTv:${binding.moneyTv}")
            // The float is printed in Kotlin's default format, so 5f shows as "+5.0".
            binding.moneyTv.text = "+${amount}"
            payTypeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (payType==2) R.mipmap.icon_success_zfb else R.mipmap.icon_success_wx,
                0, 0, 0
            )
            // desc is inserted as HTML after a line break, so any markup in it is rendered, and a
            // null desc shows as the text null.
            descTv.text  = Html.fromHtml("收到一个新的提现任务<br>$desc")
            titleTv.text = moneyText
            confirmTv.setOnClickListener {
                onConfirmClick(it)
            }
            cancelTv.setOnClickListener {
                onCancelClick(it)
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

    private fun onCancelClick(view: View) {
        dismiss()
        callback.invoke(1)
    }
}
