/*
 * Extracts whatever data a resource carries, or null for Empty or absent data.
 */
package app.resource

fun <T> Resource<T>.getDataOrNull(): T? = when (val resource = this) {
    is Resource.Success -> resource.data
    is Resource.Loading -> resource.data
    is Resource.Error -> resource.data
    is Resource.Empty -> null
}
