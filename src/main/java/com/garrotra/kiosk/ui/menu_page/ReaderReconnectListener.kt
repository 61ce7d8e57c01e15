package com.garrotra.kiosk.ui.menu_page

import com.stripe.stripeterminal.external.callable.MobileReaderListener
import com.stripe.stripeterminal.external.models.Reader

/**
 * Reader reconnection listener whose failure and success callbacks are both empty, so reconnection
 * outcomes are ignored.
 */
class ReaderReconnectListener: MobileReaderListener {
    override fun onReaderReconnectFailed(reader: Reader) {

    }

    override fun onReaderReconnectSucceeded(reader: Reader) {

    }

}
