// Stand-in for com.zhuinden:simple-stack (ScopeKey), which no package registry serves.
package com.zhuinden.simplestack

/**
 * A key that owns a scope: services bound for it live as long as a key with the same scope tag
 * is in the history.
 */
interface ScopeKey {
    fun getScopeTag(): String
}
