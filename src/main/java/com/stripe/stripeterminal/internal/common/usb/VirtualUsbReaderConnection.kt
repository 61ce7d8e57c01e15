package com.stripe.stripeterminal.internal.common.usb

import com.stripe.stripeterminal.external.models.ReaderConnection

/**
 * Marker interface for a virtual USB reader connection.
 */
interface VirtualUsbReaderConnection : ReaderConnection.UsbParent
