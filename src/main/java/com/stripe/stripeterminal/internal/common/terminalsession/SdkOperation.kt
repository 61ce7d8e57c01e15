package com.stripe.stripeterminal.internal.common.terminalsession

/**
 * Log identifier for sdk operations
 */
internal object SdkOperation {
    /**
     * Every start and end log call for operations uses this one identifier so that they pair up.
     */
    const val IDENTIFIER = "sdk_operation"
}
