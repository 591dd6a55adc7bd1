/*
 * Holds three LiveData fields typed Nothing, so they can only carry null. Observers react to each
 * emission as a bare signal, not to any content.
 */
package com.common.setting.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class LogOutViewModel : BaseViewModel(){

    val logOutDialogLiveData = MutableLiveData<Nothing>()

    val reasonDialogLiveData = MutableLiveData<Nothing>()

    val logOutSuccessLiveData = MutableLiveData<Nothing>()


}
