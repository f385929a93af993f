/*
 * Declares only the tag; each key must itself put it into equality.
 */
package navigation.keys

/**
 * A key carrying a tag (usually a random UUID) that takes part in its equality, so that two keys
 * with the same arguments are still separate screens, each with its own scope.
 */
interface TaggedKey {
    val tag: String
}
