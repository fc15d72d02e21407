/*
 * A full-screen popup that collects a name and an ID number and reports the outcome through
 * resultCallback. Its content is stretched to the height getFullHeight returns. The window is
 * dimmed to 0.7 and set to pan for the soft keyboard. Cancel reports code 0 with two empty
 * strings. Submit reports code 1 with the trimmed inputs, once InputValidator accepts.
 */
package com.game.home.dialog

import android.app.Activity
import android.text.Html
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.home.activity.R
import com.home.activity.databinding.DialogRealNameAuthBinding
import com.jingling.common.app.AppGlobals
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.InputValidator
import unnamed.ScreenUtils

class RealNameAuthDialog(
    private val activity: Activity,
    private val resultCallback: (Int, String, String) -> Unit
) : FullScreenPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_real_name_auth
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val layoutParams = popupContentView.layoutParams
        // Overrides whatever height the layout declares, so the content fills the value
        // getFullHeight returns.
        layoutParams.height = ScreenUtils.getFullHeight(
            AppGlobals.instance
        )
        popupContentView.layoutParams = layoutParams
    }

    override fun onCreate() {
        super.onCreate()

        if (dialog != null) {
            val layoutParams = dialog?.getWindow()?.getAttributes()
            // This is reached only when dialog is non-null, but the !! still throws if its window
            // or attributes are null.
            layoutParams!!.dimAmount = 0.7f
            // ADJUST_PAN shifts the window so the focused field stays visible above the keyboard,
            // instead of resizing the layout.
            layoutParams.softInputMode =
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            dialog?.getWindow()?.setAttributes(layoutParams)
            dialog?.getWindow()?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        val mDatabinding = DataBindingUtil.bind<DialogRealNameAuthBinding>(contentView)
        if (mDatabinding != null) {
            // Each label is a red asterisk followed by white text; fromHtml turns the font tags
            // into styled spans.
            mDatabinding.tvNameLabel.setText(
                Html.fromHtml(
                    "<font color='#F76C6C'>*</font>" +
                            "<font color='#ffffff'>姓名：</font>"
                )
            )
            mDatabinding.tvIdNumberLabel.setText(
                Html.fromHtml(
                    "<font color='#F76C6C'>*</font>" +
                            "<font color='#ffffff'>证件号：</font>"
                )
            )

            mDatabinding.btnCancel.setOnClickListener { view ->
                onCancelClicked(this, view)
            }
            // The binding is passed in so the handler can read both input fields.
            mDatabinding.btnSubmit.setOnClickListener { view ->
                onSubmitClicked(mDatabinding, this, view)
            }
        }

        // The pan mode is set a second time 1000 ms after onCreate() runs, on top of the attribute set
        // above.
        handler.postDelayed({
            applySoftInputMode(this@RealNameAuthDialog)
        }, 1000L)
    }

    private fun onCancelClicked(dialog: RealNameAuthDialog, view: View) {
        dialog.resultCallback(0, "", "")
    }

    private fun onSubmitClicked(
        mDatabinding: DialogRealNameAuthBinding,
        dialog: RealNameAuthDialog,
        view: View
    ) {
        // On rejection resultCallback is not called at all, so no code is reported.
        if (!InputValidator.isValid()) {
            return
        }

        // Trimming turns " abc " into "abc", and a field of only spaces becomes an empty string.
        val nameInput = mDatabinding.etName.text.toString().trim()
        val idInput = mDatabinding.etIdNumber.text.toString().trim()
        dialog.resultCallback(1, nameInput, idInput)
    }

    private fun applySoftInputMode(dialog: RealNameAuthDialog) {
        // The !! throws if the backing dialog has no window by the time this delayed call runs.
        val window = dialog.dialog.window
        window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppGlobals.instance)
    }

    /**
     * Uses the full screen width from context, the same measure getMaxWidth returns.
     */
    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth(context)
    }
}
