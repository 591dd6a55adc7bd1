/*
 * Shows a centered prompt that a payout failed because an account is not bound. payType 2 selects
 * the Alipay icon and wording, and any other value selects WeChat.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawBindPayBinding
import com.garrilix.common.app.AppState
import com.lxj.xpopup.core.CenterPopupView
import unnamed.DisplayUtils

@SuppressLint("ViewConstructor")
class PayBindDialog(
    activity: Activity,
    private val payType: Int,
    private val callback: (Int) -> Unit,
    private val cancelCallback: (() -> Unit)? = null,
) :
    CenterPopupView(activity) {


    /**
     * The maximum width is the screen width passed through DisplayUtils.scale.
     */
    override fun getMaxWidth(): Int {
        return DisplayUtils.scale(AppState.screenWidth)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_bind_pay
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val binding = DataBindingUtil.bind<DialogWithdrawBindPayBinding>(contentView)
        binding?.apply {
            iconView.setImageResource(if (payType == 2) R.mipmap.withdraw_zfb else R.mipmap.withdraw_wx)
            titleText.text = (if (payType == 2) "支付宝" else "微信") + "打款失败"
            contentText.text =
                "你的账号当前还未绑定${if (payType == 2) "支付宝" else "微信"} \n绑定成功后方可提现～"
            // cancelCallback is optional; with null, the cancel button only dismisses.
            cancelButton.setOnClickListener {
                cancelCallback?.invoke()
                dismiss()
            }
            confirmButton.setOnClickListener {
                // The confirm button hands the same payType back, so the caller knows which
                // account to bind.
                callback.invoke(payType)
                dismiss()
            }
        }

    }

}
