/*
 * Defines custom action strings for package added, removed and updated events.
 */
package com.norrelin.appcenterclient

const val ACTION_PACKAGE_ADDED = "com.norrelin.appcenterclient.action.PACKAGE_ADDED"
const val ACTION_PACKAGE_REMOVED = "com.norrelin.appcenterclient.action.PACKAGE_REMOVED"
const val ACTION_PACKAGE_UPDATED = "com.norrelin.appcenterclient.action.PACKAGE_UPDATED"
