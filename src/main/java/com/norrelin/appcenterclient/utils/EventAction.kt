package com.norrelin.appcenterclient.utils

/**
 * An action posted on the RxBus, with the package it concerns when there is one.
 */
data class EventAction(val action: String, val packageName: String?)
