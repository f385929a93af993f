/*
 * Wraps a value or an error in a Resource and passes it to emitValue, so both must run in a
 * coroutine.
 */
package app.resource

/** Emits [data] as a successful result. */
suspend fun <T> ResourceLiveData<T>.emitSuccess(data: T) {
    emitValue(Resource.Success(data))
}

/** Emits [error] as a failed result that keeps no data. */
suspend fun <T> ResourceLiveData<T>.emitFailure(error: Throwable) {
    emitValue(Resource.Error(error))
}
