// Stand-in for Google Play services Location (com.google.android.gms:play-services-location), which needs Google Play services at run time and so cannot run here.
package com.google.android.gms.location;

import java.util.Collection;

/** The location requests whose settings are checked by SettingsClient, which only checks that location is on. */
public final class LocationSettingsRequest {

    public static final class Builder {

        public Builder addAllLocationRequests(Collection<LocationRequest> collection) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public Builder setNeedBle(boolean value) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
