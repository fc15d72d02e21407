package com.common.withdraw.tixian

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.server.WithdrawOption
import com.common.withdraw.server.WithdrawRefused
import com.common.withdraw.server.WithdrawServer
import com.common.withdraw.server.WithdrawSuccess
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The withdraw flow: chooseWithdraw -> permissionEvent -> onPermissionChecked -> payBindEvent while the pay
 * account is unbound -> withdrawCheckEvent -> continueWithdraw -> rewardVideoEvent -> start*Withdraw.
 */
open class WithdrawBaseViewModel : BaseViewModel() {
    /** The pay type to bind. */
    val payBindEvent = MutableLiveData<Int>()
    val withdrawCheckEvent = MutableLiveData<Boolean>()
    val permissionEvent = MutableLiveData<Boolean>()
    /** Ignored by the base fragment; nothing posts it. */
    val ignoredEvent = MutableLiveData<Boolean>()
    val rewardVideoEvent = MutableLiveData<Boolean>()
    val withdrawSuccessEvent = MutableLiveData<WithdrawSuccess?>()
    /** The tipType of WithdrawTipDialog: 0 balance too low, 1 express withdrawals used up for today. */
    val tipEvent = MutableLiveData<Int>()
    val balance = MutableLiveData(WithdrawServer.balance)
    val options get() = WithdrawServer.options
    var withdrawInfo: WithdrawOption? = null
    /** 0 normal, 1 flagged, 2 express. */
    var type = 0
    /** 0: the base shows MakePaymentDialog; 1: an accepted application, shown by the page. */
    var successDialogType = 0
    /** 2 Alipay, 1 WeChat. */
    var payType = 2
    private var activity: Activity? = null

    fun attachActivity(activity: Activity) {
        this.activity = activity
    }

    fun chooseWithdraw(info: WithdrawOption, payType: Int) {
        withdrawInfo = info
        type = info.type
        this.payType = payType
        permissionEvent.value = true
    }

    fun onPermissionChecked() {
        if (payType in WithdrawServer.boundPayTypes) withdrawCheckEvent.value = true else payBindEvent.value = payType
    }

    fun onPayBindSelected() = bind(2)

    fun onPayBindDefault() = bind(1)

    private fun bind(payType: Int) {
        WithdrawServer.bind(payType)
        withdrawCheckEvent.value = true
    }

    fun continueWithdraw() {
        rewardVideoEvent.value = true
    }

    fun startWithdraw(info: WithdrawOption?) = submit(info, 0)

    fun startFlaggedWithdraw(info: WithdrawOption?) = submit(info, 1)

    fun startDirectWithdraw(info: WithdrawOption?) = submit(info, 0)

    fun loadBalance() {
        balance.value = WithdrawServer.balance
    }

    private fun submit(info: WithdrawOption?, dialogType: Int) {
        info ?: return
        try {
            val record = WithdrawServer.withdraw(info.id, payType)
            successDialogType = dialogType
            withdrawSuccessEvent.value = record
        } catch (e: WithdrawRefused) {
            when (e.code) {
                WithdrawServer.LOW_BALANCE -> tipEvent.value = 0
                WithdrawServer.EXPRESS_USED_UP -> tipEvent.value = 1
                else -> payBindEvent.value = payType
            }
        }
        loadBalance()
    }
}
