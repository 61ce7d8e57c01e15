/*
 * Implements ReaderConnectionMaker by wrapping a USB or Bluetooth device in its matching
 * ReaderConnection type, keeping no state between calls.
 */
package com.stripe.hardware.emv

import android.bluetooth.BluetoothDevice
import android.hardware.usb.UsbDevice

import com.stripe.core.hardware.ReaderConnectionMaker
import com.stripe.stripeterminal.external.models.ReaderConnection

class DefaultReaderConnectionMaker : ReaderConnectionMaker {

  override fun createUsbConnection(device: UsbDevice): ReaderConnection.Usb =
    UsbReaderConnection(device)

  override fun createBluetoothConnection(device: BluetoothDevice): ReaderConnection.Bluetooth =
    BluetoothReaderConnection(device)
}
