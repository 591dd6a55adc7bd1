/*
 * Shows a dialog that tracks progress toward an extra reward and leads to a withdrawal. The view
 * model's ewjlLiveData supplies the needed and finished video counts, and updateProgressUi turns
 * them into a list of step rows and a button label. Pressing submit plays a rewarded ad through a
 * transition popup while steps remain. Otherwise it builds a WithdrawRequest from the same data
 * and asks the view model to withdraw, after which withdrawSuccessLiveData shows a result dialog
 * and closes this one. View-model countdowns hold back the close button and launch the ad by
 * themselves when the counter reaches -1.
 */
package com.garrilix.walk.dialog

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.withdraw.tixian.BaseWithdrawDialogFragment
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawRequest
import com.garrilix.ad.msdk.presenter.BottomAdPresenter
import com.garrilix.common.app.AppState
import com.garrilix.common.bean.BottomADParam
import com.garrilix.common.bean.WithdrawExtraProgressBean
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.dialog.ADTransitionDialog
import com.garrilix.common.dialog.CommonDialog
import com.garrilix.common.event.TaskEventKeys
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogWithdrawExtraBinding
import com.garrilix.walk.home.adapter.WithdrawExtraItemAdapter
import com.garrilix.walk.home.viewmodel.WithdrawExtraViewModel
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import unnamed.AppConfigHolder
import unnamed.EventTracker

/**
 * 额外奖励弹窗
 */
class WithdrawExtraDialogFragment : BaseWithdrawDialogFragment<WithdrawExtraViewModel, DialogWithdrawExtraBinding>() {

    private var layoutManager: LinearLayoutManager? = null
    private var adapter: WithdrawExtraItemAdapter? = null
    /**
     * Cached by updateProgressUi and read later by scrollToCurrent and onSubmitClick, so both
     * always reflect the last ewjlLiveData update.
     */
    private var finishedCount = 0
    private var totalCount = 0

    companion object {
        private var TAG = "WithdrawFragment"
        /**
         * Holds the fragment most recently made by newInstance, and showDialog shows that object
         * rather than its receiver.
         */
        private var instance: WithdrawExtraDialogFragment? = null

        @JvmStatic
        fun newInstance(): WithdrawExtraDialogFragment {
            instance = WithdrawExtraDialogFragment()
            return instance!!
        }

    }


    override fun layoutId(): Int {
        return R.layout.dialog_withdraw_extra
    }

    override fun isDismissable():Boolean{
        return true
    }

     override fun createObserver() {
        super.createObserver()
         // Each new progress payload rebuilds the whole list and restarts the button state.
         mViewModel.ewjlLiveData.observe(this) {
             updateProgressUi()
         }
        mViewModel.remainNumLiveData.observe(this) {
            // Mirrors the remaining withdrawal count into the shared config.
            AppConfigHolder.config.sytxcs = it
        }

        mViewModel.tipVisibleLiveData.observe(this){
            // A false value leaves the close layout as it is, so this only ever reveals it.
            if (it) {
                mDatabind.closeLayout.visibility = View.VISIBLE
            }
        }

        mViewModel.countdownLiveData.observe(this) {
            // A value of -1 means the countdown ran out and plays the ad without a tap; any other
            // value is shown as remaining seconds on the button.
            if (it != null && it == -1) {
                mViewModel.showAd(requireActivity(), TaskEventKeys.COIN)
            } else {
                mDatabind.progressBtn.text = "去完成（${it}s）"
            }
        }

        mViewModel.withdrawSuccessLiveData.observe(this) {
            // With one chance left before this success, the shared count drops to zero here
            // because remainNumLiveData may not emit again.
            if (mViewModel.remainNumLiveData.value == 1) {
                AppConfigHolder.config.sytxcs = 0
            }

            showWithdrawSuccessDialog(it)
            dismissWithResult()
        }
    }

    /**
     * Example: needNum 3 and finishNum 1 give three rows with statuses 2, 1 and 0, and the button
     * reads "去完成" or starts a countdown.
     */
    private fun updateProgressUi() {
        val data = mViewModel.ewjlLiveData.value
        totalCount = data?.needNum ?: 0
        finishedCount = data?.finishNum ?: 0

        // A positive ksptxtc_qwcan_djs adds an auto-ad countdown to the incomplete state, and once
        // all steps are finished the ad icon is removed.
        if (finishedCount < totalCount && AppConfigHolder.config.ksptxtc_qwcan_djs > 0) {
            mDatabind.progressBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.small_ad, 0, 0, 0)
            mViewModel.startCountdown(AppConfigHolder.config.ksptxtc_qwcan_djs)
        } else if (finishedCount < totalCount) {
            mDatabind.progressBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.small_ad, 0, 0, 0)
            mDatabind.progressBtn.text = "去完成"
        } else {
            mDatabind.progressBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            mDatabind.progressBtn.text = "去提现"
        }

        // The list is refilled from zero on each update, so rows never accumulate across
        // emissions.
        progressList.clear()
        for (i in 0 until totalCount) {
            val item = WithdrawExtraProgressBean()
            item.text = "看第${i + 1}个视频"
            progressList.add(item)
        }

        // 状态：已完成、进行中、未完成
        progressList.forEachIndexed { index, progress ->
            if (index == finishedCount) {
                progress.status = 1 // status - next
            } else if (index < finishedCount) {
                progress.status = 2 // status - finished
            } else {
                progress.status = 0 // status - not finish
            }
        }
        adapter?.setList(progressList)

        // Posting waits until the RecyclerView has laid out the new rows before scrolling.
        requireView().findViewById<RecyclerView>(R.id.recycler).post {
            scrollToCurrent(this)
        }
    }
    private fun scrollToCurrent(fragment: WithdrawExtraDialogFragment) {
        // Below four finished steps the list stays at the top; for example, with 6 finished it
        // scrolls row 5 to the top, leaving the next step (row 6) just below it.
        if (fragment.finishedCount - 2 < 2) {
            // 置顶
            fragment.layoutManager?.scrollToPositionWithOffset(0,0)
        } else {
            fragment.layoutManager?.scrollToPositionWithOffset(fragment.finishedCount - 1,0)
        }

    }

    override fun initData() {
        super.initData()
        // Loading starts here, and the results arrive through the observers registered in
        // createObserver.
        mViewModel.loadData("1",)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mViewModel.attach(requireActivity())
        // Stretches the dialog window to full height and dims what lies behind it to 0.7.
        if (dialog != null) {
            val lp = dialog!!.window!!.attributes
            lp.dimAmount = 0.7f
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog?.window?.attributes = lp
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        initRecyclerView()

        // A zero or negative ban time shows close at once; otherwise close stays as laid out until
        // tipVisibleLiveData emits true.
        if (AppConfigHolder.config.ksptxtc_gban_djs <= 0) {
            mDatabind.closeLayout.visibility = View.VISIBLE
        } else {
            mViewModel.startBanCountdown(AppConfigHolder.config.ksptxtc_gban_djs)
        }

        loadBottomAd(mDatabind.adContainer, BottomADParam(true, "提现页-观看视频进度弹窗", ""))

        mDatabind.closeLayout.setOnClickListener {
            onCloseClick(this, it)
        }

        mDatabind.submitBtn.setOnClickListener {
            onSubmitClick(this, it)
        }

        // 埋点
        EventTracker.getInstance().track(AppState.WITHDRAW_PAGE, "ksptx10yuan_view")
    }

    private fun onCloseClick(fragment: WithdrawExtraDialogFragment, it: View) {
        fragment.dismissWithResult()
    }
    private fun onSubmitClick(fragment: WithdrawExtraDialogFragment,it:View){
        val data = fragment.mViewModel.ewjlLiveData.value
        // An empty target (totalCount 0) counts as unfinished too. The running countdown is
        // cancelled so it cannot fire a second ad at -1.
        if (fragment.totalCount <= 0 || fragment.finishedCount < fragment.totalCount) {
            fragment.mViewModel.getCountDownTimer()?.cancel()
            fragment.showAdTransitionDialog("coin")
        } else {
            // This dialog closes before the request is sent, and the success observer later shows
            // the result dialog.
            fragment.dialog?.dismiss()
            startWithdraw()
        }
    }
    /**
     * 显示广告中转页面
     */
    private fun showAdTransitionDialog(type: String) {
        XPopup.Builder(activity)
            .asCustom(ADTransitionDialog(requireActivity(),  activity?.getString(R.string.sending_award_for_you)) {
                // Only the "coin" type plays an ad when the transition popup calls back.
                if ("coin" == type) {
                    mViewModel.showAd(requireActivity(), TaskEventKeys.COIN)
                }
            })
            .show()
    }

    private fun showWithdrawSuccessDialog(data: WithdrawRequest) {
        val dialog = CommonDialog(activity, true)
        dialog.setCanceledOnTouchOutside(true)
        val contentView = View.inflate(activity, R.layout.dialog_withdraw_cash, null)
        val titleTv = contentView.findViewById<TextView>(R.id.titleTv)
        val moneyTv = contentView.findViewById<TextView>(R.id.moneyTv)
        val closeBtn = contentView.findViewById<ImageView>(R.id.close_btn)
        val submitBtnTv = contentView.findViewById<TextView>(R.id.submitBtnTv)
        val targetTv = contentView.findViewById<TextView>(R.id.targetTv)
        val tipsTv = contentView.findViewById<TextView>(R.id.tipsTv)
        val topIv = contentView.findViewById<ImageView>(R.id.topIv)
        val desTv = contentView.findViewById<TextView>(R.id.desTv)
        // withdrawType 2 selects the Alipay icon and wording; every other value gets the WeChat
        // version.
        if (data.withdrawType == 2) {
            topIv.setImageResource(R.mipmap.tx_icon_zfb_blue)
            desTv.text = "提现记录可到“支付宝余额”中查看"
        } else {
            topIv.setImageResource(R.mipmap.dialog_icon_wechat_top)
            desTv.text = "提现记录可到“微信零钱-零钱记录”中查看"
        }
        titleTv.text = "${getString(R.string.app_name)}提现已到账"
        moneyTv.text = "+" + data.money
        // A non-empty targetText announces a follow-up task, and an empty one reports all tasks
        // done.
        if (TextUtils.isEmpty(data.targetText).not()) {
            tipsTv.text = "收到一个新的提现任务"
            targetTv.text = data.targetText
        } else {
            tipsTv.text = "提现任务"
            targetTv.text = "已全部完成"
        }
        closeBtn.setOnClickListener {
            onCloseBtnClick(dialog,it)
        }
        submitBtnTv.setOnClickListener {
            onSubmitDismissClick(dialog,it)
        }
        dialog.setView(contentView)
        // Guards against showing the same dialog twice.
        if (!dialog.isShowing) dialog.show()
    }

    private fun onCloseBtnClick(dialog: CommonDialog,it: View){
        dialog.dismiss()
    }
    private fun onSubmitDismissClick(dialog: CommonDialog,it: View){
        dialog.dismiss()
    }

    private fun startWithdraw() {
        val data = mViewModel.ewjlLiveData.value

        val req = WithdrawRequest()
        req.withdrawId = data?.withdrawId.orEmpty()
        req.captchaId = data?.captchaId.orEmpty()
        // This relies on ewjlLiveData holding data. onSubmitClick only gets here when totalCount
        // is above zero, and that needs non-null data.
        req.verifyCaptcha = data?.isVerifyCaptcha!!
        req.verifyPhone = data?.isVerifyPhone!!
        req.money = data?.money ?: 0f
        req.type = data?.type.orEmpty()
        req.verifyMode = data?.verifyMode.orEmpty()
        req.bindWx = data?.bind_wx == true
        req.bindZfb = data?.bind_zfb == true
        // The withdrawal channel is fixed at 2 whatever the payload holds.
        req.withdrawType = 2

        // The flag and the stored request are set before withdraw is called, so the view model can
        // see both while the request runs.
        mViewModel.isWithdrawing = true
        mViewModel.setWithdrawRequest(req)
        mViewModel.withdraw(requireActivity(), req, WithdrawBaseViewModel.STATE_REQUEST)
    }

    /**
     * This must run before the first progress update, because adapter and layoutManager are
     * nullable and calls made through them before then do nothing.
     */
    private fun initRecyclerView() {
        layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = layoutManager
        adapter = WithdrawExtraItemAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = adapter

    }

    /**
     * One list instance is reused by updateProgressUi and handed to the adapter on each update.
     */
    private val progressList = mutableListOf<WithdrawExtraProgressBean>()

    override fun onDetach() {
        super.onDetach()
        Log.e("gaohua", "额外奖励弹窗销毁了...")
        // Closing the dialog asks the home screen to refresh its main position and clears the view
        // model's state.
        EventBus.getDefault().post(RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN))
        mViewModel.clear()

        EventTracker.getInstance().track(AppState.WITHDRAW_PAGE, "ksptx10yuan_view")
    }

    fun showDialog(manager: FragmentManager?) {
        if (manager == null) {
            return
        }
        // Does nothing when no instance has been created through newInstance.
        instance?.show(manager, TAG)
    }


    /**
     * 加载底部广告
     *
     * @param layout  当前 UI 的布局 frameLayout
     * @param params  上报参数
     */
     fun loadBottomAd(layout: FrameLayout?, params: BottomADParam) {
        // When ads are hidden, the container is collapsed so no empty space remains.
        if (AppState.instance.isHideAd()) {
            layout?.gone()
            return
        }

        // The presenter reports the dialog flag, module_type and did from params when it loads the
        // ad into the given layout.
        val presenter = BottomAdPresenter.obtain(activity)
        presenter.setParams(params.isDialog, params.module_type, params.did)
        presenter.loadAd(activity, layout)
    }
}
