/*
 * Tells the user that an Alipay payout (payType 2) or a WeChat payout (any other value) failed
 * because that account is not bound, and shows a feed ad below the message. The cancel button runs
 * the optional onConfirm, and the bind button passes payType to callback; each button does this
 * before dismissing.
 */
package com.common.withdraw.dialog

import android.app.Activity
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawBindPayBinding
import com.jingling.ad.msdk.presenter.FeedAdPresenter
import com.jingling.common.app.AppGlobals
import com.jingling.common.bean.BottomADParam
import com.lxj.xpopup.core.CenterPopupView

import me.hgj.jetpackmvvm.ext.view.gone

import unnamed.ScreenUtils

/**
 *回复支付宝、微信绑定弹窗
 */
class PayBindDialog(
    private val activity: Activity,
    private val payType: Int,
    //回调：去绑定，参数为支付方式
    private val callback: (Int) -> Unit,
    private val onConfirm: (() -> Unit)? = null
) : CenterPopupView(activity){

    override fun getImplLayoutId() = R.layout.dialog_withdraw_bind_pay


    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppGlobals.instance)
    }

    override fun onCreate() {
        super.onCreate()
       val binding =  DataBindingUtil.bind<DialogWithdrawBindPayBinding>(contentView)
       binding?.apply {
           payIconIv.setImageResource(if (payType==2) R.mipmap.withdraw_zfb else R.mipmap.withdraw_wx)
           titleTv.text = "${if (payType==2) "支付宝" else "微信"}打款失败"
           contentTv.text = "你的账号当前还未绑定${if (payType==2) "支付宝" else "微信"} \n绑定成功后方可提现～"
           // The ad's module type is built from the pay method, so payType 1 yields "微信绑定弹窗"; the
           // ad is flagged as a dialog ad with an empty id.
           loadAd(
               binding.adContainer,
               BottomADParam(
                   true,
                   "${if (payType!=2) "微信" else "支付宝"}绑定弹窗",
                   ""
               )
           )
           cancelTv.setOnClickListener {
               onConfirm?.invoke()
               dismiss()
           }
           //去绑定
           bindTv.setOnClickListener {
               callback.invoke(payType)
               dismiss()
           }

       }

    }

    /**
     * Hides the container and returns when ads are globally disabled. Otherwise it passes the
     * param's fields to the shared presenter and shows the ad in the container, which may be null.
     */
    fun loadAd(container: FrameLayout?, param: BottomADParam) {
        if (AppGlobals.instance.isAdDisabled()) {
            container?.gone()
            return
        }
        val mMsdkPresenter = FeedAdPresenter.getInstance(activity)
        mMsdkPresenter.setAdParams(param.isDialog, param.module_type, param.did)
        mMsdkPresenter.showAd(
            activity,
            container
        )
    }

}
