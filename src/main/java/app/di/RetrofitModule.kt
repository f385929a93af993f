/*
 * Module that creates the two Moshi adapter factories. Each call returns a new instance, and both
 * are typed Any, so the factory classes pass them on as Object.
 */
package app.di

import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectIdAdapterFactory
import si.garratia.impactwrap.common.retrofit.moshi.adapters.SkipBadObjectsAdapterFactory

/**
 * Module of the Moshi adapter factories the service converters rely on for the annotated list
 * fields of the API models: @SkipBadObjects lists drop elements that fail to parse, @ObjectId lists
 * drop repeated ids.
 */
open class RetrofitModule {
    open fun converterFactory(): Any = SkipBadObjectsAdapterFactory()

    open fun callAdapterFactory(): Any = ObjectIdAdapterFactory()
}
