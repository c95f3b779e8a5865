/*
 * Declares start and stop with a connection listener, current-location lookup, and
 * coordinate-to-Address lookup.
 */
package com.zalrinex.core.location;

public interface ILocationManager {
    Address getAddress(Location locationCoordinates);
    Location getLocation();
    void start(ILocationManagerConnectedListener listener);
    void stop();
}
