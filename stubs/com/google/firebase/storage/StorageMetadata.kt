// Stand-in for com.google.firebase:firebase-storage (StorageMetadata), which no package registry
// serves. Written from this project's callers, which upload with default metadata only.
package com.google.firebase.storage

class StorageMetadata private constructor() {
    /**
     * No setters, unlike the library's Builder.
     */
    class Builder {
        fun build(): StorageMetadata = StorageMetadata()
    }
}
