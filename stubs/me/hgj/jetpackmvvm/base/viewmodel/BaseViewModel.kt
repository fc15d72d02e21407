// Stand-in for the MVVM helper library (me.hgj.jetpackmvvm).
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
