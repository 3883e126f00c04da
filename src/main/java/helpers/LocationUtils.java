package helpers;

import session.AppSession;

/** The user's position as kept in the session. */
public final class LocationUtils {
    private LocationUtils() {
    }

    /** True when the session holds a position (latitude and longitude both numbers). */
    public static boolean isLocationAvailable() {
        String latitude = AppSession.getInstance().getLatitude();
        String longitude = AppSession.getInstance().getLongitude();
        if (latitude == null || longitude == null) {
            return false;
        }
        try {
            Double.parseDouble(latitude);
            Double.parseDouble(longitude);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
