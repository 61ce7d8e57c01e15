/*
 * Holds one process-wide Socket.IO client for the current business. initialize builds it from the
 * business in DataStoreManager and registers logging listeners; connect, disconnect and release
 * then manage its lifetime. emitEvent queues orders in eventQueue and drains the queue only while
 * connected. release clears the socket and cancels pending sends but keeps queued events.
 */
package com.garrotra.kiosk.order_services

import android.app.Dialog
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.ui.utils.CREATE_ORDER_TOPIC
import com.garrotra.kiosk.ui.utils.getCurrentBusiness
import com.garrotra.kiosk.ui.utils.toNonNullString
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URISyntaxException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

object SocketManager {

    internal var socket: Socket? = null
    internal var initialized = false

    var myApp = MyApplication.ourInstance
    var dialogNewOnlineOrder: Dialog? = null
    private var dataStoreManager: DataStoreManager? = null
    private var lastBroadcastSent = false
    private val job: CompletableJob = SupervisorJob()
    private val scopeMain = CoroutineScope(Dispatchers.Main + job)
    internal val eventQueue = mutableListOf<JSONObject>()

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val gson = Gson()

    /**
     * The lock covers only scheduling the coroutine; the setup runs later on the main thread, so
     * socket may still be unset when this returns.
     */
    @Synchronized
    fun initialize(
        context: Context,
        dataStoreManager: DataStoreManager,
        isFromReconnected: Boolean = false
    ) {
        scopeMain.launch {
            try {
                val opts = IO.Options().apply {
                    reconnection = true
                    reconnectionAttempts = Int.MAX_VALUE
                    reconnectionDelay = 2000
                    timeout = 10000
                    forceNew = true
                    transports = arrayOf("websocket")
                    // With no current business, the string template writes the literal text null
                    // as the id.
                    query = "businessId=${dataStoreManager.getCurrentBusiness()?.id}"
                }

                val url = dataStoreManager.getCurrentBusiness()?.socket_url.toNonNullString()
                // An empty URL means no socket is created, so socket keeps whatever value it had
                // before.
                if (url.isEmpty()) return@launch

                socket = IO.socket(url, opts)
                registerListeners(context)
                // On a first initialize, the caller must call connect itself.
                if (isFromReconnected) connect()
            } catch (e: URISyntaxException) {
                e.printStackTrace()
                initialized = false
            }
        }
    }

    fun isSocketInitialized(): Boolean {
        return socket != null
    }

    fun checkSocketConnection(): Boolean {
        return socket?.connected() ?: false
    }

    private fun registerListeners(context: Context) {
        socket?.off() // Remove previous listeners to avoid duplicates

        socket?.on(Socket.EVENT_CONNECT) {
            Log.e("SocketManager", "Socket connected")
        }

        socket?.on(Socket.EVENT_DISCONNECT) {
            Log.e("SocketManager", "Socket disconnected")
        }

        socket?.on(CREATE_ORDER_TOPIC) { args ->
            Log.e("SocketManager", "CREATE_ORDER_TOPIC $args")
        }

        socket?.on(Socket.EVENT_CONNECT_ERROR) { args ->
            Log.e("SocketManager", "Socket connection error: ${args.getOrNull(0)}")
        }
    }

    fun connect() {
        socket?.let {
            if (!it.connected()) {
                it.connect()
            }
        }
    }

    fun disconnect() {
        socket?.disconnect()
    }

    fun isConnected(): Boolean {
        return socket?.connected() == true
    }

    fun emitEvent(eventName: String, data: Order) {
        scope.launch {
            // The Order goes through Gson to a JSON string and then into a JSONObject, so the
            // client emits it as an object.
            synchronized(eventQueue) { eventQueue.add(JSONObject(Gson().toJson(data))) }
            // When the socket is disconnected the event just waits in the queue and goes out only
            // when a later emitEvent finds the socket connected.
            if (socket?.connected() == true) {
                while (true) {
                    val event = synchronized(eventQueue) {
                        // Removal happens under the lock, so concurrent drains each take a
                        // different event, oldest first, and every event is sent under this call's
                        // eventName. For example, three orders queued offline plus one emitted
                        // online go out in order, one second apart.
                        if (eventQueue.isEmpty()) null else eventQueue.removeAt(0)
                    } ?: break
                    socket?.emit(eventName, event)
                    delay(1000)
                }
            }
        }
    }

    fun release() {
        try {
            socket?.off()
            socket?.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // eventQueue is not cleared here, so events still queued survive a release.
            socket = null
            initialized = false
            // Cancels pending sends; the scope stays usable for emitEvent after a later initialize.
            scope.coroutineContext.cancelChildren()
        }
    }
}
