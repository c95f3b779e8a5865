/*
 * Holds an immutable address lookup result: either the full set of address fields or an error
 * message, and in both cases the coordinates passed to the constructor.
 */
package com.zalrinex.core.location;

public class Address{

    public final String addressLine;
    public final String city;

    public final String state;

    public final String country;

    public final String postalCode;
    public final String knownName;

    public final Location locationCoordinates;
    
    /**
     * Null when built with the address fields; set only by the two-argument error constructor,
     * which leaves every address field null, so callers can test it to tell the two cases apart.
     */
    public final String error;

    public Address(String addressLine, String city, String state, String country, String postalCode, String knownName, Location locationCoordinates) {
        this.addressLine = addressLine;
        this.city = city;
        this.state = state;
        this.country = country;
        this.postalCode = postalCode;
        this.knownName = knownName;
        this.locationCoordinates = locationCoordinates;
        this.error = null;
    }

    public Address(String error, Location locationCoordinates) {
        this.addressLine = null;
        this.city = null;
        this.state = null;
        this.country = null;
        this.postalCode = null;
        this.knownName = null;
        this.locationCoordinates = locationCoordinates;
        this.error = error;
    }
}
