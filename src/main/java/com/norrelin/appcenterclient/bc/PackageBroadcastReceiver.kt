/*
 * Turns system broadcasts for package install, removal and replacement into EventAction messages
 * on the app's RxBus, each carrying the package name. register builds the matching IntentFilter,
 * registers a new receiver on the given context and returns it, the handle needed to unregister
 * it. onReceive maps each platform action to the app's own action constant and posts it through a
 * bus injected by Koin.
 */
package com.norrelin.appcenterclient.bc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import com.norrelin.appcenterclient.ACTION_PACKAGE_ADDED
import com.norrelin.appcenterclient.ACTION_PACKAGE_REMOVED
import com.norrelin.appcenterclient.ACTION_PACKAGE_UPDATED
import com.norrelin.appcenterclient.utils.EventAction
import com.norrelin.appcenterclient.utils.RxBus

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PackageBroadcastReceiver : BroadcastReceiver() {
    /**
     * Created on the first broadcast, so Koin resolves the RxBus only when it is first used.
     */
    private val helper: Helper by lazy { Helper() }

    override fun onReceive(context: Context, intent: Intent) {
        // For a package: data URI this part is the package name; it is null when the intent has no
        // data.
        val packageName = intent.data?.encodedSchemeSpecificPart
        Log.d("PackageBroadcastReceiv", "received ${intent.action} $packageName")
        when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> helper.bus.post(
                EventAction(
                    ACTION_PACKAGE_ADDED,
                    packageName
                )
            )

            Intent.ACTION_PACKAGE_REMOVED -> helper.bus.post(
                EventAction(
                    ACTION_PACKAGE_REMOVED,
                    packageName
                )
            )

            Intent.ACTION_PACKAGE_REPLACED -> helper.bus.post(
                EventAction(
                    ACTION_PACKAGE_UPDATED,
                    packageName
                )
            )
        }

    }

    class Helper : KoinComponent {
        val bus: RxBus by inject()
    }

    companion object {
        fun register(context: Context): PackageBroadcastReceiver {
            val intentFilters = IntentFilter()
            intentFilters.addAction(Intent.ACTION_PACKAGE_ADDED)
            intentFilters.addAction(Intent.ACTION_PACKAGE_REMOVED)
            intentFilters.addAction(Intent.ACTION_PACKAGE_REPLACED)
            // Package broadcasts carry package: data URIs, so the filter must list this scheme for
            // them to match.
            intentFilters.addDataScheme("package")
            val bc = PackageBroadcastReceiver()
            context.registerReceiver(bc, intentFilters)
            return bc
        }

    }
}
