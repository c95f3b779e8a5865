/*
 * Implements the location interface with no behaviour: both lookups return null and start never
 * calls the listener, so callers must handle null.
 */
package com.zalrinex.core.location;

public class MockLocationManager implements ILocationManager{

    @Override
    public Address getAddress(Location locationCoordinates) {
        return null;
    }

    @Override
    public Location getLocation() {
        return null;
    }

    @Override
    public void start(ILocationManagerConnectedListener listener) {}

    @Override
    public void stop() {}
}
