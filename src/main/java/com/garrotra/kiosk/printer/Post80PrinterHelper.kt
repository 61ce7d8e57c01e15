/*
 * Opens and closes a printer port through the Print library in response to USB and Bluetooth
 * system broadcasts, and forwards order printing to PrintHelper. Construction registers the
 * broadcast receiver and builds the permission PendingIntent, so the context must be non-null or
 * the !! throws. connectUSB then asks UsbManager for permission on each matching device. The
 * answer arrives at the receiver, which opens the port only if permission was granted. Detach,
 * Bluetooth link loss and the adapter switching off close the port.
 */
package com.garrotra.kiosk.printer

import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED
import android.bluetooth.BluetoothAdapter.EXTRA_STATE
import android.bluetooth.BluetoothDevice.ACTION_ACL_DISCONNECTED
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED
import android.os.Build
import android.util.Log
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.ui.utils.toNonNullString
import javax.inject.Singleton
import print.Print

@Singleton
class Post80PrinterHelper(
    printHelper1: PrintHelper,
    context: Context?
) {
    private var printHelper: PrintHelper = printHelper1
    private var thisCon: Context? = context
    private var device: UsbDevice? = null
    private var mUsbManager: UsbManager? = null
    private var mPermissionIntent: PendingIntent? = null

    /**
     * A single receiver handles all four registered actions. Each one is checked separately
     * against the incoming action, and any exception is logged so it does not escape onReceive.
     */
    private val mUsbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            try {
                val action = intent.action
                Log.d("TAG", "action: $action")
                if (ACTION_USB_PERMISSION == action) {
                    // Locks on the receiver object itself. A denied permission or a non-zero
                    // PortOpen result returns from onReceive and leaves the port closed.
                    synchronized(this) {
                        device = intent.getParcelableExtra("device")
                        if (!intent.getBooleanExtra("permission", false)) {
                            return
                        }
                        if (Print.PortOpen(thisCon, device) != 0) {
                            return
                        }
                    }
                }
                // A detached device closes the port only if it exposes an interface of class 7,
                // the same class that connectUSB requests permission for.
                if (UsbManager.ACTION_USB_DEVICE_DETACHED == action) {
                    device = intent.getParcelableExtra("device")
                    device?.let {
                        val count = it.interfaceCount
                        for (i in 0 until count) {
                            val intf = it.getInterface(i)
                            if (intf.interfaceClass == 7) {
                                Print.PortClose()
                            }
                        }
                    }
                }

                // Losing the Bluetooth link or the adapter reaching STATE_OFF closes an open port.
                // The turning-off, on and turning-on states are only logged.
                if (ACTION_ACL_DISCONNECTED == action) {
                    if (Print.IsOpened()) {
                        Log.d("Print", "BluetoothBroadcastReceiver:Bluetooth close")
                        try {
                            Print.PortClose()
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                } else if (ACTION_STATE_CHANGED == action) {
                    val state: Int = intent.getIntExtra(EXTRA_STATE, BluetoothAdapter.ERROR)
                    when (state) {
                        BluetoothAdapter.STATE_OFF -> {
                            Log.d("Print", "STATE_OFF 手机蓝牙关闭")
                            if (Print.IsOpened()) {
                                Log.d("Print", "BluetoothBroadcastReceiver:Bluetooth close")
                                try {
                                    Print.PortClose()
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        BluetoothAdapter.STATE_TURNING_OFF -> {
                            Log.d("Print", "STATE_TURNING_OFF 手机蓝牙正在关闭")
                        }
                        BluetoothAdapter.STATE_ON -> {
                            Log.d("Print", "STATE_ON 手机蓝牙开启")
                        }
                        BluetoothAdapter.STATE_TURNING_ON -> {
                            Log.d("Print", "STATE_TURNING_ON 手机蓝牙正在开启")
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("SDKSample", "Activity_Main --> mUsbReceiver " + e.message)
            }
        }
    }

    init {
        // The action string must match the filter below and the receiver's check, or the
        // permission result never reaches onReceive. setPackage limits the broadcast to this app.
        val intent = Intent(ACTION_USB_PERMISSION)
        intent.setPackage(thisCon!!.packageName)
        // From Android S the intent has to be mutable, because UsbManager adds the device and
        // permission extras to it. On older releases no mutability flag is set, which leaves it mutable.
        mPermissionIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                thisCon,
                0,
                intent,
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                thisCon,
                0,
                intent,
                0
            )
        }
        val filter = IntentFilter(ACTION_USB_PERMISSION)
        filter.addAction(ACTION_USB_DEVICE_DETACHED)
        filter.addAction(ACTION_ACL_DISCONNECTED)
        filter.addAction(ACTION_STATE_CHANGED)
        // Registered as not exported, so other apps cannot send broadcasts to it.
        thisCon!!.registerReceiver(mUsbReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Requests permission for each attached device with a class-7 interface, once per matching
     * interface. The result reaches mUsbReceiver asynchronously, and that receiver opens the port.
     * No request is made while the PendingIntent is null. Afterwards, device holds the last device
     * listed.
     */
    fun connectUSB() {
        mUsbManager =
            thisCon!!.getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList = mUsbManager!!.deviceList
        val deviceIterator = deviceList.values.iterator()
        Log.e("deviceIterator", "deviceIterator $mPermissionIntent")
        while (deviceIterator.hasNext()) {
            device = deviceIterator.next()
            val count = device!!.interfaceCount
            for (i in 0 until count) {
                val intf = device!!.getInterface(i)
                Log.e("deviceIterator", "count " + intf.interfaceClass)
                if (intf.interfaceClass == 7) {
                    if (mPermissionIntent != null) {
                        val vid = device!!.vendorId
                        val pid = device!!.productId
                        Log.d("PRINT_TAG", "vendorID--$vid" + "ProductId--" + pid)
                        mUsbManager!!.requestPermission(device, mPermissionIntent)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Custom action shared by the PendingIntent, the intent filter and the receiver's check.
         */
        private const val ACTION_USB_PERMISSION = "com.ibadha"
    }

    /**
     * Sends a fixed test receipt straight to the Print library, then feeds and cuts the paper.
     * Errors only go to the stack trace.
     */
    fun printDemoText() {
        try {
            Log.e("printDemoText", "printDemoText called")
            Print.PrintText("\n", 1, 0, 0)
            Print.PrintText("This is test", 1, 2, 0)
            Print.PrintText("printDemoText\n", 1, 2, 0)
            Print.PrintText("\n", 1, 0, 0)
            Print.PrintAndFeed(3)
            Print.CutPaper(1, 3)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun printEposOrder(
        isBill: Boolean = true,
        tiffintomLogo: Bitmap?,
        title: String?,
        orderDetail: Order?,
        printerId: String? = ""
    ) {
        // Delegates to PrintHelper with a voucher amount of 0. A null orderDetail throws at the !!
        // before anything prints. Printing itself is queued inside PrintHelper, so this returns
        // without waiting for it.
        printHelper.printEposOrder(isBill, tiffintomLogo, title, orderDetail!!, 0.0f, printerId.toNonNullString())
    }
}
