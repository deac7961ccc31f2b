/*
 * getValue fills a class only through one-argument setters, never public fields as Firebase also
 * does, and fails with IllegalArgumentException rather than Firebase's DatabaseException.
 */
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for Firebase's DataSnapshot: a copy of one node of the in-memory tree. */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(value instanceof Map ? ((Map<?, ?>) value).get(name) : null);
    }

    public boolean exists() {
        return value != null;
    }

    /**
     * Children come in string key order, so "10" comes before "9", whereas Firebase puts
     * integer-like keys first in numeric order.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object name : ((Map<?, ?>) value).keySet()) {
                children.add(child((String) name));
            }
        }
        return children;
    }

    /** Numbers come back as the asked type; a node comes back as that class, filled through its setters. */
    public <T> T getValue(Class<T> type) {
        return (T) convert(value, type);
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null || type.isInstance(value)) {
            return value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Integer.class || type == int.class) return number.intValue();
            if (type == Double.class || type == double.class) return number.doubleValue();
            if (type == Long.class || type == long.class) return number.longValue();
        }
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Can't convert " + value + " to " + type.getName());
        }
        try {
            Object bean = type.getConstructor().newInstance();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                String name = (String) e.getKey();
                String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                for (Method method : type.getMethods()) {
                    if (method.getName().equals(setter) && method.getParameterCount() == 1) {
                        method.invoke(bean, convert(e.getValue(), method.getParameterTypes()[0]));
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't make " + type.getName() + ": " + e);
        }
    }
}
