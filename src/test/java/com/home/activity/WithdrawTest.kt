/*
 * Robolectric tests of the withdraw page, opened through TestActivity against the in-memory
 * WithdrawServer. openPage resets the server's fields and keeps the page's dialog. Tests tap
 * options through choose, then check the latest dialog's texts and the balance line, which is read
 * again from the page on each access.
 */
package com.home.activity

import android.Manifest
import android.app.Dialog
import android.net.ConnectivityManager
import android.view.View
import android.widget.LinearLayout
import com.common.withdraw.server.WithdrawServer
import com.game.home.activity.TestActivity
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.DialogDismissEvent

/** The withdraw page, opened from the test page as a user opens it. */
@RunWith(RobolectricTestRunner::class)
class WithdrawTest {
    private lateinit var controller: ActivityController<TestActivity>
    private lateinit var page: Dialog
    private val balance get() = page.text(R.id.balanceTv)

    @Before
    fun openPage() {
        // WithdrawServer is a Kotlin object, so its fields are reset here before the page opens
        // and reads them.
        WithdrawServer.balance = 50f
        WithdrawServer.boundPayTypes.clear()
        WithdrawServer.expressLeftToday = 1
        controller = Robolectric.buildActivity(TestActivity::class.java).setup()
        shadowOf(controller.get().application).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        controller.get().goWithdraw(View(controller.get()))
        idle()
        page = latestDialog()
    }

    @After
    fun close() {
        controller.pause().stop().destroy()
    }

    /** Taps the button of the option with that id, Alipay unless WeChat is checked. */
    private fun choose(optionId: Int): Dialog {
        // Child optionId - 1 is tapped because the options are laid out in id order, as the first
        // test's text list shows.
        page.findViewById<LinearLayout>(R.id.optionsLayout).getChildAt(optionId - 1).performClick()
        idle()
        return latestDialog()
    }

    @Test
    fun pageShowsBalanceAndOptionsAndClosesWithEvent() {
        assertEquals("余额：50.0元", balance)
        assertEquals(listOf("0.3元", "20.0元", "5.0元（审核）", "1.0元（极速）", "100.0元"), texts(page.findViewById(R.id.optionsLayout)))
        val tags = mutableListOf<String?>()
        val subscriber = object {
            @Subscribe
            fun onDismiss(event: DialogDismissEvent) {
                tags += event.tag
            }
        }
        // The subscriber is registered only around the close tap, so it catches only events posted
        // during that tap.
        EventBus.getDefault().register(subscriber)
        page.click(R.id.closeIv)
        EventBus.getDefault().unregister(subscriber)
        assertEquals(listOf("WithdrawFragment"), tags)
        assertFalse(page.isShowing)
    }

    @Test
    fun unboundWechatBindsThenWatchesVideoThenIsPaid() {
        page.click(R.id.wechatRb)
        val bind = choose(1)
        assertEquals("微信打款失败", bind.text(R.id.titleTv))
        bind.click(R.id.bindTv)
        val payment = latestDialog()
        assertEquals("0.3元", payment.text(R.id.amountTv))
        assertEquals("微信", payment.text(R.id.payTypeTv))
        // Binding added WeChat, pay type 1, to the server, and 50 - 0.3 leaves 49.7.
        assertEquals(setOf(1), WithdrawServer.boundPayTypes)
        assertEquals("余额：49.7元", balance)
    }

    @Test
    fun bigOptionIsVerifiedFirst() {
        // Alipay, pay type 2, is bound first because choose pays with Alipay when WeChat is not
        // checked.
        WithdrawServer.bind(2)
        val verify = choose(2)
        assertEquals("大额提现需先验证身份", verify.text(R.id.tv_msg))
        // Closing the verification deducts nothing; only the second attempt, through verify_btn,
        // withdraws 20 and leaves 30.
        verify.click(R.id.closeIv)
        assertEquals("余额：50.0元", balance)
        choose(2).click(R.id.verify_btn)
        assertEquals("20.0元", latestDialog().text(R.id.amountTv))
        assertEquals("余额：30.0元", balance)
    }

    @Test
    fun flaggedOptionShowsApplication() {
        WithdrawServer.bind(2)
        assertEquals("+5.0", choose(3).text(R.id.moneyTv))
        assertEquals("余额：45.0元", balance)
    }

    @Test
    fun refusalsShowTips() {
        WithdrawServer.bind(2)
        // Option 5 asks for 100 against a balance of 50, so the server refuses it before deducting
        // anything.
        assertEquals("账户红包余额不足", choose(5).text(R.id.titleTv))
        assertEquals("1.0元", choose(4).text(R.id.amountTv))
        // The first express tap used the one express withdrawal left today, so the second is
        // refused; only 1 was deducted, leaving 49.
        assertEquals("可提现次数不足", choose(4).text(R.id.titleTv))
        assertEquals("余额：49.0元", balance)
    }

    @Test
    fun networkChangeAfterResumeReloadsBalance() {
        // A state set directly on the LiveData, followed by a balance change, leaves the page at
        // 50, so this state alone does not reload it.
        NetworkStateManager.instance.mNetworkStateCallback.value = NetState(true)
        WithdrawServer.balance = 10f
        idle(1)
        assertEquals("余额：50.0元", balance)
        val connectivity = controller.get().getSystemService(ConnectivityManager::class.java)
        val callbacks = shadowOf(connectivity).networkCallbacks
        assertTrue(callbacks.isNotEmpty())
        // NetworkStateManager.onLost ignores its network argument and posts NetState(false); after
        // idle the page shows the new balance of 10.
        callbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        idle()
        assertEquals("余额：10.0元", balance)
    }
}
