/*
 * Declares one accessor, getZone, which returns a Health Connect Metadata object.
 */
package app.time;

import androidx.health.connect.client.records.metadata.Metadata;

public interface TimeSource {

	public Metadata getZone ();

}
