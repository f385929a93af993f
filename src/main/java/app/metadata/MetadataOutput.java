/*
 * Declares the callback that receives each decoded Metadata item.
 */
package app.metadata;

import androidx.media3.common.Metadata;

public interface MetadataOutput {
    void onMetadata(Metadata metadata);
}
