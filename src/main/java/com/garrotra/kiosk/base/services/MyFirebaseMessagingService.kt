package com.garrotra.kiosk.base.services

import com.garrotra.kiosk.data.local.DataStoreManager
import com.google.firebase.messaging.FirebaseMessagingService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

/**
 * Push messaging: the registration token it is issued is kept as the device token, which device
 * registration sends to the server.
 */
@AndroidEntryPoint(FirebaseMessagingService::class)
class MyFirebaseMessagingService : Hilt_MyFirebaseMessagingService() {

    @Inject
    lateinit var dataStoreManager: DataStoreManager

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // runBlocking holds the calling thread until the token is written, so it is stored before
        // onNewToken returns.
        runBlocking { dataStoreManager.saveDeviceToken(token) }
    }
}
