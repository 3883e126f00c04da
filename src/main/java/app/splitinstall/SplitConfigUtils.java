/*
 * Classifies split APK names. isConfigSplit is true for a name that starts with "config." or
 * contains ".config.". stripConfigSuffix returns the base name in front of ".config.". The
 * constructor and the static block create their values without keeping them.
 */
package app.splitinstall;

import android.content.Context;

import app.logging.SplitInstallTag;

public final class SplitConfigUtils {
    public static final int INITIAL_STATE = 0;

    public static String stripConfigSuffix(String splitName) {
        String result;
        if (splitName.startsWith("config.")) {
            result = "";
        } else {
            // A limit of 2 splits at the first ".config." only. Example: "feature.config.en" gives
            // "feature", and a name without ".config." comes back whole.
            result = splitName.split("\\.config\\.", 2)[0];
        }

        return result;
    }

    public static boolean isConfigSplit(String splitName) {
        boolean result;
        if (!splitName.startsWith("config.") && !splitName.contains(".config.")) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    public SplitConfigUtils(Context context) {
        context.getPackageName();
    }

    static {
        new SplitInstallTag("SplitInstallInfoProvider");
    }
}
