/*
 * Shows a centered popup with one row per required video, marks how many are done, and reports the
 * user's choice through a three-number callback. onCreate sets up the list and adapter, then
 * schedules a load on the view model. The ewjlLiveData observer passes each result to
 * updateProgress, which rebuilds the rows, swaps the button image and scrolls the list. totalNum,
 * finishedNum and progressList are shared between updateProgress and the scroll step, so the
 * scroll uses the counts from the latest result.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.app.AppState
import com.garrilix.common.bean.BottomADParam
import com.garrilix.common.bean.EwjlBean
import com.garrilix.common.bean.WithdrawExtraProgressBean
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogWithdrawExtraBinding
import com.garrilix.walk.home.adapter.WithdrawExtraItemAdapter
import com.garrilix.walk.home.viewmodel.WithdrawExtraViewModel
import unnamed.EventTracker
import unnamed.DisplayUtils

@SuppressLint("ViewConstructor")
class WithdrawExtraDialog(
    context: Context,
    viewModel: WithdrawExtraViewModel,
    onSelectCallback: (Int, Int, Int) -> Unit
) : BaseCenterPopup(context, null) {

    var viewModel: WithdrawExtraViewModel = viewModel
    /**
     * Called with 0, 0, 0 when the dialog is closed, or with 1 and the finished and needed counts
     * when the unlock button is tapped.
     */
    private var onSelectCallback: (Int, Int, Int) -> Unit = onSelectCallback
    var layoutManager: LinearLayoutManager? = null
    var adapter: WithdrawExtraItemAdapter? = null

    // Views already looked up by id
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    private var totalNum: Int = 0
    private var finishedNum: Int = 0
    private var progressList: MutableList<WithdrawExtraProgressBean> = ArrayList()


    /**
     * Must run before any data arrives, because updateProgress and scrollToCurrentProgress reach
     * the adapter and layoutManager through safe calls and do nothing while they are null.
     */
    private fun initRecyclerView() {
        layoutManager = LinearLayoutManager(context)
        (getCachedView(R.id.recycler) as RecyclerView).layoutManager = layoutManager
        adapter = WithdrawExtraItemAdapter()
        (getCachedView(R.id.recycler) as RecyclerView).adapter = adapter
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_extra
    }

    override fun getMaxWidth(): Int {
        return DisplayUtils.scale(AppState.screenWidth)
    }

    override fun onShow() {
        super.onShow()
        EventTracker.getInstance().track(AppState.WITHDRAW_PAGE, "ksptx10yuan_view")
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val params = popupContentView.layoutParams
        params.height = DisplayUtils.scaleHeight(AppState.screenWidth) + 100
        popupContentView.layoutParams = params
    }

    fun postRefresh() {
        // Waits 100 ms on the content view's queue before asking the view model to load; the
        // result comes back only through ewjlLiveData.
        contentView.postDelayed({ refreshData() }, 100)

    }


    private fun refreshData() {
        viewModel.loadData("1")
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.apply {
            val params = window?.attributes
            params!!.dimAmount = .7f
            window?.attributes = params
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // The list is set up before the load is scheduled and before the observer is added, so the
        // first result finds a ready adapter.
        initRecyclerView()
        postRefresh()
        val binding = DataBindingUtil.bind<DialogWithdrawExtraBinding>(contentView)
        binding?.apply {
            showBottomAd(
                adContainer, BottomADParam(
                    true,
                    "提现页-观看视频进度弹窗",
                    ""
                )
            )
        }
        binding?.closeButton?.setOnClickListener { view ->
            onSelectCallback.invoke(
                0, 0, 0
            )
            dismiss()
        }
        // Does nothing until the view model holds a value, and unlike the close button it leaves
        // the dialog open.
        binding?.adUnlockButton?.setOnClickListener { view ->
            viewModel.ewjlLiveData.value?.let {
                onSelectCallback.invoke(
                    1,
                    it.finishNum ?: 0,
                    it.needNum ?: 0
                )
            }
        }

        viewModel.ewjlLiveData.observe(this) { bean ->
            updateProgress(binding, bean)
        }
        EventTracker.getInstance().track(AppState.WITHDRAW_PAGE, "ksptx10yuan_view")
    }

    private fun updateProgress(
        binding: DialogWithdrawExtraBinding?,
        bean: EwjlBean
    ) {
        totalNum = bean.needNum ?: 0
        finishedNum = bean.finishNum ?: 0
        binding?.adUnlockButton?.setImageResource(
            if (finishedNum == totalNum) {
                R.mipmap.icon_withdraw_extra_dialog_btn_second
            } else {
                R.mipmap.icon_withdraw_extra_dialog_btn_second_ad
            }
        )
        // Rows are rebuilt from scratch on each result, so rows from an earlier, longer list never
        // remain.
        progressList.clear()
        for (i in 0 until totalNum) {
            val bean = WithdrawExtraProgressBean()
            bean.text = "看第${i + 1}个视频"
            progressList.add(bean)
        }
        val size = progressList.size
        for (index in 0 until size) {
            val progressBean = progressList[index]
            // For needNum 3 and finishNum 1 the statuses are 2, 1, 0; once finishNum reaches
            // needNum, no row gets 1 and all rows get 2.
            if (index == finishedNum) {
                progressBean.setStatus(1)
            } else if (index < finishedNum) {
                progressBean.setStatus(2)
            } else {
                progressBean.setStatus(0)
            }
        }
        adapter?.setList(progressList)
        (getCachedView(R.id.recycler) as RecyclerView).apply {
            // Queued on the RecyclerView so the scroll runs after setList has returned.
            post {
                scrollToCurrentProgress()
            }
        }
    }

    // Keeps the item two places before the current one at the top once past the first entries
    private fun scrollToCurrentProgress() {
        // For finishedNum 4 the list stays at the top; for finishedNum 7, row 5 is placed at the
        // top with no offset.
        if (finishedNum - 2 < 3) {
            layoutManager?.scrollToPositionWithOffset(0, 0)
        } else {
            layoutManager?.scrollToPositionWithOffset(finishedNum - 2, 0)
        }
    }

    /**
     * A missing id yields null and is not stored, so it is looked up again on the next call.
     */
    fun getCachedView(id: Int) = viewCache[id] ?: findViewById<View>(id)?.apply {
        viewCache[id] = this
    }

}
