/*
 * Robolectric tests of the withdraw and real-name popups and of the web page, each built on a
 * TestActivity and driven by clicks on view ids. Every callback appends to results, so each test
 * checks the exact order of reported values as one list.
 */
package com.home.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.common.withdraw.dialog.MakePaymentDialog
import com.common.withdraw.dialog.PayBindDialog
import com.common.withdraw.dialog.WithdrawSuccessNewDialog
import com.common.withdraw.dialog.WithdrawTipDialog
import com.game.home.activity.TestActivity
import com.game.home.dialog.RealNameAuthCloseDialog
import com.game.home.dialog.RealNameAuthDialog
import com.jingling.common.app.AppGlobals
import com.jingling.common.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppManager

@RunWith(RobolectricTestRunner::class)
class PopupsTest {
    private lateinit var activity: TestActivity
    private val results = mutableListOf<Any>()

    @Before
    fun start() {
        // setup runs create, start and resume, which gives the popups a visible activity to attach
        // to.
        activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
    }

    /**
     * Builds the payment popup with module marker m and a fixed service URL. showAd defaults to
     * false, so only the ad test sees the bottom ad.
     */
    private fun payment(amount: String, payType: Int, showAd: Boolean = false) =
        MakePaymentDialog(activity, amount, payType, "m", showAd, "https://example.com/s") { results += it }.shown().dialog

    /**
     * In compoundDrawablesRelative, index 0 is the start drawable and index 1 the top one.
     * createdFromResId gives the resource each was loaded from.
     */
    private fun iconOf(view: TextView, index: Int) = shadowOf(view.compoundDrawablesRelative[index]).createdFromResId

    private fun assertPayment(dialog: Dialog, text: String, icon: Int, color: Long, amount: String) {
        // Comes before the reads, so the amount's delayed count-up has finished.
        idle(2)
        assertEquals(text, dialog.text(R.id.payTypeTv))
        assertEquals(icon, iconOf(dialog.findViewById(R.id.payTypeTv), 1))
        assertEquals(color.toInt(), (dialog.findViewById<View>(R.id.bgView).background as ColorDrawable).color)
        assertEquals(amount, texts(dialog.findViewById(R.id.numberFlipView)).joinToString(""))
    }

    @Test
    fun paymentShowsPayTypeAndCountsUpToAmount() {
        // Pay types 2 and 1 each bring their own label, top icon and background colour. Both
        // amounts end on 10.00.
        assertPayment(payment("10", 2), "支付宝提现", R.mipmap.icon_success_zfb, 0xFF1576FB, "10.00")
        assertPayment(payment("10", 1), "微信", R.mipmap.icon_success_wx, 0xFF1CBB20, "10.00")
    }

    @Test
    fun paymentCloseGivesZeroThenTwo() {
        payment("10", 2).click(R.id.closeIv)
        // Closing reports 0 first and then 2, in that order.
        assertEquals(listOf(0, 2), results)
    }

    @Test
    fun serviceOpensPageOnlyAboveOneYuan() {
        // The count lives in a singleton, so it is compared with its earlier value, not with zero.
        val opened = AppManager.getInstance().servicePageOpenCount
        val small = payment("1", 2)
        small.click(R.id.serviceTv)
        // An amount of 1 closes the popup without starting any activity.
        assertFalse(small.isShowing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // An amount above one opens WebViewActivity with the service URL and adds one to the
        // count.
        val big = payment("10", 2)
        big.click(R.id.serviceTv)
        assertFalse(big.isShowing)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("https://example.com/s", intent.getStringExtra("Url"))
        assertEquals(opened + 1, AppManager.getInstance().servicePageOpenCount)
    }

    @Test
    fun bottomAdShowsUnlessAdsDisabled() {
        assertEquals(listOf("广告：m"), texts(payment("10", 2, true).findViewById(R.id.ttAdContainer)))
        // adDisabled overrides the showAd flag and hides the container.
        AppGlobals.instance.adDisabled = true
        assertEquals(View.GONE, payment("10", 2, true).findViewById<View>(R.id.ttAdContainer).visibility)
    }

    @Test
    fun payBindBindsOrCancels() {
        // Type 2 shows the payment-failed title and its icon. Binding reports the type and closes
        // the popup.
        val alipay = PayBindDialog(activity, 2, { results += it }, { results += "cancel" }).shown().dialog
        assertEquals("支付宝打款失败", alipay.text(R.id.titleTv))
        assertEquals(R.mipmap.withdraw_zfb, shadowOf(alipay.findViewById<ImageView>(R.id.payIconIv).drawable).createdFromResId)
        alipay.click(R.id.bindTv)
        // Type 1 says the account is not bound yet. Cancel reports only through the second
        // callback.
        val wechat = PayBindDialog(activity, 1, { results += it }, { results += "cancel" }).shown().dialog
        assertTrue(wechat.text(R.id.contentTv).startsWith("你的账号当前还未绑定微信"))
        wechat.click(R.id.cancelTv)
        assertEquals(listOf(2, "cancel"), results)
        assertFalse(alipay.isShowing || wechat.isShowing)
    }

    @Test
    fun withdrawTipShowsTextsAndDismisses() {
        // tipType 0 and 1 pick different titles. The left and right buttons both report 0 and
        // close.
        val low = WithdrawTipDialog(activity, 0) { results += it }.shown().dialog
        assertEquals("账户红包余额不足", low.text(R.id.titleTv))
        low.click(R.id.leftTv)
        val limit = WithdrawTipDialog(activity, 1) { results += it }.shown().dialog
        assertEquals("可提现次数不足", limit.text(R.id.titleTv))
        limit.click(R.id.rightTv)
        assertEquals(listOf(0, 0), results)
        assertFalse(low.isShowing || limit.isShowing)
    }

    @Test
    fun withdrawSuccessShowsAmountAndReports() {
        // A local builder, so the confirm path and the cancel path each get a fresh popup.
        fun show() = WithdrawSuccessNewDialog(activity).setData("申请成功", 5f, "<b>审核中</b>", 2) { results += it }.shown().dialog
        val dialog = show()
        // The first four texts are the title, the amount with a plus sign and one decimal, an
        // empty text, and a fixed line followed by the description without its HTML tags.
        assertEquals(listOf("申请成功", "+5.0", "", "收到一个新的提现任务\n审核中"), texts(dialog.findViewById<View>(R.id.titleTv).parent as View).take(4))
        assertEquals(R.mipmap.icon_success_zfb, iconOf(dialog.findViewById(R.id.payTypeTv), 0))
        dialog.click(R.id.confirmTv)
        show().click(R.id.cancelTv)
        // Confirm reports 0 and cancel reports 1.
        assertEquals(listOf(0, 1), results)
    }

    @Test
    fun realNameSubmitsTrimmedOnceAndCancelKeepsPopup() {
        val dialog = RealNameAuthDialog(activity) { code, name, id -> results.add(listOf(code, name, id)) }.shown().dialog
        dialog.findViewById<EditText>(R.id.etName).setText(" 张三 ")
        dialog.findViewById<EditText>(R.id.etIdNumber).setText("110101199003077777 ")
        dialog.click(R.id.btnSubmit)
        // A quick second tap reports nothing more.
        dialog.click(R.id.btnSubmit)
        dialog.click(R.id.btnCancel)
        idle(2)
        // Submit trims the surrounding spaces. Cancel reports 0 with empty strings yet leaves the
        // popup showing.
        assertEquals(listOf(listOf(1, "张三", "110101199003077777"), listOf(0, "", "")), results)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun realNameCloseReportsOnlyConfirm() {
        // Each of the three views closes its popup, but only tvConfirm, the last one, reports,
        // with 0.
        for (id in listOf(R.id.btnClose, R.id.ivDismiss, R.id.tvConfirm)) {
            val dialog = RealNameAuthCloseDialog(activity) { results += it }.shown().dialog
            dialog.click(id)
            assertFalse(dialog.isShowing)
        }
        assertEquals(listOf(0), results)
    }

    @Test
    fun webViewLoadsUrlUnderTitle() {
        val intent = Intent(activity, WebViewActivity::class.java).putExtra("Url", "https://example.com/s").putExtra("Title", "客服反馈")
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("客服反馈", page.title)
        // The page's WebView is the only child of the content view.
        assertEquals("https://example.com/s", shadowOf(page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView).lastLoadedUrl)
    }
}
