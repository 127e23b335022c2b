/*
 * Backs a release screen. It loads an app's latest release and its other releases, loads the
 * detail of a single release, and relays download progress, finished downloads and package events
 * to observers as LiveData. Requests run on the IO scheduler and report through postValue, so
 * results can be pushed from background threads. latestRelease is shared state written by both
 * loaders and holds whichever result arrived last. The bus subscription and both kinds of request
 * go into one CompositeDisposable, which onCleared empties.
 */
package com.norrelin.appcenterclient.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrelin.appcenterclient.ACTION_PACKAGE_ADDED
import com.norrelin.appcenterclient.ACTION_PACKAGE_REMOVED
import com.norrelin.appcenterclient.ACTION_PACKAGE_UPDATED
import com.norrelin.appcenterclient.Resource
import com.norrelin.appcenterclient.api.ApiClient
import com.norrelin.appcenterclient.api.models.AppModel
import com.norrelin.appcenterclient.api.models.AppReleaseDetailModel
import com.norrelin.appcenterclient.event.PackageEvent
import com.norrelin.appcenterclient.utils.EventAction
import com.norrelin.appcenterclient.utils.RxBus
import com.norrelin.appcenterclient.utils.SingleLiveEvent
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import retrofit2.HttpException

class AppViewModel(private val apiClient: ApiClient, bus: RxBus) : ViewModel() {

    /**
     * Written on the IO thread by loadReleases and by loadReleaseDetail, so it reflects whichever
     * of the two completed last.
     */
    var latestRelease: AppReleaseDetailModel? = null

    val releases: MutableLiveData<Resource<ReleasesInformation>> = MutableLiveData()
    val releaseDetail: MutableLiveData<Resource<AppReleaseDetailModel>> = MutableLiveData()
    val downloadProgress: SingleLiveEvent<Int> = SingleLiveEvent()
    val shouldInstallBuild: SingleLiveEvent<DownloadResult> = SingleLiveEvent()

    val packageEvent: SingleLiveEvent<PackageEvent> = SingleLiveEvent()
    private val disposables: CompositeDisposable = CompositeDisposable()

    init {
        // Only the three package actions are mapped to events, and any other action is dropped.
        // The empty error handler swallows a bus error, which also ends this subscription.
        val rxDisposable = bus.observeEvents().subscribe({ event: EventAction ->
            when (event.action) {
                ACTION_PACKAGE_UPDATED -> {
                    packageEvent.postValue(PackageEvent.PackageUpdated)
                }
                ACTION_PACKAGE_REMOVED -> {
                    packageEvent.postValue(PackageEvent.PackageRemoved)
                }
                ACTION_PACKAGE_ADDED -> {
                    packageEvent.postValue(PackageEvent.PackageAdded)
                }
            }
        }, { })
        disposables.add(rxDisposable)
    }

    fun loadReleases(appModel: AppModel) {
        val disposable = apiClient.apiService.getLatestRelease(appModel.owner.name, appModel.name)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                releases.postValue(Resource.Loading())
            }
            .flatMap {
                latestRelease = it
                apiClient.apiService.getReleases(appModel.owner.name, appModel.name)
                    .map { list ->
                        ReleasesInformation(it, list.filter { release -> release.id != it?.id })
                    }
            }
            .onErrorResumeNext { t ->
                Log.d("loadReleases", "on failed: $t")
                // A 404 from either request is treated as an app with no releases and posted as
                // Success with a null latest release and an empty list. Other errors reach the
                // failure branch.
                if (t is HttpException && t.code() == 404) {
                    Single.just(ReleasesInformation(null, emptyList()))
                } else {
                    Single.error(t)
                }
            }
            .subscribe({
                Log.d("loadReleases", "subscribe")
                releases.postValue(Resource.Success(it))
            }, {
                releases.postValue(Resource.Failure(it))
            })
        // Kept in disposables so onCleared cancels a request still running.
        disposables.add(disposable)
    }

    fun loadReleaseDetail(appModel: AppModel, id: Int) {
        val disposable = apiClient.apiService.getRelease(appModel.owner.name, appModel.name, id.toString())
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                releaseDetail.postValue(Resource.Loading())
            }
            .subscribe({
                // This replaces the release stored by loadReleases, so latestRelease now points at
                // this detail.
                latestRelease = it
                releaseDetail.postValue(Resource.Success(it))
            }, {
                releaseDetail.postValue(Resource.Failure(it))
            })
        disposables.add(disposable)
    }

    /**
     * postValue lets this method and the next one be called from a background download thread.
     */
    fun postDownloadProgress(progress: Int) {
        downloadProgress.postValue(progress)
    }

    fun postShouldInstallBuild(file: File) {
        shouldInstallBuild.postValue(DownloadResult(file))
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes the bus subscription and any running request, and the composite can still
        // be used afterwards.
        disposables.clear()
    }
}
