// Stand-in for com.zhuinden:simple-stack (Bundleable), which no package registry serves.
package com.zhuinden.simplestack

import com.zhuinden.statebundle.StateBundle

/**
 * A scoped or global service whose state the backstack saves with [Backstack.toBundle] and hands
 * back through [fromBundle] when its scope is built again after process death.
 */
interface Bundleable {
    fun toBundle(): StateBundle

    fun fromBundle(bundle: StateBundle?)
}
