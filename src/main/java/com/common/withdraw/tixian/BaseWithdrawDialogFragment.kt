/*
 * Shows a withdrawal flow inside a full-width, transparent, non-cancelable dialog whose layout is
 * inflated through data binding, with a view model found from the generic VM type. `onCreateView`
 * builds the binding first. `onViewCreated` then creates `mViewModel` before `initData` and
 * `createObserver`, so subclass overrides of those hooks can use it. The observers turn view-model
 * events into popups for pay binding, large-amount verification and success, into a phone-state
 * permission request and into a reward video. The reward video's result returns over EventBus as a
 * `ContinueEvent` and restarts the withdrawal according to `mViewModel.type`. After a resume and a
 * delay, the fragment subscribes to network state, and dismissing it posts the tag it was shown
 * with.
 */
package com.common.withdraw.tixian

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import com.common.withdraw.R
import com.common.withdraw.dialog.MakePaymentDialog
import com.common.withdraw.dialog.PayBindDialog
import com.jingling.ad.msdk.presenter.RewardVideoPresenter
import com.jingling.common.dialog.CommonDialog
import com.lxj.xpopup.XPopup

import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ContinueEvent
import unnamed.DialogDismissEvent
import unnamed.DismissCallback
import unnamed.PopupBuilderFactory

/**
 * 提现 DialogFragment 的通用基类
 */
abstract class BaseWithdrawDialogFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> : DialogFragment() {

    /**
     * Assigned in onViewCreated, so reading it from onCreateView or earlier throws because it is
     * not yet initialized.
     */
    lateinit var mViewModel: VM
    /**
     * Assigned in onCreateView, before any view-model code runs.
     */
    lateinit var mDatabind: DB

    private var skipDismiss = false
    private var dialogTag: String? = ""
    private var eventData: Any? = null
    /**
     * Read only in onCreateView, so a change must happen before the view is created to affect the
     * window.
     */
    private var gravity = Gravity.CENTER
    private var dismissCallback: DismissCallback? = null

    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        viewActive = true

        val window = dialog?.window
        // Turns off both outside-touch and back-key cancelling, so the dialog closes only through
        // code paths that call dismiss.
        if (activity != null && window != null) {
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)

            val params = window.attributes
            params.gravity = gravity
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            window.setDimAmount(0.82f)
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The attributes object is assigned back to the window because the gravity and width
            // changes apply only on assignment.
            window.attributes = params
        }
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        // Layout expressions bound to LiveData update with this fragment's lifecycle.
        mDatabind.setLifecycleOwner(this)
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets on every new view, so the network observer is registered again after the next
        // resume.
        netObserverPending = true
        mViewModel = createViewModel()
        initData(savedInstanceState)
        createObserver()
        afterViewCreated()
    }

    /** 通用方式隐藏弹窗，发起隐藏事件。 */
    override fun dismiss() {
        // The callback runs first, then the event carrying the tag from show and eventData, and
        // only then the real dismissal.
        dismissCallback?.onDismiss()
        EventBus
            .getDefault()
            .post(DialogDismissEvent(dialogTag, eventData))
        viewActive = false
        super.dismiss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Stored before the try block, so dismiss reports this tag even if showing fails.
        dialogTag = tag
        try {
            val ft = manager.beginTransaction()
            // Removes any earlier add of this same instance before super.show adds it again.
            // Exceptions such as a transaction after state save are printed and swallowed, and in
            // that case no dialog appears.
            ft.remove(this@BaseWithdrawDialogFragment)
            ft.commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 创建 ViewModel，默认通过反射获取泛型 VM。
     */
    private fun createViewModel(): VM {
        // Scoped to this fragment, so each dialog instance gets its own view model.
        return ViewModelProvider(this).get(getVmClazz(this))
    }

    /** 创建 viewModel 后调用 */
    open fun afterViewCreated() {}

    /** 创建一系列监听 */
    open fun createObserver() {
        Log.e("xiaoming", "base-createObserver")
        mViewModel.payBindEvent.observe(this) { type ->
            Log.e("xiaoming", "base-收到事件")
            showPayBindDialog(type)
        }
        mViewModel.withdrawCheckEvent.observe(this) { hasNext ->
            val data = mViewModel.withdrawInfo
            // Large withdrawals wait on the verify dialog and need non-null bigVerifyContent.
            // Everything else continues the withdrawal at once.
            if (data != null && data.isBig) {
                showVerifyDialog(data.bigVerifyContent!!)
            } else {
                mViewModel.continueWithdraw()
            }
        }
        mViewModel.permissionEvent.observe(this) { requestPhoneStatePermission() }
        mViewModel.ignoredEvent.observe(this) { ignored -> ignoreResult(ignored) }
        // Type 999 matches the actionType checked in onContinueEvent, which is how a watched video
        // resumes the withdrawal.
        mViewModel.rewardVideoEvent.observe(this) { preOpenRewardVideo(requireActivity(), 999) }
        mViewModel.withdrawSuccessEvent.observe(this) { data ->
            val successDialogType = mViewModel.successDialogType
            Log.e("xiaoming", "successDialogType:$successDialogType")
            // The success dialog appears only when successDialogType is 0. For any other value
            // this observer shows nothing, and the event data must be non-null.
            if (successDialogType == 0) {
                showSuccessDialog(data?.money ?: 0f,data!!.txType)
            }
        }
    }

    /** 执行权限申请 */

    private fun requestPhoneStatePermission() {
        val activity = activity ?: return
        val permissionList = mutableListOf<String>()
        // READ_PHONE_STATE is the only permission checked. If it is already granted, the view
        // model is told straight away. Otherwise the launcher asks for it, and the launcher stays
        // null until initData has run.
        if (ActivityCompat.checkSelfPermission(
                activity,
                android.Manifest.permission.READ_PHONE_STATE
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissionList.add(android.Manifest.permission.READ_PHONE_STATE)
        }
        if (permissionList.isEmpty()) {
            resolvePhoneStatePermission()
        } else {
            permissionLauncher?.launch(permissionList.toTypedArray())
        }
    }

    private fun resolvePhoneStatePermission() {
        mViewModel.onPermissionChecked()
    }

    /**
     * 绑定支付账号弹窗
     */
    private fun showPayBindDialog(payType: Int) {
        val mActivity = activity
        if (mActivity != null) {
            XPopup.Builder(mActivity)
                .asCustom(
                    PayBindDialog(mActivity, payType, {
                        // The bind dialog's result 2 selects the alternative path, and any other
                        // value takes the default.
                        if (it == 2) {
                            mViewModel.onPayBindSelected()
                        } else {
                            mViewModel.onPayBindDefault()
                        }
                    })
                )
                .show()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // If a subclass makes isSkipDismiss return true, DialogFragment's own dismiss handling is
        // skipped.
        if (!isSkipDismiss()) {
            super.onDismiss(dialog)
        }
    }

    open fun isSkipDismiss(): Boolean {
        return skipDismiss
    }

    private fun ignoreResult(ignored: Boolean?) {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the isRegistered-guarded register in initData, so each view registers at
        // most once.
        EventBus
            .getDefault()
            .unregister(this)
    }

    /**
     * 通用：显示成功弹窗
     */
    open fun showSuccessDialog(money: Float,txType: Int) {
        // Extra texts come from the current success value and fall back to empty strings. The
        // amount passes through Float.toString, so 12.5f becomes "12.5".
        val data = mViewModel.withdrawSuccessEvent.getValue()
        PopupBuilderFactory.create(requireContext())
            .asCustom(
                MakePaymentDialog(
                    requireContext(),
                    money.toString(),
                    txType,
                    "提现弹窗-提现成功",
                    true,
                    data?.waiter_url ?: "",
                    data?.big_success_desc ?: "",
                    data?.big_success_btn ?: "",
                ) {}
            )
            .show()
    }

    /**
     * 通用展示大额提现
     */
    open fun showVerifyDialog(verifyContent: String) {
        val bigDialog = CommonDialog(activity, true)
        bigDialog.setCanceledOnTouchOutside(true)
        val bigView = View.inflate(activity, R.layout.dialog_withdraw_verify, null)
        val bigContent = bigView.findViewById<TextView>(R.id.tv_msg)
        val verifyBtn = bigView.findViewById<TextView>(R.id.verify_btn)
        val closeIv = bigView.findViewById<ImageView>(R.id.closeIv)

        // The verify text is rendered as HTML. The verify button closes the dialog and continues
        // the withdrawal, while the close icon only closes it, which leaves the withdrawal
        // stopped.
        bigContent.text = Html.fromHtml(verifyContent)
        verifyBtn.setOnClickListener {
            bigDialog.dismiss()
            mViewModel.continueWithdraw()
        }
        closeIv.setOnClickListener {
            bigDialog.dismiss()
        }

        bigDialog.setView(bigView)
        // Prevents calling show a second time on a dialog that is already visible.
        if (!bigDialog.isShowing) {
            bigDialog.show()
        }
    }

    /**
     * 加载视频ui
     */
    private var adPresenter: RewardVideoPresenter? = null
    fun preOpenRewardVideo(activity: Activity, type: Int) {
        // The presenter is fetched once per fragment and reused on later calls. The listener is
        // set to null, so the result arrives only through EventBus.
        adPresenter = adPresenter ?: RewardVideoPresenter.getInstance(activity)
        adPresenter?.initParams(type, "", "")
        adPresenter?.setRewardListener(null)
        adPresenter?.loadAd(5000, activity)
    }

    /**
     * 接收广告观看结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent?) {
        if (event == null) return
        // Events with any other actionType are ignored. Type 0 starts a normal withdrawal, 1 a
        // flagged one and 2 a direct one, and other types do nothing.
        if (event.actionType == 999) {
            when (mViewModel.type) {
                0 -> {
                    mViewModel.startWithdraw(mViewModel.withdrawInfo)
                }

                1 -> {
                    mViewModel.startFlaggedWithdraw(mViewModel.withdrawInfo)
                }

                2 -> {
                    mViewModel.startDirectWithdraw(mViewModel.withdrawInfo)
                }
            }
        }
    }

    /** 注册事件总线、初始化 ViewModel 并注册权限申请回调 */

    open fun initData(savedInstanceState: Bundle?) {
        // Subclasses that override initData must call super, or EventBus, the activity attachment
        // and the permission launcher are lost. Registering here in onViewCreated happens before
        // the fragment starts, which registerForActivityResult requires.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        mViewModel.attachActivity(requireActivity())
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { resolvePhoneStatePermission() }
    }

    /**
     * 此处为布局ID
     */
    abstract fun layoutId(): Int

    private var viewActive = false
    private var netObserverPending = true

    /** 用于延迟注册网络状态监听 */
    private val delayHandler = Handler()

    /** 延迟恢复观察时间的毫秒(默认给onResume自观察时间300ms) */
    open fun getDelayMillis(): Long = 300

    override fun onResume() {
        super.onResume()
        scheduleActivityCheck()
    }

    private fun scheduleActivityCheck() {
        // During onResume the fragment's lifecycle still reports STARTED, because RESUMED is set
        // after onResume returns. This check therefore passes on a resume while registration is
        // still pending.
        if (lifecycle.currentState == Lifecycle.State.STARTED && netObserverPending) {
            delayHandler.postDelayed(
                { checkActivityState() },
                getDelayMillis()
            )
        }
    }

    /**
     * 检测宿主 Activity 的状态，并注册网络状态观察者（延迟执行）。
     */
    private fun checkActivityState() {
        // If the host is gone, netObserverPending stays true, so the next resume schedules another
        // attempt.
        if (isActivityGone()) {
            // 不添加任何观察者
            return
        }

        // 如果 Activity 存在，订阅网络状态
        NetworkStateManager.instance
            .mNetworkStateCallback
            .observeInFragment(this) { netState ->
                // 忽略注册时的初始状态
                if (netObserverPending) {
                    return@observeInFragment
                }
                //更新状态
                onNetStateChanged(netState)
            }

        // Cleared only after subscribing. Values delivered during registration are dropped, later
        // changes reach onNetStateChanged, and later resumes stop scheduling a second
        // registration.
        netObserverPending = false
    }

    open fun onNetStateChanged(netState: NetState) {

    }

    /**
     * 检测当前 Activity 是否已不可用：宿主 Activity 为 null、已 finish() 或 destroyed，
     * 或 Fragment 未添加、已分离
     *
     * @return true：Activity 已不可用
     */
    open fun isActivityGone(): Boolean {
        val hostActivity = activity
        return hostActivity == null ||
                hostActivity.isFinishing ||
                hostActivity.isDestroyed ||
                !isAdded ||
                isDetached
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending activity check, so it cannot subscribe after the fragment is
        // destroyed.
        delayHandler.removeCallbacksAndMessages(null)
    }
}
