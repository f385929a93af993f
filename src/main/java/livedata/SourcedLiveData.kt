package livedata

/** A live value fed from sources that are replaced as a whole (see `sources.setSource`). */
typealias SourcedLiveData<T> = app.livedata.ReactiveValue<T>
