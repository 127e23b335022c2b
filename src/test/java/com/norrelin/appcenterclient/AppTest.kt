package com.norrelin.appcenterclient

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.FileProvider
import com.norrelin.appcenterclient.api.ApiClient
import distribution.DistributionServer
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the app against the stand-in server in stubs/ with its sample data. Application starts
 * Koin for each test, so each test stops it again.
 */
abstract class AppTest {

    lateinit var server: DistributionServer
    val controllers = mutableMapOf<Activity, ActivityController<*>>()
    val app: Application get() = RuntimeEnvironment.getApplication() as Application
    val cache: CacheController get() = CacheController(app)

    @Before
    fun startServer() = serve(File("stubs/sample-data"))

    /** Starts the stand-in server on the given data and points the app at it. */
    fun serve(data: File) {
        server = DistributionServer(data).start()
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl)
    }

    /** Lets the package manager resolve the intent to an activity of another app. */
    fun addActivity(intent: Intent, packageName: String, name: String) {
        shadowOf(app.packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { this.packageName = packageName; this.name = name }
        })
    }

    @After
    fun stopAll() {
        stopKoin()
        server.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        // Each test has a new files dir, which FileProvider's static cache of roots must not outlive,
        // and its own activities, which AppCompatDelegate's static list must not recreate later.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()
    }

    fun signIn(token: String = "sample-token", name: String = "Ada Lovelace") {
        cache.saveToken(token)
        cache.saveUser(name)
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    fun waitFor(what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    /** Starts the app's launcher activity as Android's launcher does. */
    fun launch(): MainActivity {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
    }

    /** Signs in, opens Home and taps the app at the given row, as a tester would. */
    fun openReleases(row: Int): ReleasesActivity {
        signIn()
        return openRow(Robolectric.buildActivity(HomeActivity::class.java).setup().get(), row)
    }

    /** Opens the detail of the previous release at the given row of the Releases screen. */
    fun openDetail(releases: ReleasesActivity, row: Int): ReleaseDetailActivity = openRow(releases, row)

    /** Taps the given row of the activity's list and waits until the screen it opens has loaded. */
    inline fun <reified A : Activity> openRow(from: Activity, row: Int): A {
        val list = from.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the list") { list.childCount > row }
        list.getChildAt(row).performClick()
        val opened = next<A>(from)
        waitFor("the screen") { opened.findViewById<View>(R.id.shimmerContainer).visibility == View.GONE }
        return opened
    }

    /** Builds and shows the activity that the given one started last. */
    inline fun <reified A : Activity> next(from: Activity): A {
        val intent: Intent = shadowOf(from).nextStartedActivity
        check(intent.component?.className == A::class.java.name) { "Started ${intent.component} instead of ${A::class.java.name}" }
        val controller = Robolectric.buildActivity(A::class.java, intent).setup()
        controllers[controller.get()] = controller
        return controller.get()
    }
}
