package com.norrelin.appcenterclient.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each get<>() resolves from definitions outside this module; if one is missing, Koin throws when
 * that view model is first created.
 */
val viewModelModule = module {
    viewModel { com.norrelin.appcenterclient.viewmodel.LoginViewModel(get<com.norrelin.appcenterclient.api.ApiClient>()) }

    // SyncingViewModel is the only one that also needs CacheController.
    viewModel { com.norrelin.appcenterclient.viewmodel.SyncingViewModel(get<com.norrelin.appcenterclient.CacheController>(), get<com.norrelin.appcenterclient.api.ApiClient>()) }

    viewModel {
        com.norrelin.appcenterclient.viewmodel.HomeViewModel(
            get<com.norrelin.appcenterclient.api.ApiClient>()
        )
    }

    viewModel {
        com.norrelin.appcenterclient.viewmodel.AppViewModel(
            get<com.norrelin.appcenterclient.api.ApiClient>(),
            get<com.norrelin.appcenterclient.utils.RxBus>()
        )
    }



}
