/*
 * Stand-in for the release-distribution service's REST API, which can't be had here. A small HTTP
 * server on this machine (the JDK's own) that answers, under /v0.1/, exactly the calls the app
 * makes, from the data it is given: a folder with data.json (users with their API tokens and the
 * names of the apps they test; apps with their owner and releases) and the files it names (APKs,
 * icons), which it serves under /files/ as download_url and icon_url. API calls without a known
 * X-API-Token get 401; file links need none, as the app's download client sends no token.
 *
 * Run alone: java distribution.DistributionServerKt <data folder> [port]
 */
package distribution

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors

class DistributionServer(private val dataDir: File, port: Int = 0) {

    private val data = JsonParser.parseString(File(dataDir, "data.json").readText()).asJsonObject
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val gson = Gson()

    /** Where the server is reached: the base address the app's API calls go under. */
    val baseUrl: String
        get() = "${root()}/v0.1/"

    init {
        server.createContext("/") { exchange ->
            exchange.use { handle(it) }
        }
        server.executor = Executors.newCachedThreadPool()
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun root() = "http://localhost:${server.address.port}"

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/').split('/')
        if (path.size == 2 && path[0] == "files") {
            val file = File(dataDir, path[1])
            if (!file.exists() || file.isDirectory) return send(exchange, 404, null)
            exchange.responseHeaders.add("Content-Type", "application/octet-stream")
            exchange.sendResponseHeaders(200, file.length())
            file.inputStream().use { it.copyTo(exchange.responseBody) }
            return
        }
        if (path.firstOrNull() != "v0.1") return send(exchange, 404, null)
        val user = data.getAsJsonArray("users").map { it.asJsonObject }
                .firstOrNull { it["token"].asString == exchange.requestHeaders.getFirst("X-API-Token") }
                ?: return send(exchange, 401, JsonObject().apply { addProperty("message", "Unauthorized") })
        val route = path.drop(1)
        val apps = data.getAsJsonArray("apps").map { it.asJsonObject }
                .filter { app -> user.getAsJsonArray("apps").any { it.asString == app["name"].asString } }
        when {
            route == listOf("user") -> send(exchange, 200, JsonObject().apply { add("display_name", user["display_name"]) })
            route == listOf("tester", "apps") -> send(exchange, 200, JsonArray().apply { apps.forEach { add(appJson(it)) } })
            route.size >= 4 && route[0] == "apps" && route[3] == "releases" -> {
                val app = apps.firstOrNull { it.getAsJsonObject("owner")["name"].asString == route[1] && it["name"].asString == route[2] }
                        ?: return send(exchange, 404, null)
                val releases = app.getAsJsonArray("releases").map { it.asJsonObject }.sortedByDescending { it["id"].asInt }
                when (route.size) {
                    4 -> send(exchange, 200, JsonArray().apply { releases.forEach { add(summaryJson(it)) } })
                    5 -> {
                        val release = if (route[4] == "latest") releases.firstOrNull()
                        else releases.firstOrNull { it["id"].asString == route[4] }
                        if (release == null) send(exchange, 404, null) else send(exchange, 200, detailJson(app, release))
                    }
                    else -> send(exchange, 404, null)
                }
            }
            else -> send(exchange, 404, null)
        }
    }

    private fun fileUrl(name: JsonElement?) = if (name == null || name.isJsonNull) null else "${root()}/files/${name.asString}"

    private fun appJson(app: JsonObject) = JsonObject().apply {
        for (key in listOf("id", "display_name", "name", "description", "release_type", "updated_at", "owner")) add(key, app[key])
        addProperty("icon_url", fileUrl(app["icon"]))
    }

    private fun summaryJson(release: JsonObject) = JsonObject().apply {
        for (key in listOf("id", "version", "origin", "short_version", "enabled", "uploaded_at")) add(key, release[key])
    }

    private fun detailJson(app: JsonObject, release: JsonObject) = JsonObject().apply {
        for ((key, value) in release.entrySet()) if (key != "apk") add(key, value)
        add("app_name", app["name"])
        add("app_display_name", app["display_name"])
        addProperty("app_os", "Android")
        val apk = release["apk"]?.takeUnless { it.isJsonNull }?.let { File(dataDir, it.asString) }
        addProperty("size", apk?.length())
        addProperty("download_url", fileUrl(release["apk"]))
    }

    private fun send(exchange: HttpExchange, status: Int, body: JsonElement?) {
        val bytes = (body?.let { gson.toJson(it) } ?: "").toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }
}

fun main(args: Array<String>) {
    val server = DistributionServer(File(args.getOrElse(0) { "stubs/sample-data" }), args.getOrElse(1) { "8080" }.toInt()).start()
    println("Stand-in distribution server at ${server.baseUrl}")
}
