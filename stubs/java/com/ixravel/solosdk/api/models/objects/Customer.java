// Stands in for the maker's SDK model Customer (the SDK can't be had): the signed-in user (AppSession getUser()/getCustomer()).
package com.ixravel.solosdk.api.models.objects;

public class Customer {
    private String id;
    private Attributes attributes;

    public String getId() { return id; }
    public Attributes getAttributes() { return attributes; }

    public static class Attributes {
        private String firstName;
        private String lastName;
        private String email;
        /** Local number with its leading 0. */
        private String mobile;
        private String gender;
        private String location;

        public String getFirstName() { return firstName; }
        public String getLastName() { return lastName; }
        public String getEmail() { return email; }
        public String getMobile() { return mobile; }
        public String getGender() { return gender; }
        public String getLocation() { return location; }
    }
}
