/*
 * Fetches the signed-in user on the IO scheduler, caches the display name and posts the user into
 * user LiveData. It also stores tokens, and on logout it resets the cached token, user and dark
 * mode setting through CacheController.
 */
package com.norrelin.appcenterclient.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrelin.appcenterclient.CacheController
import com.norrelin.appcenterclient.Resource
import com.norrelin.appcenterclient.api.ApiClient
import com.norrelin.appcenterclient.api.models.User
import io.reactivex.rxjava3.schedulers.Schedulers

class SyncingViewModel(private val cacheController: CacheController, private val apiClient: ApiClient) : ViewModel() {

    val user: MutableLiveData<Resource<User>> = MutableLiveData()

    fun syncUser() {
        // The display name is cached before the user is posted. Errors are printed and posted as a
        // failure.
        apiClient.apiService.getUser()
            .subscribeOn(Schedulers.io())
            .map {
                cacheController.saveUser(it.displayName)
                it
            }
            .subscribe({
                user.postValue(Resource.Success(it))
            }, {
                it.printStackTrace()
                user.postValue(Resource.Failure(it))
            })

    }

    /**
     * A null token is ignored, which leaves any stored token in place. Only logoutUser clears it,
     * by saving null.
     */
    fun saveToken(token: String?) {
        token?.let {
            cacheController.saveToken(it)
        }
    }

    fun logoutUser() {
        // Logout turns dark mode off as well as clearing the token and the user.
        cacheController.saveDarkModeEnabled(false)
        cacheController.saveToken(null)
        cacheController.saveUser(null)
    }
}
