/*
 * Runs on every HTTP exchange to add fixed client headers and stored header tokens before the
 * call, then post-processes the reply. When a reply carries a new token pair, it is saved to
 * DataStoreManager, so later requests pick up whatever the stored header tokens then hold. A 200
 * body is read in full, trimmed of fixed segments when it is long enough, and decrypted with
 * EasyAES. It is then put back with its original content type. Any failure is rethrown as an
 * IOException.
 */
package com.garrotra.kiosk.network

import android.util.Log
import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.ui.utils.EasyAES
import com.garrotra.kiosk.ui.utils.toNonNullString
import jakarta.inject.Inject
import java.io.IOException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class NetworkInterceptor @Inject constructor(private val dataStoreManager: DataStoreManager) :
    Interceptor {
    private var myApp: MyApplication = MyApplication.ourInstance

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        // Request customization: add request headers
        val requestBuilder = original.newBuilder()

        try {


            requestBuilder.addHeader("package-name", MyApplication.ourInstance.packageName)
            requestBuilder.addHeader("application_type", "Android")
            requestBuilder.addHeader("application_type_name", "Central")
            // runBlocking blocks the OkHttp thread until the first stored header map arrives.
            // Using header() replaces a same-named header instead of adding a second one.
            val headerTokens = runBlocking { dataStoreManager.getHeaderTokens().first() }
            for (token in headerTokens) {
                requestBuilder.header(token.key, token.value)
            }
            var response: Response = chain.proceed(requestBuilder.build())

            val xToken = response.header("x-token")
            val xRefreshToken = response.header("x-refresh-token")
            // Both values must be non-blank, so a reply carrying only one of them leaves the
            // stored pair unchanged.
            if (xToken.isNullOrBlank().not() && xRefreshToken.isNullOrBlank().not()) {
                runBlocking {
                    dataStoreManager.setXToken(xToken)
                    dataStoreManager.setXRefreshToken(xRefreshToken)
                }
            }
            if (response.code == 200) {
                // Calling string() consumes the body, which is why the response has to be rebuilt
                // below.
                val enc_data = response.body?.string() ?: ""
                Log.e("enc_dataenc_data", "enc_data $enc_data")
                // On a decryption failure the raw body is passed on unchanged
                var decryptedData = enc_data
                try {
                    decryptedData = if (enc_data.length > 87) {
                        // Strip the padding segments before decrypting
                        val sb = StringBuilder(enc_data)
                        // Each removal indexes into the string left by the previous one. Together
                        // the six removals drop 58 characters, so a 100-character body becomes 42,
                        // and the last three characters are always kept.
                        sb.replace(0, 15, "")
                        sb.replace(8, 15, "")
                        sb.replace(14, 22, "")
                        sb.replace(22, 28, "")
                        sb.replace(28, 35, "")
                        sb.replace(sb.length - 18, sb.length - 3, "")
                        EasyAES.decryptString(sb.toString()).toNonNullString()
                    } else
                        EasyAES.decryptString(enc_data).toNonNullString()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                response = response.newBuilder()
                    .body(
                        ResponseBody.create(
                            response.body?.contentType(),
                            decryptedData
                        )
                    )
                    .build()
            }
            return response
        } catch (e: Exception) {
            e.printStackTrace()
            throw IOException(e.message)
        }
    }
}
