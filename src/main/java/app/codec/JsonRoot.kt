package app.codec

/** The root of a JSON document that a [app.readonly.ReadOnlySource] reads from. */
abstract class JsonRoot
