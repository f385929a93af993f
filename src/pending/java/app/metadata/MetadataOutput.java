package app.metadata;

import b5.s0_2;

/**
 * Called by MetadataRenderer, on the output looper's thread when one is given.
 */
public interface MetadataOutput {
    void onMetadata(s0_2 metadata);
}
