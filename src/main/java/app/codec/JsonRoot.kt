package app.codec

/** The root of a JSON document: one of the read-only values ([app.readonly.ReadOnlyMap], [app.readonly.Label]). */
typealias JsonRoot = app.readonly.Value
