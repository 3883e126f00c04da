// Stands in for the maker's SDK model LoginOption (the SDK can't be had): how users sign in.
package com.ixravel.solosdk.api.models.objects;

public enum LoginOption {
    EMAIL, PHONE
}
