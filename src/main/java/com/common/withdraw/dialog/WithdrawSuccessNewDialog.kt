/*
 * Shows a centered success popup with the amount, an icon chosen by payType, an HTML message line
 * and a subtitle. The window behind is dimmed, and the content height is fixed from the scaled
 * screen width. Cancel reports 0 and confirm reports 1, each after dismissing. Only the public
 * constructor fills the fields and the callback.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSuccessNewBinding
import com.garrilix.common.app.AppState
import com.lxj.xpopup.core.CenterPopupView
import unnamed.DisplayUtils

@SuppressLint("ViewConstructor")
class WithdrawSuccessNewDialog : CenterPopupView {
    /**
     * This is set only by the full constructor; the protected one leaves it unset.
     */
    private lateinit var callback: (Int) -> Unit
    private var payType: Int = 0
    /**
     * The amount is shown as "+" and the Float's text, so 5F appears as "+5.0" and 0.3F as "+0.3".
     */
    private var amount: Float = 0F
    private var message: String? = null
    private var subtitle: String? = null

    protected constructor(context: Context) : super(context)

    constructor(
        context: Context,
        payType: Int,
        amount: Float,
        message: String?,
        subtitle: String?,
        callback: (Int) -> Unit
    ) : this(context) {
        this.payType = payType
        this.amount = amount
        this.message = message
        this.subtitle = subtitle
        this.callback = callback
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_success_new
    }

    override fun getMaxWidth(): Int {
        return DisplayUtils.scale(AppState.screenWidth)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val layoutParams = popupContentView.layoutParams
        // The height is DisplayUtils.scaleHeight(screenWidth) plus 100 pixels. For example, a
        // scaled value of 600 gives 700.
        layoutParams.height = DisplayUtils.scaleHeight(AppState.screenWidth) + 100
        popupContentView.layoutParams = layoutParams
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.let { dialog ->
            val layoutParams = dialog.window!!.attributes
            // The dim level is 0.7, and FLAG_DIM_BEHIND makes the window apply it.
            layoutParams.dimAmount = 0.7f
            dialog.window?.setAttributes(layoutParams)
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        val binding = DataBindingUtil.bind<DialogWithdrawSuccessNewBinding>(contentView)
        binding?.apply {
            Log.e("devuser", "moneyTv:" + binding.moneyText)
            moneyText.text = "+${amount}"
            payTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (payType == 2) {
                    R.mipmap.icon_success_zfb
                } else {
                    R.mipmap.icon_success_wx
                }, 0, 0, 0
            )

            val result: Spanned =
                Html.fromHtml("收到一个新的提现任务<br>${message}")
            messageText.text =  result
            subtitleText.text = subtitle
            // Cancel passes 0 and confirm passes 1, and dismiss runs before the callback in both
            // cases.
            cancelButton.setOnClickListener {
                dismiss()
                callback.invoke(0)
            }
            confirmButton.setOnClickListener {
                dismiss()
                callback.invoke(1)
            }
        }

    }

}
