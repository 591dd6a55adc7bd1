/*
 * Provides a base DialogFragment for withdrawal screens that ties a data-bound layout to a
 * fragment-scoped WithdrawBaseViewModel subclass and turns the view model's events into UI
 * actions: a pay-binding popup, a verification dialog, a phone-state permission request and a
 * reward ad. Setup runs in onViewCreated in a fixed order: the view model, then initView (EventBus
 * registration, attach, permission launcher), then createObserver, then initData. A ContinueEvent
 * carrying code 999, the same code passed to showRewardAd, resumes the current request according
 * to withdrawState. Once per created view, a network-state observer is registered lazyLoadTime
 * milliseconds after resume, and only later changes reach onNetworkStateChanged.
 */
package com.common.withdraw.tixian

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.common.withdraw.R
import com.common.withdraw.dialog.PayBindDialog
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.dialog.CommonDialog
import com.garrilix.common.event.ContinueEvent
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdParamsBuilder
import unnamed.Cancellable
import unnamed.RewardAdListener

abstract class BaseWithdrawDialogFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> :
    DialogFragment() {
    lateinit var mDatabind: DB
    lateinit var mViewModel: VM
    private var dismissable = false
    private var rewardPresenter: BestInterFullRewardAdPresenter?=  null

    private var gravity = Gravity.CENTER

    private var dismissResult: Any? = null
    private val handler = Handler()
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var disCancellable: Cancellable? = null

    private var networkObserverPending: Boolean = true

    /**
     * True when there is no host activity, when it is finishing or destroyed, or when this
     * fragment is not added or is detached; callers skip work in that case.
     */
    open fun isInvalidState(): Boolean {
        val activity = activity
        return activity == null || activity.isFinishing || activity.isDestroyed || !isAdded || isDetached
    }

    open fun isDismissable(): Boolean = dismissable

    /**
     * Queues removal of this instance before showing it again; any exception from either step is
     * printed and swallowed, so a failed show leaves no dialog and raises no error for the caller.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // 确保清理旧实例
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        // 确保在dismiss前释放资源
        releaseCancellable()
        super.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (!isDismissable()) {
            super.onDismiss(dialog)
        }
    }

    /**
     * 布局
     */
    abstract fun layoutId(): Int

    /**
     * 初始化View
     */
    open fun initView(savedInstanceState: Bundle?) {
        // The guard avoids a second registration if initView runs again; onDestroyView
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mViewModel.attach(requireActivity())
        // Registered here because onViewCreated runs before the fragment is started; the callback
        // ignores the result map and calls onPermissionsGranted.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            mViewModel.onPermissionsGranted()
        }
    }

    /**
     * 初始化数据
     */
    open fun initData() {}

    /**
     * 创建liveData观察者
     */
    open fun createObserver() {
        // 增加事件请求处理
        Log.e("devtag","base-createObserver")
        mViewModel.payBindEvent()
            .observe(this) { payType ->
                Log.e("devtag","base-收到事件")
                showPayBindDialog(payType)
            }
        mViewModel.verifyCheckEvent()
            .observe(this) {
                // When a request needs verification, the user must confirm in showVerifyDialog
                // before submitWithdraw runs; otherwise it submits at once. A null verifyContent
                // on such a request throws.
                if (mViewModel.currentRequest()?.needsVerify() == true) {
                    showVerifyDialog(mViewModel.currentRequest()?.verifyContent()!!)
                } else {
                    mViewModel.submitWithdraw()
                }
            }
        mViewModel.phonePermissionEvent()
            .observe(this) { requestPhoneStatePermission() }
        mViewModel.flagEvent()
            .observe(this) { }
        mViewModel.rewardAdEvent()
            .observe(this) { showRewardAd(requireActivity(), 999) }
        mViewModel.successEvent()
            .observe(this) {
                Log.e("devtag","successDialogType:${mViewModel.successDialogType()}")
                mViewModel.successDialogType()
            }
    }

    /**
     * 懒加载
     */
    private fun onVisible() {
        // During onResume the fragment lifecycle still reports STARTED, so this check passes on
        // resume until the observer has been registered; later resumes return here.
        if (lifecycle.currentState != Lifecycle.State.STARTED || !networkObserverPending) return
        handler.postDelayed({
            registerNetworkObserver()
        }, lazyLoadTime())
    }

    open fun lazyLoadTime(): Long = 300

    private fun registerNetworkObserver() {
        // Guards the delayed post against running after the host or the fragment has gone.
        if (isInvalidState()) return
        NetworkStateManager.instance
            .mNetworkStateCallback
            .observeInFragment(this) { netState ->
                if (!networkObserverPending) {
                    onNetworkStateChanged(netState)
                }
            }
        networkObserverPending = false
    }

    open fun onNetworkStateChanged(netState: NetState) {

    }

    /**
     * dismissAllowingStateLoss lets this close the dialog even after the host state has been
     * saved, where dismiss would throw.
     */
    protected fun dismissWithResult(result: Any? = null) {
        // 设置结果
        dismissResult = result
        // 确保在dismiss前释放资源
        releaseCancellable()
        // 使用异常安全的关闭方法
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun showVerifyDialog(verifyContent: String) {
        val dialog = CommonDialog(activity, true)
        dialog.setCanceledOnTouchOutside(true)
        val root = View.inflate(activity, R.layout.dialog_withdraw_verify, null)
        val tvMsg = root.findViewById<TextView>(R.id.tv_msg)
        val verifyBtn = root.findViewById<TextView>(R.id.verify_btn)
        val closeIv = root.findViewById<ImageView>(R.id.closeIv)
        // verifyContent is rendered as HTML; only the verify button submits, while the close icon
        // or an outside tap just dismisses.
        tvMsg.setText(Html.fromHtml(verifyContent))
        verifyBtn.setOnClickListener { v ->
            dialog.dismiss()
            mViewModel.submitWithdraw()
        }
        closeIv.setOnClickListener { v ->
            dialog.dismiss()
        }
        dialog.setView(root)
        if(!dialog.isShowing)
        dialog.show()
    }

    private fun showPayBindDialog(payType: Int) {
        val context = activity ?: return
        val builder = XPopup.Builder(context)
        // A result of 2 counts as a successful bind; every other value is reported as a cancel.
        val dialog: BasePopupView = PayBindDialog(context, payType, { result ->
            if (result == 2) {
                mViewModel.onBindSuccess()
            } else {
                mViewModel.onBindCancel()
            }
        })
        builder.asCustom(dialog)
        dialog.show()
    }

    private fun releaseCancellable() {
        if(disCancellable!=null){
            disCancellable!!.release()
        }
    }

    private fun requestPhoneStatePermission() {
        val context = activity ?: return
        val toRequest = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            toRequest.add(Manifest.permission.READ_PHONE_STATE)
        }
        // Only READ_PHONE_STATE is checked, and when it is already granted the launcher is
        // skipped. If initView has not run, the launcher is null and nothing is requested.
        if (toRequest.isEmpty()) {
            mViewModel.onPermissionsGranted()
        } else {
            permissionLauncher?.launch(toRequest.toTypedArray())
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent?) {
        if (event?.code == 999) {
          mViewModel.also {
              // STATE_CONFIRM confirms and STATE_REQUEST requests the current request again. Any
              // other state does nothing.
              when(it.withdrawState()){
                  WithdrawBaseViewModel.STATE_CONFIRM -> {
                      it.confirmWithdraw(it.currentRequest())
                  }
                  WithdrawBaseViewModel.STATE_REQUEST -> {
                      it.requestWithdraw(it.currentRequest())
                  }
              }
          }

        }
    }

    private fun setupWindow() {
        val window = dialog?.window
        if (activity != null && window != null) {
            // Runs from onCreateView, when the dialog and its window already exist; back presses
            // and outside taps cannot close it, so it closes only through dismiss calls in code.
            this.dialog?.setCanceledOnTouchOutside(false)
            this.dialog?.setCancelable(false)
            val layoutParams = window.attributes
            layoutParams.gravity = gravity
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            window.setDimAmount(0.82f)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = layoutParams
        }
    }

    /**
     * 创建viewModel
     */
    private fun createViewModel(): VM {
        // Scoped to this fragment, so the view model lives until the fragment is destroyed and is
        // not shared with the activity.
        return ViewModelProvider(this).get(getVmClazz(this))
    }

    fun showRewardAd(activity: Activity, code: Int) {
        // The presenter is fetched once and reused for later ads from this fragment.
        if(rewardPresenter == null){
            rewardPresenter = BestInterFullRewardAdPresenter.getInstance(activity)
        }

        // 构建 AdParamsBuilder
        val request = AdParamsBuilder(activity, 5000)
        request.addParam(code, "", "")
        request.setListener(null)
        // 构建激励广告回调并展示
        this.rewardPresenter?.showAd(activity, request.build(), RewardAdListener(request))
    }

    /**
     * 初始化Databind
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setupWindow()
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        // Lets LiveData expressions in the layout update with this fragment's lifecycle.
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset for every new view so that the network observer is registered again for it.
        networkObserverPending = true
        //创建并绑定viewModel
        mViewModel = createViewModel()
        //初始化View
        initView(savedInstanceState)
        //初始化观察者
        createObserver()
        //初始化数据
        initData()
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending network-observer registration so that it cannot run after destruction.
        handler.removeCallbacksAndMessages(null)
    }

}
