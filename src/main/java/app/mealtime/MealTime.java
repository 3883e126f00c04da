package app.mealtime;

import java.util.List;

/** A meal of the day that a pre-made plan delivers, with the delivery time slots it offers ("HH:mm - HH:mm"). */
public class MealTime {
    public String id;
    public String name;
    public List<String> deliveryTimes;
}
