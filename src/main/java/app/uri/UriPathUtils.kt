package app.uri

/**
 * Returns the part of [uri] that follows the [path] element, without a leading slash,
 * or null when [uri] doesn't contain [path].
 */
fun trimToPath(uri: String, path: String): String? {
    // Matching ignores case, but the trim uses path.length, so the returned text keeps the uri's
    // original case.
    if (!uri.startsWith(path, ignoreCase = true)) {
        val startOfPath = uri.indexOf(path, ignoreCase = true)
        return if (startOfPath != -1) {
            // Recurses once from the first match, which then starts with path and is trimmed
            // below.
            trimToPath(uri.substring(startOfPath), path)
        } else {
            null
        }
    }
    return uri.substring(path.length).removePrefix("/")
}

/**
 * Returns the next part of a URI after the specified path element.
 */
fun firstSegmentAfter(uri: String, path: String): String? {
    // Unlike trimToPath, this match is case-sensitive.
    if (!uri.contains(path)) {
        return null
    }
    return uri.substring(uri.indexOf(path) + path.length)
        .split("/")
        .run { if (isEmpty()) null else get(0) }
}
