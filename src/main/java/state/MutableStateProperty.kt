package state

/** [MutableStateDelegate] under the name the workout screens use. */
typealias MutableStateProperty<T> = MutableStateDelegate<T>
