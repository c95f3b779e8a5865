package com.zalrinex.core.location;

/**
 * The coordinates of a point, as Address and ILocationManager hand them on; no caller reads a
 * member of it.
 */
public class Location {
}
