// Stands in for the maker's SDK model CustomerCar (the SDK can't be had): the car a curbside order is brought to.
package com.ixravel.solosdk.api.models.objects.curbside;

public class CustomerCar {
    public Attributes attributes;

    public static class Attributes {
        public String plateNumber;
        public String carMakerId;
        public String carMakerImageUri;
        public String carMakerName;
        /** Hex colour, with or without '#'. */
        public String color;
    }
}
