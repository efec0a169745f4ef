package com.evsafen.ui.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** List helpers that read public fields by name. */
public class JieArrayListTools {

    public static <T> ArrayList<T> arrayToList(T[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }

    public static Object getObjectByKey(String key, Object value, List<?> list) {
        for (Object object : list) {
            if (matches(object, key, value)) {
                return object;
            }
        }
        return null;
    }

    public static <T> ArrayList<T> getObjectArrayListByKey(String key, Object value, List<T> list) {
        ArrayList<T> result = new ArrayList<>();
        for (T object : list) {
            if (matches(object, key, value)) {
                result.add(object);
            }
        }
        return result;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> ArrayList<T> orderByKeyList(String key, List<T> list) {
        ArrayList<T> result = new ArrayList<>(list);
        Collections.sort(result, (a, b) -> ((Comparable) getValue(a, key)).compareTo(getValue(b, key)));
        return result;
    }

    public static void swap(List<?> list, int i, int j) {
        Collections.swap(list, i, j);
    }

    private static boolean matches(Object object, String key, Object value) {
        return String.valueOf(getValue(object, key)).equals(String.valueOf(value));
    }

    private static Object getValue(Object object, String key) {
        try {
            return object.getClass().getField(key).get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
