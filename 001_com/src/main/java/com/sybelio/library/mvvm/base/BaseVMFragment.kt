/*
 * Fragment base that runs observeViewModel after the inherited onViewCreated, so after initView
 * and initData have set up the view.
 */
package com.sybelio.library.mvvm.base

import android.os.Bundle
import android.view.View

abstract class BaseVMFragment<VM : BaseViewModel> : BaseFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }
    protected fun observeViewModel() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
