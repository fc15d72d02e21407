/*
 * Builds the withdraw page inside a dialog fragment and ties it to the withdraw view model.
 * afterViewCreated adds one button per option, and each button starts chooseWithdraw.
 * createObserver keeps the balance text current and turns tip and success events into popups. Any
 * network change reloads the balance.
 */
package com.common.withdrawpage.game.fragment

import android.widget.Button
import androidx.fragment.app.FragmentManager
import com.common.withdraw.R
import com.common.withdraw.databinding.FragmentWithdrawBinding
import com.common.withdraw.dialog.WithdrawSuccessNewDialog
import com.common.withdraw.dialog.WithdrawTipDialog
import com.common.withdraw.tixian.BaseWithdrawDialogFragment
import com.common.withdraw.tixian.WithdrawBaseViewModel
import me.hgj.jetpackmvvm.network.manager.NetState
import unnamed.PopupBuilderFactory

/** The withdraw page: the balance, a button for each option, Alipay or WeChat. */
class WithdrawFragment : BaseWithdrawDialogFragment<WithdrawBaseViewModel, FragmentWithdrawBinding>() {
    override fun layoutId() = R.layout.fragment_withdraw

    fun showWithdrawDialog(manager: FragmentManager) = show(manager, "WithdrawFragment")

    override fun afterViewCreated() {
        mDatabind.closeIv.setOnClickListener { dismiss() }
        for (option in mViewModel.options) {
            mDatabind.optionsLayout.addView(Button(context).apply {
                // option.type indexes the three suffixes: 0 adds none, 1 and 2 add a bracketed
                // tag. For example, amount 10 with type 2 reads 10元（极速）.
                text = "${option.amount}元" + listOf("", "（审核）", "（极速）")[option.type]
                // The radio button is read at tap time, so switching it after the page is built
                // still applies.
                setOnClickListener { mViewModel.chooseWithdraw(option, if (mDatabind.wechatRb.isChecked) 1 else 2) }
            })
        }
    }

    override fun createObserver() {
        // Keeps the observers that the base class registers.
        super.createObserver()
        mViewModel.balance.observe(this) { mDatabind.balanceTv.text = "余额：${it}元" }
        mViewModel.tipEvent.observe(this) {
            PopupBuilderFactory.create(requireContext()).asCustom(WithdrawTipDialog(requireActivity(), it) {}).show()
        }
        mViewModel.withdrawSuccessEvent.observe(this) { data ->
            if (data != null && mViewModel.successDialogType == 1) {
                val dialog = WithdrawSuccessNewDialog(requireContext())
                    .setData("提现申请已提交", data.money, data.big_success_desc, data.txType) {}
                PopupBuilderFactory.create(requireContext()).asCustom(dialog).show()
            }
        }
    }

    override fun onNetStateChanged(netState: NetState) = mViewModel.loadBalance()

    companion object {
        fun getInstance() = WithdrawFragment()
    }
}
