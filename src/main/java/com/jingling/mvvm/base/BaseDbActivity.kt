/*
 * A base activity that builds its binding by reflection from the subclass's second type argument.
 * It sets that binding as the content view, then calls initView.
 */
package com.jingling.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

abstract class BaseDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : FragmentActivity() {
    lateinit var mDatabind: DB

    abstract fun initView(savedInstanceState: Bundle?)

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DB is the second type argument; its binding class inflates its own layout.
        val dbClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<DB>
        // DB must have a static inflate(LayoutInflater), as ActivityTestBinding does. The subclass
        // must extend this class directly with concrete type arguments; otherwise the
        // ParameterizedType cast fails.
        mDatabind = dbClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as DB
        setContentView(mDatabind.root)
        initView(savedInstanceState)
    }
}
