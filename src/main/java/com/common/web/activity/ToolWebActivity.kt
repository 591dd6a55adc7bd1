/*
 * Hosts a WebView that loads a URL read from SpHelper. The activity wires a JsBridge so page
 * scripts can trigger account screens. Bridge actions are posted to the UI thread before they are
 * dispatched by name. Downloads are handed to an external app, and file-chooser results are fed
 * back through onActivityResult. The back path is overridden in finish so that WebView history is
 * walked first. The WebView's pause, resume and destroy calls follow the activity lifecycle.
 */
package com.common.web.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.DownloadListener
import android.webkit.WebView
import com.blankj.utilcode.util.BarUtils
import com.common.setting.ui.destroy.LogOutFragment
import com.common.setting.ui.destroy.RecallAuthDialog
import com.common.web.R
import com.common.web.databinding.ActivityToolWebBinding
import com.garrilix.common.app.appState
import com.garrilix.common.webview.JLWebView
import com.garrilix.common.webview.JsBridge
import com.garrilix.mvvm.base.BaseDbActivity
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ActivityHelper
import unnamed.AppLogger
import unnamed.SpHelper
import unnamed.WebLoadingListener

class ToolWebActivity : BaseDbActivity<BaseViewModel, ActivityToolWebBinding>(), DownloadListener {

    private var url = ""
    /**
     * Set in onPageStarted to true for any non-null URL lacking "showTitle=1"; for example,
     * "…?showTitle=1" gives false.
     */
    private var hideTitle = false
    override fun layoutId(): Int {
        return R.layout.activity_tool_web
    }


    private fun initWebView() {
        val jlWebView = mDatabind.webView
        jlWebView.setDownloadListener(this)
        val jsBridge = JsBridge(this)
        // The listener may be called off the main thread, so the action goes through postJsAction,
        // which uses runOnUiThread before touching views or starting screens.
        jsBridge.setActionListener {
            postJsAction(this, jlWebView, it)
        }
        // Page scripts reach the bridge under the global name "android".
        jlWebView.addJavascriptInterface(jsBridge, "android")
        jlWebView.setWebLoadingListener(object : WebLoadingListener {
            override fun onPageFinished(view: WebView, url: String?) {
                AppLogger.d("ToolWebActivity", "onPageFinished  $url")
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                AppLogger.d("ToolWebActivity", "onPageStarted  $url")
                hideTitle = url != null && !url.contains("showTitle=1")
            }

            override fun onProgressChanged(view: WebView, progress: Int) {
                mDatabind.progressBar.progress = progress
                // At 100 the bar is hidden. Any lower value, for example when a new page starts,
                // shows it again.
                if (progress >= 100) {
                    mDatabind.progressBar.visibility = View.GONE
                } else {
                    mDatabind.progressBar.visibility = View.VISIBLE
                }
            }

            override fun onLoadFailed() {
            }
        })
    }

    private fun loadDefaultUrl() {
        // The stored value wins, and the literal is only the fallback. A stored empty string stops
        // loading at the next check.
        url = SpHelper.getString("KEY_TOOL_WEB_URL", "http://192.168.3.44:8084/")
        AppLogger.d("网页链接", url)
        if (TextUtils.isEmpty(url)) return
        val jlWebView = mDatabind.webView
        jlWebView.loadUrl(url)
    }

    private fun postJsAction(activity: ToolWebActivity, jlWebView: JLWebView, action: String) {
        activity.runOnUiThread {
            handleJsAction(action, activity, jlWebView)
        }
    }

    private fun handleJsAction(action: String, activity: ToolWebActivity, jlWebView: JLWebView) {
        // Actions are matched by exact string; any other action is ignored.
        when {
            TextUtils.equals(action, "jumpToDestroyAccount") -> {
                BaseReplaceFragmentActivity.start(
                    LogOutFragment(),
                    activity
                )
            }

            TextUtils.equals(action, "recallAuth") -> {

                RecallAuthDialog.show(
                    jlWebView.context,
                )
            }
        }
    }

    private fun openExternalUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // CATEGORY_BROWSABLE restricts the intent to activities that accept links opened from a
        // browser.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.setData(Uri.parse(url))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // no app opens this address (a blob or data URL, say): the page stays as it is
            e.printStackTrace()
        }
    }

    override fun finish() {
        // Back goes through WebView history only when the flag is exactly false. A null flag
        // compares unequal to false, so the activity closes.
        if (mDatabind.webView.canGoBack() && appState.goBackEnabled.value == false) {
            mDatabind.webView.goBack()
        } else {
            // The flag is reset to false before closing, so the next page in this activity starts
            // with history-back behavior.
            appState.goBackEnabled.value = false
            super.finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The listeners are installed before loadDefaultUrl so that the first load already reports
        // progress and downloads.
        initWebView()
        BarUtils.transparentStatusBar(window)
        loadDefaultUrl()
    }

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // A null or empty download URL is dropped without opening anything.
        if (!TextUtils.isEmpty(url)) {
            openExternalUrl(url!!)
        }
    }

    private fun initDefaults() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result reaches onFileChosen, whatever its requestCode. A cancelled or empty pick
        // passes null, and a successful pick passes a one-element array.
        var results: Array<Uri>? = null
        //Check if response is positive
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val dataString = data.dataString
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
        }
        mDatabind.webView.onFileChosen(results)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val actionBar = supportActionBar
        if (actionBar != null && actionBar.isShowing) {
            actionBar.hide()
        }
        ActivityHelper.init(this)
        initDefaults()
    }

    override fun onDestroy() {
        // Child views are removed and the WebView is destroyed before super.onDestroy, while
        // mDatabind is still usable.
        mDatabind.webView.removeAllViews()
        mDatabind.webView.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mDatabind.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mDatabind.webView.onResume()
    }
}
