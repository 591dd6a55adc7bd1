/*
 * Stand-in for JetpackMvvm's view helpers (me.hgj.jetpackmvvm.ext.view, not served here).
 */
package me.hgj.jetpackmvvm.ext.view

import android.view.View

/** Hides the view so it takes no room in the layout. */
fun View.gone() {
    visibility = View.GONE
}
