/*
 * Registers the app's shared services as Koin singletons, so each injection receives one shared
 * instance.
 */
package com.norrelin.appcenterclient.di

import com.norrelin.appcenterclient.ApkInstaller
import com.norrelin.appcenterclient.CacheController
import com.norrelin.appcenterclient.DownloadManager
import com.norrelin.appcenterclient.FileManager
import com.norrelin.appcenterclient.api.ApiClient
import com.norrelin.appcenterclient.utils.DateLocalizer
import com.norrelin.appcenterclient.utils.RxBus
import io.noties.markwon.Markwon
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val appModule = module {
    // androidContext() needs Koin started with an Android context, or resolving this definition
    // fails.
    single { CacheController(androidContext()) }
    // get() resolves this constructor argument by type from the registered definitions.
    single { ApiClient(get()) }
    single { Markwon.create(androidContext()) }
    single { ApkInstaller() }
    single { RxBus() }
    single { FileManager() }
    single { DownloadManager(get()) }
    single { DateLocalizer(androidContext()) }
}
