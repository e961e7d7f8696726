/*
 * Registers the homework input feature with Koin: one shared EPHomeworkInputRepository and a
 * view-model definition for EPHomeworkInputModel.
 */
package com.sybelio.library.habit.api

import com.sybelio.expandhomework.model.EPHomeworkInputModel
import com.sybelio.expandhomework.repository.EPHomeworkInputRepository
import com.sybelio.library.kotlinmanager.BaseModule
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

class ExpandHomeworkAppModule : BaseModule {
    /**
     * Both modules must be loaded together, so get() in the view model can be resolved from the
     * registered definitions.
     */
    override fun getInitModule(): List<Module>? =
        listOf(viewModelModule, repositoryModule)

    val viewModelModule = module {
        viewModel { EPHomeworkInputModel(get()) }
    }
    val repositoryModule = module {
        // single keeps one repository instance for the whole container.
        single { EPHomeworkInputRepository() }
    }
}
