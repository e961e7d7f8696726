/*
 * Gathers the Koin modules from every BaseModule passed in and starts Koin with them, bound to the
 * application context. stopKotlinModule tears Koin down again. Callers reach both through one
 * lazily created shared instance.
 */
package com.sybelio.library.kotlinmanager

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module

class KotlinManager private constructor() {
    fun initKotlinModule(context: Application, modules: ArrayList<BaseModule>) {
        val initModules = arrayListOf<Module>()
        modules.forEach {
            // Providers that return null or an empty list are skipped.
            if (!it.getInitModule().isNullOrEmpty()) {
                initModules.addAll(it.getInitModule()!!)
            }
        }

        // When no provider supplies a module, Koin is not started at all.
        if (initModules.isNotEmpty()) {
            startKoin {
                androidContext(context)
                modules(initModules)
            }
        }
    }

    fun stopKotlinModule() {
        stopKoin()
    }
    companion object {
        private var instance: KotlinManager? = null
            get() {
                // The first read creates the instance, so get() never meets null.
                if(field == null) {
                    field = KotlinManager()
                }
                return field
            }

        @Synchronized
        fun get(): KotlinManager {
            return instance!!
        }
    }
}
