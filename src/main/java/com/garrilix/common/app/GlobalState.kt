package com.garrilix.common.app

import androidx.lifecycle.MutableLiveData

/** State shared by pages written in Kotlin. */
class GlobalState {
    /** True lets a web page's back press close the page instead of going back in its history. */
    val goBackEnabled = MutableLiveData(false)
}

val appState = GlobalState()
