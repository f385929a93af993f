/*
 * Defines how callers obtain Retrofit services: a Class plus a configure block that runs on a
 * fresh ServiceBuilder. The builder starts from the default base URL and collects client steps.
 * The reified overload only fills in the class from the expected type.
 */
package service

import okhttp3.OkHttpClient

/**
 * Builds the app's Retrofit services. The one class behind the names `service.ServiceFactory`,
 * `services.ServiceFactory`, `app.core.ServiceFactory` and `data.bridge.ServiceFactory` (their
 * callers import this one). A service points at the factory's default base URL unless its
 * [ServiceBuilder] sets another with [ServiceBuilder.baseUrl]; [okHttp] adds steps to its client.
 */
abstract class ServiceFactory {

    abstract fun <T> create(clazz: Class<T>, configure: ServiceBuilder.() -> Unit): T

    /** The service type is taken from the expected type: `val api: Api = factory.create { }`. */
    inline fun <reified T> create(noinline configure: ServiceBuilder.() -> Unit): T =
        create(T::class.java, configure)

    /** What one service overrides: its base URL and extra steps on its OkHttp client. */
    class ServiceBuilder(defaultBaseUrl: String) {
        var url: String = defaultBaseUrl
            private set
        // Steps are kept in the order they were added. ServiceFactoryImpl applies them in that
        // order to a copy of the shared client, and only when the list is not empty.
        internal val clientSteps = mutableListOf<OkHttpClient.Builder.() -> Unit>()

        fun baseUrl(url: String) {
            this.url = url
        }
    }
}

/** Adds a step to the client of this service only (e.g. an extra interceptor). */
fun ServiceFactory.ServiceBuilder.okHttp(step: OkHttpClient.Builder.() -> Unit) {
    clientSteps += step
}
