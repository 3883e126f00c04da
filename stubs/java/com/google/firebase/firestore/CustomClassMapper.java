// Stands in for Cloud Firestore's class mapping (not served here): objects to fields by their getters, and back by
// setters (the chat's models have no public fields); @ServerTimestamp fields left null get the time of the write.
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class CustomClassMapper {
    private CustomClassMapper() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> toMap(Object object) {
        if (object instanceof Map) {
            return new HashMap<>((Map<String, Object>) object);
        }
        Map<String, Object> fields = new HashMap<>();
        try {
            for (Method getter : object.getClass().getMethods()) {
                String name = getter.getName();
                int start = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                if (start == 0 || name.length() == start || getter.getParameterCount() != 0
                        || Modifier.isStatic(getter.getModifiers()) || getter.getDeclaringClass() == Object.class) {
                    continue;
                }
                String property = Character.toLowerCase(name.charAt(start)) + name.substring(start + 1);
                Object value = getter.invoke(object);
                Field field = findField(object.getClass(), property);
                boolean serverTimestamp = field != null && field.isAnnotationPresent(ServerTimestamp.class);
                // A null @ServerTimestamp field gets the device's clock at the moment of the write
                // here, whereas Firestore fills in the server's time.
                fields.put(property, value == null && serverTimestamp ? new Date() : value);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not serialize object of type " + object.getClass().getName(), e);
        }
        return fields;
    }

    static <T> T toObject(Map<String, Object> fields, Class<T> valueType) {
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Object> entry : fields.entrySet()) {
                String property = entry.getKey();
                String setterName = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
                Method setter = null;
                for (Method method : valueType.getMethods()) {
                    if (method.getName().equals(setterName) && method.getParameterCount() == 1) {
                        setter = method;
                    }
                }
                if (setter != null) {
                    // Values reach the setter exactly as stored, with no type conversion. A
                    // property with no setter is skipped, while Firestore would also fill a public
                    // field of that name.
                    setter.invoke(object, entry.getValue());
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of type " + valueType.getName(), e);
        }
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
