/*
 * Models package changes as three payload-free singleton events, letting a `when` over
 * PackageEvent be exhaustive.
 */
package com.norrelin.appcenterclient.event

sealed class PackageEvent {
    object  PackageAdded: PackageEvent()
    object  PackageRemoved: PackageEvent()
    object  PackageUpdated: PackageEvent()
}
