package delegates

/** A screen field kept in the saved instance state, under the name the workout screen uses. */
typealias InstanceState<T> = ValueDelegate<T>
