package com.garrotra.kiosk.ui.menu_page

import com.stripe.stripeterminal.external.callable.MobileReaderListener
import com.stripe.stripeterminal.external.callable.TapToPayReaderListener

/**
 * Dummy listener for tap to pay
 */
class TapToPayConnectionListener : MobileReaderListener,
    TapToPayReaderListener
