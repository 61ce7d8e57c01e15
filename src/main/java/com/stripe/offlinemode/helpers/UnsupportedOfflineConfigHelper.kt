/*
 * Stands in for the offline configuration helper when offline mode is unavailable. Its members
 * fall into two groups. Methods that apply, read or decide on offline configuration throw a
 * TerminalException with UNSUPPORTED_OPERATION and the same message. The is* queries and
 * offlineListenerHasSetupIntentCallbacks return false. No state is kept, so call order does not
 * matter and every result is the same on every call.
 */
package com.stripe.offlinemode.helpers

import com.stripe.proto.model.offline_mode.OfflineApiRequest
import com.stripe.proto.model.offline_mode.OfflineLocation
import com.stripe.proto.terminal.terminal.pub.message.config.BluetoothAutoReconnectConfigPb
import com.stripe.proto.terminal.terminal.pub.message.config.OfflineConfigPb
import com.stripe.proto.terminal.terminal.pub.message.config.TippingConfigPb
import com.stripe.proto.terminal.terminal.pub.message.config.UsbAutoReconnectConfigPb
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException

class UnsupportedOfflineConfigHelper : OfflineConfigHelper {
    @Throws(TerminalException::class)
    override fun onOfflineConfigUpdate(
        locationId: String,
        offlineConfig: OfflineConfigPb?,
        tippingConfig: TippingConfigPb?,
        bluetoothAutoReconnectConfigPb: BluetoothAutoReconnectConfigPb?,
        usbAutoReconnectConfigPb: UsbAutoReconnectConfigPb?,
    ) {
        // Throws whatever the arguments are, including all-null configs, so nothing from the
        // update is stored or applied.
        throw TerminalException(TerminalErrorCode.UNSUPPORTED_OPERATION, "Offline mode is not supported on this SDK")
    }

    /**
     * The return type allows null, but null is never returned here, so a caller cannot read null
     * as "no timeout configured"; it must handle the exception.
     */
    @Throws(TerminalException::class)
    override fun getHttpLowTimeoutMs(): Long? {
        throw TerminalException(TerminalErrorCode.UNSUPPORTED_OPERATION, "Offline mode is not supported on this SDK")
    }

    override fun getHttpHighTimeoutMs(): Long? {
        throw TerminalException(TerminalErrorCode.UNSUPPORTED_OPERATION, "Offline mode is not supported on this SDK")
    }

    override fun getHttpHealthCheckTimeoutMs(): Long? {
        throw TerminalException(TerminalErrorCode.UNSUPPORTED_OPERATION, "Offline mode is not supported on this SDK")
    }

    /**
     * Jitter and the expected-duration getters below throw instead of returning 0, so no zero
     * duration reaches a timer or a delay.
     */
    override fun getForwardingJitterMs(): Long {
        throw TerminalException(TerminalErrorCode.UNSUPPORTED_OPERATION, "Offline mode is not supported on this SDK")
    }

    override fun getOfflineActivationExpectedDurationMs(): Long {
        throw TerminalException(TerminalErrorCode.UNSUPPORTED_OPERATION, "Offline mode is not supported on this SDK")
    }

    @Throws(TerminalException::class)
    override fun getOnlineActivationSetupExpectedDurationMs(): Long {
        throw TerminalException(TerminalErrorCode.UNSUPPORTED_OPERATION, "Offline mode is not supported on this SDK")
    }

    @Throws(TerminalException::class)
    override fun getOfflineApiRequestExpectedDurationMs(): Long {
        throw TerminalException(TerminalErrorCode.UNSUPPORTED_OPERATION, "Offline mode is not supported on this SDK")
    }

    override fun getForwardStoredApiRequestExpectedDurationMs(): Long {
        throw TerminalException(TerminalErrorCode.UNSUPPORTED_OPERATION, "Offline mode is not supported on this SDK")
    }

    @Throws(TerminalException::class)
    override fun getFetchForwardingCredentialsExpectedDurationMs(): Long {
        throw TerminalException(TerminalErrorCode.UNSUPPORTED_OPERATION, "Offline mode is not supported on this SDK")
    }

    @Throws(TerminalException::class)
    override fun getMaxTransactionLimit(currencyCode: String): Long? {
        throw TerminalException(TerminalErrorCode.UNSUPPORTED_OPERATION, "Offline mode is not supported on this SDK")
    }

    @Throws(TerminalException::class)
    override fun supportsSca(): Boolean {
        throw TerminalException(TerminalErrorCode.UNSUPPORTED_OPERATION, "Offline mode is not supported on this SDK")
    }

    @Throws(TerminalException::class)
    override fun switchInterfaceAuthorizationResponseCodeForAid(aid: String): String {
        throw TerminalException(TerminalErrorCode.UNSUPPORTED_OPERATION, "Offline mode is not supported on this SDK")
    }

    @Throws(TerminalException::class)
    override fun shouldAllowOfflineTransaction(tvrStringHex: String): Boolean {
        throw TerminalException(TerminalErrorCode.UNSUPPORTED_OPERATION, "Offline mode is not supported on this SDK")
    }

    override fun shouldAllowOfflineConnection(
        reader: Reader,
        firmware: String,
        config: String,
        keyProfileVersion: String,
        keyProfileId: String,
        currentTimeMs: Long,
    ): Boolean {
        throw TerminalException(TerminalErrorCode.UNSUPPORTED_OPERATION, "Offline mode is not supported on this SDK")
    }

    override fun setActiveConfigs(
        offlineLocation: OfflineLocation,
        setReconnectParams: (reconnectConfig: BluetoothAutoReconnectConfigPb, usbReconnectConfig: UsbAutoReconnectConfigPb?) -> Unit,
    ) {
        throw TerminalException(TerminalErrorCode.UNSUPPORTED_OPERATION, "Offline mode is not supported on this SDK")
    }

    /**
     * Throws like the other should* checks, unlike the is* checks below, which answer false.
     */
    override fun shouldAllowPairingUnseenReader(): Boolean {
        throw TerminalException(TerminalErrorCode.UNSUPPORTED_OPERATION, "Offline mode is not supported on this SDK")
    }

    /**
     * Returns false for any locationId, null included, and any serialNumber, so offline is never
     * enabled for any reader.
     */
    override fun isOfflineEnabledForLocationAndReader(locationId: String?, serialNumber: String): Boolean {
        return false
    }

    override fun isCardDenylistedForOffline(
        firstSix: String?,
        lastFour: String?,
        cardholderName: String?,
    ): Boolean {
        return false
    }

    /**
     * Reports no offline listener, so nothing is dispatched to one.
     */
    override fun isOfflineListenerSet(): Boolean {
        return false
    }

    override fun offlineListenerHasSetupIntentCallbacks(): Boolean {
        return false
    }

    /**
     * Always false, matching isOfflineEnabledForLocationAndReader above.
     */
    override fun isOfflineModeEnabled(): Boolean {
        return false
    }

    override fun isMobileWalletOnSetupIntentsEnabled(): Boolean {
        return false
    }

    override fun isSetupIntentsEnabled(): Boolean {
        return false
    }

    override fun isDeferredAuthorizationCountry(): Boolean {
        return false
    }

    /**
     * No forwarding error is recognised, whatever the request type or errorCode.
     */
    override fun isKnownForwardingError(type: OfflineApiRequest.ApiRequestType, errorCode: String): Boolean {
        return false
    }
}
