/*
 * Builds one shared OkHttpClient on first use and returns that same instance from every get call.
 * The client uses 30-second timeouts, TLS material from the certificates factory, every injected
 * interceptor and an optional event listener factory; pinning and restricted cipher suites apply
 * only when isCotsIncluded is set.
 */
package com.stripe.jvmcore.client

import com.stripe.jvmcore.httptls.HandshakeCertificatesFactory
import com.stripe.jvmcore.restclient.StripeCertificatePinner
import com.stripe.jvmcore.restclient.StripeRestrictedCipherSuite

import java.util.Optional
import java.util.concurrent.TimeUnit

import kotlin.collections.listOfNotNull

import okhttp3.ConnectionSpec
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class DefaultOkHttpClientProvider(
  private val interceptors: Set<Interceptor>,
  private val isDebug: Boolean,
  private val isCotsIncluded: Boolean,
  private val eventListenerFactory: Optional<EventListener.Factory>,
  private val certificatesFactory: HandshakeCertificatesFactory
) : OkHttpClientProvider {

  /**
   * Lazy, so the certificates factory runs only once, at the first get call, not at construction.
   */
  private val client by lazy {
    val certs = certificatesFactory.create()
    OkHttpClient.Builder()
      .connectTimeout(CONNECT_TIMEOUT_SECS, TimeUnit.SECONDS)
      .readTimeout(READ_TIMEOUT_SECS, TimeUnit.SECONDS)
      .callTimeout(CALL_TIMEOUT_SECS, TimeUnit.SECONDS)
      .sslSocketFactory(certs.sslSocketFactory(), certs.trustManager())
      .let {
        // Interceptors are added in the Set's iteration order.
        interceptors.fold(it) { client, interceptor ->
          client.addInterceptor(interceptor)
        }
      }
      .let { builder ->
        eventListenerFactory.ifPresent { builder.eventListenerFactory(it) }
        // Without the flag, OkHttp's default connection specs stay and no pinner is set.
        if (!isCotsIncluded) return@let builder
        // Debug builds also allow cleartext; otherwise listOfNotNull drops the null entry.
        builder
          .certificatePinner(StripeCertificatePinner.getCertificatePinner())
          .connectionSpecs(
            listOfNotNull(
              StripeRestrictedCipherSuite.getConnectionSpec(),
              if (isDebug) ConnectionSpec.CLEARTEXT else null
            )
          )
      }
      .build()
  }

  override fun get(): OkHttpClient {
    return client
  }

  companion object {
    private const val CONNECT_TIMEOUT_SECS: Long = 30
    private const val READ_TIMEOUT_SECS: Long = 30
    private const val CALL_TIMEOUT_SECS: Long = 30
  }
}
