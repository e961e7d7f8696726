/*
 * Activity base whose view model is built lazily by initViewModel on first access;
 * onViewModelCreated runs after initView and initData.
 */
package com.sybelio.library.mvvm.base

import android.os.Bundle

abstract class BaseVMActivity<VM : BaseViewModel> : BaseActivity() {

    protected val mViewModel: VM by lazy {
        initViewModel()
    }

    abstract fun initViewModel(): VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onViewModelCreated()
    }

    protected open fun onViewModelCreated() {}
}
