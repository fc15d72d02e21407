/*
 * A data-bound test screen that sets up the shared sign-in helper when its views are initialised.
 * It offers two view handlers: one starts sign-in inside the bound signInView, and one shows the
 * withdraw dialog through the support fragment manager. Calendar permission results are passed on
 * to CalendarPermissionHelper.
 */
package com.game.home.activity

import android.os.Bundle
import android.view.View
import com.common.withdrawpage.game.fragment.WithdrawFragment
import com.game.sign_in.helper.SignInHelper
import com.home.activity.databinding.ActivityTestBinding
import com.jingling.common.model.UserModel
import com.jingling.mvvm.base.BaseDbActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.CalendarPermissionHelper
import unnamed.PermissionCodes
import unnamed.SignInNavigator
import unnamed.SignInParams
import unnamed.SpUtils

class TestActivity : BaseDbActivity<BaseViewModel, ActivityTestBinding>() {

    /**
     * Resolved lazily, so the helper instance is first fetched when initView runs.
     */
    private val signInHelper by lazy { SignInHelper.getInstance() }

    // Not used in this class.
    private val appInfoPackage = "com.example.demoapp.data"

    override fun initView(savedInstanceState: Bundle?) {
        // Initialise the sign-in helper for this activity.
        signInHelper.initHelper(this, null)

        // Returns 1 when nothing is stored under this key.
        val keyToMain = SpUtils.getInt("KEY_TO_MAIN_ACTIVITY", 1)
        if (keyToMain == 0) UserModel.notify_withdraw_status
    }

    fun goSignIn(v: View) {
        SignInNavigator.start(
            this,
            mDatabind.signInView,
            SignInParams(true, "")
        )
    }

    fun goWithdraw(v: View) {
        WithdrawFragment.getInstance().showWithdrawDialog(supportFragmentManager)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the calendar request code is forwarded, and only grantResults reaches the helper,
        // not the permission names.
        if (requestCode == PermissionCodes.Calendar.requestCode) {
            CalendarPermissionHelper.onPermissionsRequested(
                this,
                null,
                grantResults
            )
        }
    }
}
