package com.stripe.stripeterminal.internal.common.terminalsession.polling

/**
 * Controls periodic battery polling of the connected reader.
 */
internal interface ReaderBatteryPollingManager {

    /**
     * End any battery polling tasks.
     */
    fun end()

    /**
     * Pause any polling updates temporarily. Does not end the polling manager.
     */
    fun pause()

    /**
     * Start battery polling. Only starts when connected to an mPOS reader.
     */
    fun start()
}
