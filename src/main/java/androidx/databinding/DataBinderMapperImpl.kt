// As the data binding compiler would write it: the binding of a layout, found by the tag of its root.
package androidx.databinding

import android.view.View
import com.common.withdraw.databinding.DialogMakePaymentBinding
import com.common.withdraw.databinding.DialogWithdrawBindPayBinding
import com.common.withdraw.databinding.DialogWithdrawSuccessNewBinding
import com.common.withdraw.databinding.DialogWithdrawTipBinding
import com.common.withdraw.databinding.FragmentWithdrawBinding
import com.home.activity.databinding.ActivityTestBinding
import com.home.activity.databinding.DialogRealNameAuthBinding
import com.home.activity.databinding.DialogRealNameAuthCloseBinding

/**
 * Picks the binding class for an inflated layout by comparing the root view's tag with each
 * layout's tag string, such as "layout/fragment_withdraw_0". A root without a tag, or with a tag
 * that is not listed, yields null. Each match constructs a new binding, and that binding looks up
 * all of its views at once.
 */
object DataBinderMapperImpl {
    /**
     * JvmStatic lets Java callers use getDataBinder as a plain static method on
     * DataBinderMapperImpl.
     */
    @JvmStatic
    fun getDataBinder(root: View): ViewDataBinding? = when (root.tag) {
        "layout/activity_test_0" -> ActivityTestBinding(root)
        "layout/dialog_make_payment_0" -> DialogMakePaymentBinding(root)
        "layout/dialog_withdraw_bind_pay_0" -> DialogWithdrawBindPayBinding(root)
        "layout/dialog_withdraw_tip_0" -> DialogWithdrawTipBinding(root)
        "layout/dialog_withdraw_success_new_0" -> DialogWithdrawSuccessNewBinding(root)
        "layout/fragment_withdraw_0" -> FragmentWithdrawBinding(root)
        "layout/dialog_real_name_auth_0" -> DialogRealNameAuthBinding(root)
        "layout/dialog_real_name_auth_close_0" -> DialogRealNameAuthCloseBinding(root)
        else -> null
    }
}
