package com.norrelin.appcenterclient.di

import com.norrelin.appcenterclient.viewmodel.AppViewModel
import com.norrelin.appcenterclient.viewmodel.HomeViewModel
import com.norrelin.appcenterclient.viewmodel.LoginViewModel
import com.norrelin.appcenterclient.viewmodel.SyncingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each get() resolves from definitions outside this module; if one is missing, Koin throws when
 * that view model is first created.
 */
val viewModelModule = module {
    viewModel { LoginViewModel(get()) }

    // SyncingViewModel is the only one that also needs CacheController.
    viewModel { SyncingViewModel(get(), get()) }

    viewModel {
        HomeViewModel(
            get()
        )
    }

    viewModel {
        AppViewModel(
            get(),
            get()
        )
    }



}
