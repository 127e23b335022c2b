/*
 * Pairs the latest release, null when none was found, with the remaining releases.
 */
package com.norrelin.appcenterclient.viewmodel

import com.norrelin.appcenterclient.api.models.AppReleaseDetailModel
import com.norrelin.appcenterclient.api.models.AppReleaseModel

data class ReleasesInformation(
    var latest: AppReleaseDetailModel?,
    val previousRelease: List<AppReleaseModel>
)
