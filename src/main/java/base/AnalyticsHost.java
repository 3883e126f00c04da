/*
 * Declares one call that logs a named event with string attributes, a label and a number.
 */
package base;

import java.util.HashMap;

/** Logs analytics events. */
public interface AnalyticsHost {
    void logEventAttributesMetric(String event, HashMap<String, String> attributes, String label, double value);
}
