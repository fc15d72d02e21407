// Stand-in for the withdraw server, which can't be had here: a plain in-memory account with its balance,
// withdraw options, bound pay accounts and express withdrawals left today. withdraw() checks and deducts.
package com.common.withdraw.server

import java.time.LocalDate

/** type: 0 normal, 1 flagged (an application the server accepts for review), 2 express. */
data class WithdrawOption(
    val id: Int,
    val amount: Float,
    val type: Int,
    val isBig: Boolean = false,
    val bigVerifyContent: String? = null,
)

/** txType is the pay type: 2 Alipay, 1 WeChat. */
data class WithdrawSuccess(
    val money: Float,
    val txType: Int,
    val waiter_url: String,
    val big_success_desc: String,
    val big_success_btn: String,
)

class WithdrawRefused(val code: Int) : Exception()

object WithdrawServer {
    const val NOT_BOUND = 1
    const val LOW_BALANCE = 2
    const val EXPRESS_USED_UP = 3
    private const val EXPRESS_PER_DAY = 1

    var balance = 50f
    val boundPayTypes = mutableSetOf<Int>()
    var expressLeftToday = EXPRESS_PER_DAY
    private var expressDay = LocalDate.now()
    val options = listOf(
        WithdrawOption(1, 0.3f, 0),
        WithdrawOption(2, 20f, 0, true, "大额提现需先<b>验证身份</b>"),
        WithdrawOption(3, 5f, 1),
        WithdrawOption(4, 1f, 2),
        WithdrawOption(5, 100f, 0),
    )

    fun bind(payType: Int) {
        boundPayTypes += payType
    }

    fun withdraw(optionId: Int, payType: Int): WithdrawSuccess {
        val option = options.first { it.id == optionId }
        if (expressDay != LocalDate.now()) {
            expressDay = LocalDate.now()
            expressLeftToday = EXPRESS_PER_DAY
        }
        if (payType !in boundPayTypes) throw WithdrawRefused(NOT_BOUND)
        if (option.amount > balance) throw WithdrawRefused(LOW_BALANCE)
        if (option.type == 2 && expressLeftToday <= 0) throw WithdrawRefused(EXPRESS_USED_UP)
        if (option.type == 2) expressLeftToday--
        balance -= option.amount
        return WithdrawSuccess(
            option.amount,
            payType,
            "https://example.com/service",
            if (option.isBig) "大额提现已到账" else "",
            if (option.isBig) "联系客服" else "",
        )
    }
}
