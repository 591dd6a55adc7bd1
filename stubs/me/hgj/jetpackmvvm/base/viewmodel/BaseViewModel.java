/*
 * Stand-in for JetpackMvvm's BaseViewModel (me.hgj.jetpackmvvm, not served here): the base of the app's view
 * models, an androidx ViewModel.
 */
package me.hgj.jetpackmvvm.base.viewmodel;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
