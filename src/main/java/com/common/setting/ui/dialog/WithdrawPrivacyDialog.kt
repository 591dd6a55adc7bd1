/*
 * Shows a centered popup whose subtitle inserts the app name into a fixed notice. The caller's
 * callback receives true only when the tvCancel button is tapped. Both buttons close the popup.
 */
package com.common.setting.ui.dialog

import android.content.Context
import android.widget.TextView
import com.common.setting.R
import com.hjq.shape.view.ShapeTextView
import com.lxj.xpopup.core.CenterPopupView

class WithdrawPrivacyDialog : CenterPopupView{

    protected constructor(context: Context) : super(context)

    /**
     * This is the only constructor that sets confirmCallback; the protected one leaves it unset.
     */
    constructor(context: Context, confirmCallback: (Boolean) -> Unit) : this(context) {
        this.confirmCallback = confirmCallback
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_withdraw_confirm

    private lateinit var confirmCallback: (Boolean) -> Unit



    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tv_sub_title).text = "如您撤回隐私协议，将无法体验\n ${context.getString(R.string.app_name)}的全部功能"

        // tvCancel fires the callback with true before dismissing, while tvConfirm only dismisses.
        findViewById<ShapeTextView>(R.id.tvCancel).setOnClickListener {
            confirmCallback.invoke(true)
            dismiss()
        }
        findViewById<ShapeTextView>(R.id.tvConfirm).setOnClickListener {
            dismiss()
        }
    }

    override fun getPopupWidth(): Int {
        return 0
    }

    override fun getPopupHeight(): Int {
        return 0
    }



}
