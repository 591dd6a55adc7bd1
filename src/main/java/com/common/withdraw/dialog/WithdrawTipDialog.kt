/*
 * Shows a centred popup telling the user a withdrawal cannot go ahead, with text chosen by type: 0
 * gives the balance message and any other value gives the attempts message. Sizing is set in
 * getMaxWidth and onCreate, while the dim and the text are applied in onShow. Either button
 * dismisses the popup and then invokes callback with 0.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawTipBinding
import com.garrilix.common.app.AppState
import com.lxj.xpopup.core.CenterPopupView
import unnamed.DisplayUtils

/**
 * 提现提示弹窗
 */
@SuppressLint("ViewConstructor")
class WithdrawTipDialog(
    activity: Activity,
    private val type: Int, // 0 余额不足  1 次数不足
    private val callback: (Int) -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_tip
    }

    override fun getMaxWidth(): Int {
        return DisplayUtils.scale(AppState.screenWidth)
    }

    override fun onCreate() {
        super.onCreate()
        val layoutParams =
            popupContentView.layoutParams //改变容器的LayoutParams
        // The container is made 100 px taller than the height DisplayUtils derives from the screen
        // size.
        layoutParams.height = DisplayUtils.scaleHeight(AppState.screenWidth) + 100
        popupContentView.layoutParams = layoutParams
    }

    @SuppressLint("SetTextI18n")
    override fun onShow() {
        super.onShow()
        this@WithdrawTipDialog.dialog?.let {
            // 设置背景透明度
            val lp: WindowManager.LayoutParams = it.window?.attributes!!
            lp.dimAmount = 0.7f
            this@WithdrawTipDialog.dialog?.window?.attributes = lp
            this@WithdrawTipDialog.dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // bind yields null when contentView has no data binding, in which case no text or click
        // listener is set.
        val cashDialogBinding = DataBindingUtil.bind<DialogWithdrawTipBinding>(contentView)
        cashDialogBinding?.let {
            it.tvTitle.text = when (type) {
                0 -> "账户红包余额不足"
                else -> "可提现次数不足"
            }
            it.tvContent.text = when (type) {
                0 -> "赚更多红包再来提现吧~"
                else -> "今日“极速提现”提现次数已\n用完，明日再来提现吧~"
            }

            // Close and confirm behave identically, so the caller cannot tell them apart from the
            // callback value.
            it.closeBtn.setOnClickListener {
                dismiss()
                callback.invoke(0)
            }
            it.confirmBtn.setOnClickListener {
                dismiss()
                callback.invoke(0)
            }
        }
    }

}
