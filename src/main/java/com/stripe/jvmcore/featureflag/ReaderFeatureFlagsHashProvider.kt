package com.stripe.jvmcore.featureflag

import java.security.NoSuchAlgorithmException

/**
 * Provides reader feature flags hash.
 */
interface ReaderFeatureFlagsHashProvider {
    /**
     * Callers must handle a missing hash algorithm on this platform.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun getReaderFeatureFlagsHash(): String
}
