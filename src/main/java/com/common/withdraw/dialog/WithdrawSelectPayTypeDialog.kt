/*
 * Lets the user pick one of two payout types and reports the choice through callback. Tapping an
 * option updates payType, swaps which view is selected, and shows only its detail. Confirm sends 1
 * or 2, and cancel sends 0, each after dismissing. The amount constructor argument is not read
 * here.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeBinding
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class WithdrawSelectPayTypeDialog(
    activity: Activity,
    amount: Double,
    private val callback: (Int) -> Unit,
) :
    CenterPopupView(activity) {


    /**
     * The default is 2 to match the initial UI, where option two's detail is shown.
     */
    var payType: Int = 2 // 1微信 2支付宝

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_select_pay_type
    }


    override fun onCreate() {
        super.onCreate()
        val binding = DataBindingUtil.bind<DialogWithdrawSelectPayTypeBinding>(contentView)
        binding?.apply {
            cancelButton.setOnClickListener {
                dismiss()
                // Cancel reports 0, which is distinct from the two payout types.
                callback.invoke(0)
            }
            // After these lines only payTypeTwoView stays selected. payTypeOneDetail keeps
            // whatever visibility the layout gives it.
            payTypeOneView.isSelected = true
            payTypeTwoView.isSelected = true

            payTypeOneView.isSelected = false
            payTypeTwoDetail.visibility = VISIBLE

            payTypeOneView.setOnClickListener {
                onPayTypeOneClick(binding, it)
            }
            payTypeTwoView.setOnClickListener {
                onPayTypeTwoClick(binding, it)
            }
            confirmButton.setOnClickListener {

                // Any payType other than 2 is reported as 1.
                if (payType == 2) {
                    dismiss()
                    callback.invoke(2)
                } else {
                    dismiss()
                    callback.invoke(1)
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("devuser","onDestroy---")
    }

    override fun onDismiss() {
        super.onDismiss()
        Log.e("devuser","onDismiss---")
    }

    /**
     * Both click handlers keep payType, the selected states and the detail visibility in step.
     * Only one option is selected and detailed at a time.
     */
    private fun onPayTypeOneClick(
        dataBinding: DialogWithdrawSelectPayTypeBinding,
        view: View,
    ) {
        payType = 1 // 1微信 2支付宝
        dataBinding.payTypeOneView.apply {
            isSelected = true
        }
        dataBinding.payTypeTwoView.apply {
            isSelected = false
        }
        dataBinding.payTypeOneDetail.visibility = VISIBLE
        dataBinding.payTypeTwoDetail.visibility = GONE
    }

    private fun onPayTypeTwoClick(
        dataBinding: DialogWithdrawSelectPayTypeBinding,
        view: View,
    ) {
        payType = 2 // 1微信 2支付宝
        dataBinding.payTypeTwoView.apply {
            isSelected = true
        }
        dataBinding.payTypeOneView.apply {
            isSelected = false
        }
        dataBinding.payTypeTwoDetail.visibility = VISIBLE
        dataBinding.payTypeOneDetail.visibility = GONE
    }

    fun setChecked(checked: Boolean) {

    }

}
