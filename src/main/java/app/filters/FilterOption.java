package app.filters;

/** One filter of the pre-made plans' delivery times: the hours [fromHour, toHour) it keeps, and whether it is on. */
public class FilterOption {
    public String id;
    public String name;
    public int fromHour;
    public int toHour;
    public boolean selected;

    /** True when a delivery time "HH:mm - HH:mm" starts within this option's hours. */
    public boolean keeps(String deliveryTime) {
        int hour = Integer.parseInt(deliveryTime.substring(0, deliveryTime.indexOf(':')).trim());
        return hour >= fromHour && hour < toHour;
    }
}
