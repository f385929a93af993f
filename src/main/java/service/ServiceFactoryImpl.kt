/*
 * Gives each service its own Retrofit instance whose call factory wraps every request in a
 * deferred call. As a result, the shared client and any per-service copy are built only when a
 * request runs. Requests from the default factory are rewritten to the current backend URL, and
 * every Call-returning method passes through an adapter that turns non-2xx responses into mapped
 * errors.
 */
package service

import app.common.ResourceControlException
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import network.errors.ErrorResponseMapper
import okio.Timeout
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The app's [ServiceFactory]: Retrofit services with Moshi bodies over the given OkHttp client.
 * Neither Moshi nor the client is built when a service is created: Moshi on the first call, the
 * client on the first request, fetched on [Dispatchers.IO] in [coroutineScope] (the app's clients
 * refuse to be built on the main thread). An unsuccessful answer fails the call with the error
 * that [ErrorResponseMapper] makes of it (a `ServiceException` carrying the server's error code).
 */
class ServiceFactoryImpl(
    private val coroutineScope: CoroutineScope,
    private val moshi: Provider<Moshi>,
    private val okHttpClient: Provider<OkHttpClient>,
    private val defaultBaseUrl: String,
) : ServiceFactory() {

    override fun <T> create(clazz: Class<T>, configure: ServiceBuilder.() -> Unit): T {
        // The configure block runs once, here. The base URL and client steps are therefore fixed
        // for the whole life of the service.
        val builder = ServiceBuilder(defaultBaseUrl).apply(configure)
        // Each service gets one lazy client, shared by all its calls. With no steps it is the
        // provider's client itself; otherwise a derived builder applies the steps in order.
        // Kotlin's default lazy is synchronized, so concurrent first requests build it only once.
        val client = lazy {
            val base = okHttpClient.get()
            if (builder.clientSteps.isEmpty()) base
            else base.newBuilder().apply { builder.clientSteps.forEach { it() } }.build()
        }
        return Retrofit.Builder()
            .baseUrl(builder.url.let { if (it.endsWith("/")) it else "$it/" })
            .callFactory { request -> DeferredCall(rebased(request), client, coroutineScope) }
            .addConverterFactory(LazyMoshiConverterFactory(moshi))
            .addCallAdapterFactory(ErrorMappingCallAdapterFactory(ErrorResponseMapper(moshi)))
            .build()
            .create(clazz)
    }

    /** Whether [defaultBaseUrl] is the one that [BackendSettings] gave (the app's own factory). */
    private val followsSetting = defaultBaseUrl == BackendSettings.defaultBaseUrl

    /**
     * The URL as [BackendSettings] gives it now: a service built before a test or the start runner
     * pointed the app at its server (on another port) follows the setting on each request.
     */
    private fun rebased(request: Request): Request {
        val now = BackendSettings.defaultBaseUrl
        val url = request.url.toString()
        // The request is left as it is in three cases: the factory was built with a different base
        // URL (followsSetting is computed once, at construction), the setting has not changed, or
        // the URL is not under the default, as with a service that set its own baseUrl.
        return if (!followsSetting || now == defaultBaseUrl || !url.startsWith(defaultBaseUrl)) request
        else request.newBuilder().url(now + url.removePrefix(defaultBaseUrl)).build()
    }

    /** Converts with a Moshi taken from its provider on first use. */
    private class LazyMoshiConverterFactory(moshi: Provider<Moshi>) : Converter.Factory() {
        /**
         * Moshi is taken from its provider on the first converter lookup, which Retrofit makes
         * when a service method is first used.
         */
        private val delegate by lazy { MoshiConverterFactory.create(moshi.get()) }

        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit,
        ): Converter<ResponseBody, *>? = delegate.responseBodyConverter(type, annotations, retrofit)

        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit,
        ): Converter<*, RequestBody>? =
            delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }

    /** Wraps every Retrofit call (suspend functions included) in an [ErrorMappingCall]. */
    private class ErrorMappingCallAdapterFactory(private val mapper: ErrorResponseMapper) : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Returning null makes Retrofit ask the next factory, so only Call-typed return types
            // are wrapped.
            if (getRawType(returnType) != retrofit2.Call::class.java || returnType !is ParameterizedType) return null
            // nextCallAdapter skips this factory and finds the adapter that would otherwise handle
            // the type. Its adapted call is then wrapped, so error mapping sits on the outside.
            @Suppress("UNCHECKED_CAST")
            val next = retrofit.nextCallAdapter(this, returnType, annotations) as CallAdapter<Any?, retrofit2.Call<Any?>>
            return object : CallAdapter<Any?, retrofit2.Call<Any?>> {
                override fun responseType(): Type = next.responseType()
                override fun adapt(call: retrofit2.Call<Any?>): retrofit2.Call<Any?> = ErrorMappingCall(next.adapt(call), mapper)
            }
        }
    }

    /** Turns an unsuccessful response into the app's error instead of a body. */
    private class ErrorMappingCall<T>(
        private val delegate: retrofit2.Call<T>,
        private val mapper: ErrorResponseMapper,
    ) : retrofit2.Call<T> by delegate {
        /**
         * A Throwable returned by the mapper is used as the error. A ResourceControlException that
         * the mapper throws is used too. Any other exception falls back to the plain HttpException
         * that carries the response.
         */
        private fun error(response: retrofit2.Response<T>): Throwable {
            val httpException = HttpException(response)
            return try {
                mapper.mapError(response, httpException)
            } catch (mapped: ResourceControlException) {
                mapped
            } catch (unreadable: Exception) {
                httpException
            }
        }

        /**
         * Successful responses come back unchanged and unsuccessful ones throw the mapped error.
         * An IOException from the delegate passes straight through.
         */
        override fun execute(): retrofit2.Response<T> =
            delegate.execute().also { if (!it.isSuccessful) throw error(it) }

        override fun enqueue(callback: retrofit2.Callback<T>) {
            delegate.enqueue(object : retrofit2.Callback<T> {
                override fun onResponse(call: retrofit2.Call<T>, response: retrofit2.Response<T>) {
                    // The wrapper, not the delegate, is reported to the callback, so callers see
                    // the same call object that they enqueued.
                    if (response.isSuccessful) callback.onResponse(this@ErrorMappingCall, response)
                    else callback.onFailure(this@ErrorMappingCall, error(response))
                }

                override fun onFailure(call: retrofit2.Call<T>, t: Throwable) = callback.onFailure(this@ErrorMappingCall, t)
            })
        }

        override fun clone(): retrofit2.Call<T> = ErrorMappingCall(delegate.clone(), mapper)
    }

    /** A call whose real OkHttp call is made once the client exists. */
    private class DeferredCall(
        private val request: Request,
        private val client: Lazy<OkHttpClient>,
        private val scope: CoroutineScope,
    ) : Call {
        /**
         * delegate is set only once the client exists. Until then, cancel, isCanceled and timeout
         * rely on this object's own flags, and timeout returns Timeout.NONE.
         */
        @Volatile private var delegate: Call? = null
        @Volatile private var canceled = false
        @Volatile private var executed = false

        override fun request(): Request = request

        override fun execute(): Response {
            executed = true
            // A synchronous execute builds the client on the calling thread, unlike enqueue.
            return client.value.newCall(request).also { delegate = it }.execute()
        }

        override fun enqueue(responseCallback: Callback) {
            executed = true
            // The client is fetched on Dispatchers.IO inside the given scope, so the request
            // starts only while that scope is still active.
            scope.launch(Dispatchers.IO) {
                val call = try {
                    client.value.newCall(request).also { delegate = it }
                } catch (e: Exception) {
                    // Any failure to build the client reaches the callback as an IOException,
                    // because that is the only failure type OkHttp's Callback accepts. Exceptions
                    // of other kinds are wrapped in one.
                    responseCallback.onFailure(this@DeferredCall, e as? IOException ?: IOException(e))
                    return@launch
                }
                // A cancel that arrived while the client was being built is applied to the new
                // call before it is enqueued.
                if (canceled) call.cancel()
                call.enqueue(responseCallback)
            }
        }

        override fun cancel() {
            canceled = true
            delegate?.cancel()
        }

        override fun isExecuted(): Boolean = executed

        override fun isCanceled(): Boolean = canceled || delegate?.isCanceled() == true

        override fun timeout(): Timeout = delegate?.timeout() ?: Timeout.NONE

        /**
         * The clone reuses the same lazy client and scope but starts with no delegate and with the
         * cancel and execute flags cleared.
         */
        override fun clone(): Call = DeferredCall(request, client, scope)
    }
}
