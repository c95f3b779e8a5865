/*
 * Callbacks a location manager uses to report connecting and disconnecting.
 */
package com.zalrinex.core.location;

public interface ILocationManagerConnectedListener {
    void locationManagerConnected();
    void locationManagerDisconnected();
}
