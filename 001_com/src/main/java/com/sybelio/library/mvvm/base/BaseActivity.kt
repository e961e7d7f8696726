/*
 * Base activity that inflates the subclass layout in onCreate, then calls initView before
 * initData, and acts as a coroutine scope backed by a main-thread scope.
 */
package com.sybelio.library.mvvm.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseActivity : AppCompatActivity(), CoroutineScope {

    private val coroutineScope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        initView()
        initData()
    }

    abstract fun getLayoutResId(): Int

    abstract fun initView()

    abstract fun initData()

    override fun onDestroy() {
        super.onDestroy()
        // This is the CoroutineScope extension cancel, so every coroutine launched on this
        // activity is cancelled when it is destroyed.
        cancel()
    }
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext
}
