/*
 * Sealed result state: loading, a success value, or a failure throwable.
 */
package com.norrelin.appcenterclient

sealed class Resource<out T> {
    class Loading<out T> : Resource<T>()
    data class Success<out T>(val value: T) : Resource<T>()
    data class Failure<out T>(val throwable: Throwable) : Resource<T>()
}
