/*
 * Connects the BBPOS device controller's Android-only Bluetooth and serial callbacks to the shared
 * DeviceListenerWrapper, extending the common wrapper. Scan results and Bluetooth connects and
 * disconnects are passed to the listener. Serial connects and disconnects are logged, then passed
 * on. Every other override here is an empty body, so those events stop at this class.
 */
package com.stripe.core.bbpos

import android.bluetooth.BluetoothDevice
import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper
import com.stripe.core.bbpos.mappers.DeviceInfoCache
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult

/**
 * This implementation is Android specific, and only Android specific callbacks should be added to
 * this class.
 */
internal class AndroidBbposDeviceListenerWrapperImpl constructor(
    listener: DeviceListenerWrapper,
    deviceInfoCache: DeviceInfoCache,
    logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>
) : BbposDeviceListenerWrapperImpl(listener, deviceInfoCache, logger) {
    /**
     * The controller's mutable list is handed over as the same reference, not a copy.
     */
    override fun onBTReturnScanResults(devices: MutableList<BluetoothDevice>) {
        listener.onBtReturnScanResults(devices)
    }

    /**
     * Scan timeouts, pairing requests, RSSI reads, state changes and barcode-reader events are
     * swallowed, so the listener never learns of them.
     */
    override fun onBTScanTimeout() {
        // No-op
    }

    override fun onBTRequestPairing() {
        // No-op
    }

    override fun onReturnBarcode(barcode: String?) {
        // No-op
    }

    override fun onBTReturnReadRSSIResult(
        result: BBDeviceController.ReadRSSIResult,
        rssi: Int,
        info: String
    ) {
        // No-op
    }

    /**
     * The reason and message are dropped; the listener only learns that the Bluetooth link ended.
     */
    override fun onBTDisconnected(reason: BBDeviceController.DisconnectReason, msg: String) {
        listener.onBtDisconnected()
    }

    override fun onBTConnected(bluetoothDevice: BluetoothDevice) {
        listener.onBtConnected(bluetoothDevice)
    }

    override fun onBTDidUpdateState(oldState: Int, newState: Int) {
        // No-op
    }

    /**
     * The trace is written before forwarding, so the event is recorded even if the listener call
     * throws.
     */
    override fun onSerialConnected() {
        logger.i("onSerialConnected")
        listener.onSerialConnected()
    }

    override fun onSerialDisconnected() {
        logger.i("onSerialDisconnected")
        listener.onSerialDisconnected()
    }

    override fun onBarcodeReaderConnected() {
        // No-op
    }

    override fun onBarcodeReaderDisconnected() {
        // No-op
    }

    override fun onBTScanStopped() {
        // No-op
    }
}
