// Stand-in for the MVVM helper library (me.hgj.jetpackmvvm).
package me.hgj.jetpackmvvm.ext.view

import android.view.View

fun View.gone() {
    visibility = View.GONE
}
