/*
 * Compile-time constants for the SDK build: version name, build type, minimum Android API level
 * and package name.
 */
package com.stripe.stripeterminal.internal.common.sdkmanager

internal object BuildConfig {
    const val SDK_VERSION_NAME: String = "4.3.0"
    const val BUILD_TYPE: String = "publish"
    const val MIN_SDK_VERSION: Int = 26
    const val LIBRARY_PACKAGE_NAME: String = "com.stripe.stripeterminal"
}
