/*
 * Starts the replacement server on free ports from a copy of stubs/server/seed.json, which the
 * caller may change first through editSeed. It points kiosk.base_url at that server before
 * NetworkModule's providers build the client, Retrofit service and RemoteDataSource. A stop call
 * must follow to end the server and clear the property.
 */
package com.garrotra.kiosk.network

import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.di.NetworkModule
import com.garrotra.kiosk.network.data_source.RemoteDataSource
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import stubserver.Main
import stubserver.StubServer

/**
 * The replacement server on free ports (its seed optionally edited), kiosk.base_url pointed at it,
 * an emptied DataStore and the app's client built by NetworkModule's providers.
 */
class TestBackend(editSeed: (JsonObject) -> Unit = {}) {
    val server: StubServer
    // Declared before init, so it already exists when init clears it.
    val dataStore: DataStoreManager = NetworkModule.provideDataStoreManager()
    val client: OkHttpClient
    val remote: RemoteDataSource

    init {
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        editSeed(seed)
        // The edited seed goes to a temporary file because the server is started from a path.
        val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        server = Main.start(0, file.toPath(), 0, 0)
        System.setProperty("kiosk.base_url", server.baseUrl())
        // Clearing before any request means no login or business from an earlier test reaches the
        // interceptor.
        runBlocking { dataStore.clearAll() }
        client = NetworkModule.provideHttpClient(NetworkModule.provideNetworkInterceptor(dataStore))
        remote = RemoteDataSource(
            NetworkModule.provideApiService(NetworkModule.provideRetrofit(client, NetworkModule.provideConverterFactory()))
        )
    }

    fun stop() {
        server.stop()
        // Clearing the property keeps the next backend or test from reaching this server after it
        // has stopped.
        System.clearProperty("kiosk.base_url")
    }
}
