/*
 * Shows a withdrawal-result popup that counts the amount up from zero in a flip-digit view. When
 * payType is 2 it uses the blue Alipay look, and any other value uses the green WeChat look.
 * onCreate dims the window, fills in the text, starts the count, optionally loads a feed ad and
 * wires the close and service buttons. The caller learns the outcome only through callback, with 0
 * from close and 2 from onDismiss.
 */
package com.common.withdraw.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.common.withdraw.R
import com.common.withdraw.databinding.DialogMakePaymentBinding
import com.jingling.ad.msdk.presenter.FeedAdPresenter
import com.jingling.common.app.AppGlobals
import com.jingling.common.model.UserModel
import com.jingling.common.webview.WebViewActivity
import com.lxj.xpopup.core.CenterPopupView

import unnamed.AppManager
import unnamed.ScreenUtils

class MakePaymentDialog(
    context: Context,
    private val amount: String,
    private val payType: Int = 2, //2支付宝  1微信
    private val moduleType:String,
    private val showAd :Boolean,
    private val waiter_url: String ="",   // 客服链接
    private val bigSuccessDesc :String = "",
    private val bigSuccessBtn :String = "",
    private val callback:(Int)->Unit      //回调 0：关闭  2 返回
):CenterPopupView(context){

    companion object {}

    override fun getPopupHeight() = 0

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth(context)
    }


    override fun getImplLayoutId() = R.layout.dialog_make_payment

    override fun getMaxWidth() = ScreenUtils.getScreenWidth(context)

    override fun onCreate() {
        super.onCreate()
        dialog?.let {
            // The attributes are edited and then written back through setAttributes so the 0.7 dim
            // amount is applied; FLAG_DIM_BEHIND turns the dimming on.
            it.window!!.getAttributes().dimAmount = 0.7f
            it.window?.setAttributes(it.window!!.getAttributes())
            it.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val binding = DataBindingUtil.bind<DialogMakePaymentBinding>(contentView)
        binding?.apply {
            bgView.getShapeDrawableBuilder()
                .setSolidColor(Color.parseColor(if (payType==2) "#1576FB" else "#1CBB20"))
                .intoBackground()
            //是否开启底部广告
            if (showAd && UserModel.appConfig.isDialog_bottom_ad_switch()) {
                // The ad loads only when the caller asked for it and the app config's bottom-ad
                // switch is on; loadAd still checks the global ad switch itself.
                loadAd(binding.ttAdContainer)
            }
            payTypeTv.text =
                if (payType==2) "支付宝提现" else "微信"
            payTypeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, if (payType==2) R.mipmap.icon_success_zfb else R.mipmap.icon_success_wx,
                0, 0
            )
            descTv.text = bigSuccessDesc
            serviceTv.text = bigSuccessBtn
            amountTv.text = "${amount}元"

            //红包的背景图
            numberFlipView.setCharDefaultBackground(
                if (payType==2) R.drawable.bg_ff55adff_radius_6 else
                    R.drawable.bg_ff17aa33_radius_6
            )
            val floatAmount = amount.toFloatOrNull() ?: 0f
            // 计算步长
            var step = 0.05f
            // The step grows by 1 until the amount spans fewer than 30 steps. For 5, 5/0.05 = 100,
            // so the step becomes 1.05, and 5/1.05 ≈ 4.8 stops the loop. For 1, the step stays
            // 0.05 because 1/0.05 = 20. Zero or unparsable amounts skip the loop.
            while (floatAmount / step >= 30) {
                step += 1f
            }

            //判断小数位数
            val format =
                if (floatAmount < 100 || floatAmount - floatAmount.toInt() != 0f) "%.2f" else "%.0f"
            // Amounts below 100 or with a fraction get two decimals, and whole amounts of 100 or
            // more get none: 50 and 150.5 use "%.2f", while 150 uses "%.0f".
            if (amount.split(".").size >= 2) {
                //如果本身存在小数
                numberFlipView.setText(0f, floatAmount, 1000L, step, format)
            } else {
                numberFlipView.setText(0f, floatAmount, 1000L, step, format)
            }

            //关闭
            closeIv.setOnClickListener {
                onCloseClick(it)
            }
            //客服
            serviceTv.setOnClickListener {
                onServiceClick(it)
            }

            Log.e("xiaoming", "isShowAd:$showAd")
            Log.e("xiaoming", "isDialog_bottom_ad_switch:${UserModel.appConfig.isDialog_bottom_ad_switch()}")
        }
    }

    /**
     * 关闭
     */
    private fun onCloseClick(view: View) {
        // 0 is sent before dismiss, so the caller sees it ahead of the 2 that onDismiss reports.
        callback.invoke(0)
        dismiss()

    }

    /**
     * 客服
     */
    private fun onServiceClick(view: View) {
        // The popup closes for every amount, but the service page opens only above 1. So "1" or an
        // unparsable amount just closes the popup, while "1.5" also opens the page.
        dismiss()
        //金额大于1元时才打开客服页面
        if ((amount.toFloatOrNull() ?: 0f) > 1) {
            //打开客服页面
            val bundle = Bundle()
            bundle.putString("Url", waiter_url)
            bundle.putString("Task", "Login")
            bundle.putString("Title", "客服反馈")
            val mIntent = Intent(context, WebViewActivity::class.java)
            mIntent.putExtras(bundle)
            context.startActivity(mIntent)
            AppManager.getInstance().onServicePageOpened()
        }
    }

    /**
     * 加载广告
     */
    private fun loadAd(container: FrameLayout) {
        if (AppGlobals.instance.isAdDisabled()) {
            container.visibility = View.GONE
            return
        }
        Log.e("xiaoming", "context:${context}")

        // A non-Activity context loads nothing and leaves the container as it is, because the ad
        // presenter is obtained and shown with an Activity.
        if (context is Activity) {
            Log.e("xiaoming", "展示信息流")
            val mMsdkPresenter = FeedAdPresenter.getInstance(context as Activity)
            mMsdkPresenter.setAdParams(true, moduleType, "" )
            mMsdkPresenter.showAd(
                context as Activity,
                container
            )
        }

    }

    override fun onDismiss() {
        super.onDismiss()
        // Reports 2 when the popup is dismissed, which includes the dismiss calls made by the
        // close and service buttons.
        callback.invoke(2)
    }
}
