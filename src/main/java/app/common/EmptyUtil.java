/*
 * Null-or-empty checks overloaded by argument type. Java chooses the overload from the static type
 * at compile time, so the same object can be judged differently depending on how its variable is
 * declared.
 */
package app.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class EmptyUtil {

    /**
     * 为null或者长度为0时，判断为空
     */
    public static <T> boolean isEmpty(T t) {
        boolean isEmpty;

        // This overload is the fallback for any type: a CharSequence is empty at length 0, and
        // anything else only when it is null, so an empty list held in an Object variable counts
        // as not empty.
        if (t instanceof CharSequence) {
            isEmpty = ((CharSequence) t).length() == 0;
        } else {
            isEmpty = isNull(t);
        }

        return isEmpty;
    }

    public static <T> boolean isEmpty(Collection<T> array) {
        boolean isEmpty;

        if (isNull(array) || array.size() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        return isEmpty;
    }

    /**
     * This overload is more specific than the Collection one, so ArrayList arguments land here and
     * get the same result.
     */
    public static <T> boolean isEmpty(ArrayList<T> array) {
        boolean isEmpty;

        if (isNull(array) || array.size() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        return isEmpty;
    }

    public static <K, V> boolean isEmpty(Map<K, V> map) {
        boolean isEmpty;

        if (isNull(map) || map.size() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        return isEmpty;
    }

    public static <T> boolean isEmpty(T array[]) {
        boolean isEmpty;

        if (isNull(array) || array.length == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        return isEmpty;
    }


    /**
     * There is no Map overload of isNotEmpty, so a Map argument resolves here and only null counts
     * as empty, even for a map with no entries.
     */
    public static <T> boolean isNotEmpty(T t) {
        return !isEmpty(t);
    }

    public static <T> boolean isNull(T t) {
        return null == t;
    }

    public static <T> boolean isNotEmpty(Collection<T> t) {
        return !isEmpty(t);
    }

    public static <T> boolean isNotEmpty(T[] t) {
        return !isEmpty(t);
    }

}
