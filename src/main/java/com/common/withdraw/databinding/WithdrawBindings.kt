// The bindings of the withdraw layouts, as the data binding compiler would write them.
package com.common.withdraw.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.common.withdraw.R
import com.hjq.shape.view.ShapeView
import unnamed.NumberFlipView

/**
 * Binds the payment popup. Each view is looked up once, while the binding is constructed. A
 * missing id or a view of the wrong type therefore fails here, not at first use.
 */
class DialogMakePaymentBinding(root: View) : ViewDataBinding(root) {
    /**
     * Its background colour depends on the pay type; the popup tests expect a different colour for
     * type 2 and for type 1.
     */
    val bgView: ShapeView = root.findViewById(R.id.bgView)
    /**
     * Holds the bottom ad. The tests expect it to show one text built from the module marker, and
     * to be GONE when AppGlobals.adDisabled is set.
     */
    val ttAdContainer: FrameLayout = root.findViewById(R.id.ttAdContainer)
    val payTypeTv: TextView = root.findViewById(R.id.payTypeTv)
    val descTv: TextView = root.findViewById(R.id.descTv)
    val serviceTv: TextView = root.findViewById(R.id.serviceTv)
    val amountTv: TextView = root.findViewById(R.id.amountTv)
    /**
     * Shows the amount one character per cell, counting up to it. For example, an amount of 10
     * ends on the five cells 1, 0, ., 0, 0.
     */
    val numberFlipView: NumberFlipView = root.findViewById(R.id.numberFlipView)
    val closeIv: ImageView = root.findViewById(R.id.closeIv)
}

/**
 * Ids such as titleTv and contentTv repeat across these bindings. Each lookup searches only its
 * own root, so they do not clash.
 */
class DialogWithdrawBindPayBinding(root: View) : ViewDataBinding(root) {
    val payIconIv: ImageView = root.findViewById(R.id.payIconIv)
    val titleTv: TextView = root.findViewById(R.id.titleTv)
    val contentTv: TextView = root.findViewById(R.id.contentTv)
    val adContainer: FrameLayout = root.findViewById(R.id.adContainer)
    val cancelTv: TextView = root.findViewById(R.id.cancelTv)
    val bindTv: TextView = root.findViewById(R.id.bindTv)
}

/**
 * Backs WithdrawTipDialog. Both leftTv and rightTv close the popup, and each reports 0 in the
 * tests.
 */
class DialogWithdrawTipBinding(root: View) : ViewDataBinding(root) {
    val titleTv: TextView = root.findViewById(R.id.titleTv)
    val contentTv: TextView = root.findViewById(R.id.contentTv)
    val leftTv: TextView = root.findViewById(R.id.leftTv)
    val rightTv: TextView = root.findViewById(R.id.rightTv)
}

/**
 * In the tests, confirmTv reports 0 and cancelTv reports 1. payTypeTv carries the pay type's icon
 * at its start.
 */
class DialogWithdrawSuccessNewBinding(root: View) : ViewDataBinding(root) {
    val titleTv: TextView = root.findViewById(R.id.titleTv)
    val moneyTv: TextView = root.findViewById(R.id.moneyTv)
    val payTypeTv: TextView = root.findViewById(R.id.payTypeTv)
    val descTv: TextView = root.findViewById(R.id.descTv)
    val confirmTv: TextView = root.findViewById(R.id.confirmTv)
    val cancelTv: TextView = root.findViewById(R.id.cancelTv)
}

/**
 * optionsLayout starts empty. WithdrawFragment adds one button per option at runtime. A checked
 * wechatRb selects pay type 1; otherwise the pay type is 2.
 */
class FragmentWithdrawBinding(root: View) : ViewDataBinding(root) {
    val closeIv: ImageView = root.findViewById(R.id.closeIv)
    val balanceTv: TextView = root.findViewById(R.id.balanceTv)
    val optionsLayout: LinearLayout = root.findViewById(R.id.optionsLayout)
    val wechatRb: RadioButton = root.findViewById(R.id.wechatRb)
}
