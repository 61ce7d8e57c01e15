/*
 * Wraps another UsbDevicesProvider and returns only the devices that match at least one
 * UsbDeviceFilter entry, keeping their order. An empty source list gives an empty result.
 */
package com.stripe.stripeterminal.internal.common.usb

import android.hardware.usb.UsbDevice

import com.stripe.hardware.usb.UsbDevicesProvider

class SupportedUsbDevicesProvider(
    private val usbDevicesProvider: UsbDevicesProvider
) : UsbDevicesProvider {
    override fun getDeviceList(): List<UsbDevice> {
        return usbDevicesProvider.getDeviceList().filter { usbDevice ->
            UsbDeviceFilter.entries.any { usbDeviceFilter -> usbDeviceFilter.matches(usbDevice) }
        }
    }
}
