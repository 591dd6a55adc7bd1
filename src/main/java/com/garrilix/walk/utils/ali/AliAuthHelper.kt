/*
 * Runs an Alipay SDK authorization and turns its result into either an AuthEvent callback or a
 * failure callback. authV2 checks the network and the input on the caller's thread. It then
 * launches a coroutine that sets the shared loading state around the blocking SDK call and wraps
 * the returned map in AuthResult.
 */
package com.garrilix.walk.utils.ali

import android.app.Activity
import android.util.Log
import com.alipay.sdk.app.AuthTask
import com.garrilix.common.app.AppState
import com.garrilix.common.event.AuthEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.NetUtil

object AliAuthHelper {

    /**
     * 支付宝授权
     */
    fun authV2(
        activity: Activity, authInfo: String?,
        successBack: (event: AuthEvent) -> Unit,
        failBack: () -> Unit,
    ) {
        // Fails at once, without launching a coroutine or touching the loading state, when the
        // network check fails or authInfo is null or empty.
        if (!NetUtil.check(activity) || authInfo.isNullOrEmpty()) {
            failBack.invoke()
            return
        }

        GlobalScope.launch {
            AppState.loadingState.setLoading(true)
            val authMap = AuthTask(activity).authV2(authInfo, true)
            withContext(Dispatchers.IO){
                // Both callbacks below run on a Dispatchers.IO thread rather than the main thread,
                // so callers that update views must switch threads themselves.
                AppState.loadingState.setLoading(false)
                val authResult = AuthResult(authMap, true)
                val resultStatus = authResult.resultStatus
                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (resultStatus == "9000" && authResult.resultCode == "200") {
                    val authEvent = AuthEvent()
                    authEvent.userId = authResult.user_id
                    authEvent.alipayOpenId = authResult.alipayOpenId
                    authEvent.authCode = authResult.authCode
                    successBack.invoke(authEvent)
                    Log.d("payV2", "authInfo = $authResult")
                } else {
                    failBack.invoke()
                    Log.d("payV2", "authInfo = ${authResult.resultStatus}")
                }
            }

        }
    }


}
