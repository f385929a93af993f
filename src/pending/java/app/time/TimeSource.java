package app.time;

import app.zone.Zone;

/**
 * Root time type; every implementation must supply its Zone.
 */
public interface TimeSource {

	public Zone getZone ();

}
