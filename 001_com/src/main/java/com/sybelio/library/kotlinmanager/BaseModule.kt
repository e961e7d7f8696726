/*
 * Contract through which each feature supplies Koin modules for startup.
 */
package com.sybelio.library.kotlinmanager

import org.koin.core.module.Module

interface BaseModule {
    fun getInitModule(): List<Module>?
}
