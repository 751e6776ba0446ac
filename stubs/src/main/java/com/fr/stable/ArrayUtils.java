// Stand-in for the host program that loads this plug-in: array helpers.
package com.fr.stable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayUtils {

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static List toList(Object[] array) {
        return array == null ? new ArrayList() : new ArrayList(Arrays.asList(array));
    }

    /**
     * A new array of the input's component type with the element appended.
     */
    public static Object[] add(Object[] array, Object element) {
        Object[] result = (Object[]) Array.newInstance(array.getClass().getComponentType(), array.length + 1);
        System.arraycopy(array, 0, result, 0, array.length);
        result[array.length] = element;
        return result;
    }
}
