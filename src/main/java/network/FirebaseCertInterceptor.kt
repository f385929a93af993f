/*
 * OkHttp interceptor that copies each outgoing request, adds an x-android-cert header with the
 * given value, and sends it on.
 */
package network

import okhttp3.Interceptor
import okhttp3.Response

class FirebaseCertInterceptor(private val firebaseCert: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder()
                .addHeader("x-android-cert", firebaseCert)
                .build())
    }
}
