// Stands in for the maker's SDK model OrderDetails (the SDK can't be had); the app's first-commit code only passes it along.
package com.ixravel.solosdk.api.models.objects;

public class OrderDetails {
}
