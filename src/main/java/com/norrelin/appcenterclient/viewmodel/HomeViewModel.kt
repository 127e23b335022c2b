/*
 * Loads the app list on the IO scheduler and posts Loading, then Success or Failure, into apps.
 * Apps whose releaseType starts with "Custom" are rebuilt so that the owner's display name shows
 * the release type.
 */
package com.norrelin.appcenterclient.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrelin.appcenterclient.Resource
import com.norrelin.appcenterclient.api.ApiClient
import com.norrelin.appcenterclient.api.models.AppModel
import com.norrelin.appcenterclient.api.models.OwnerModel
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale

class HomeViewModel(private val apiClient: ApiClient) : ViewModel() {


    val apps: MutableLiveData<Resource<List<AppModel>>> = MutableLiveData()

    fun loadApps() {
        apiClient.apiService.getApps()
            .doOnSubscribe {
                apps.postValue(Resource.Loading())
            }
            .subscribeOn(Schedulers.io())
            .subscribe({
                val mapApps = it.map { model ->
                    if (model.releaseType?.startsWith("Custom") == true) {
                        AppModel(
                            id = model.id,
                            displayName = model.displayName,
                            name = model.name,
                            description = model.description,
                            iconUrl = model.iconUrl,
                            owner = OwnerModel(
                                id = model.owner.id,
                                displayName = model.releaseType.replace("Custom", "").capitalize(Locale.ROOT),
                                name = model.owner.name,
                                type = model.owner.type
                            ),
                            updatedAt = model.updatedAt,
                            releaseType = model.releaseType
                        )
                    } else {
                        model
                    }
                }
                apps.postValue(Resource.Success(mapApps))
            }, {
                apps.postValue(Resource.Failure(it))
            })
    }
}
