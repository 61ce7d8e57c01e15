package com.garrotra.kiosk.ui.menu_page

import com.stripe.stripeterminal.external.callable.MobileReaderListener

/**
 * Mobile reader listener that overrides nothing, so every callback keeps the interface's default
 * behaviour.
 */
class MobileReaderConnectionListener : MobileReaderListener {
}
