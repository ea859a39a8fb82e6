package com.talrabex.commons.utils;

import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.util.Collection;

import org.apache.commons.lang3.ArrayUtils;

public class CollectionsUtils {
    private static final String TAG = "CollectionsUtils";

    /**
     * Returns "" for a null or empty array; null items are written as "null". For example, {a, b,
     * c} with ", " gives "a, b, c".
     */
    public static <T> String arrayToString(T[] itemsArray, String delimiter) {
        String text = "";
        if (itemsArray != null && itemsArray.length >= 1) {
            StringBuilder builder = new StringBuilder();

            int index = 0;
            for (T item : itemsArray) {
                builder.append(item);
                // The delimiter goes between items only, never after the last one.
                if (index < itemsArray.length - 1) {
                    builder.append(delimiter);
                }
                index++;
            }

            text = builder.toString();
        }
        return text;
    }

    public static <T> String arrayToString(T[] itemsArray) {
        return arrayToString(itemsArray, ", ");
    }

    /**
     * Same joining rule as arrayToString; size() is read on every pass, so the collection must not
     * change while it is being joined.
     */
    public static String listToString(Collection itemsList, String delimiter) {
        String text = "";
        if (itemsList != null && !itemsList.isEmpty()) {
            StringBuilder builder = new StringBuilder();

            int index = 0;
            for (Object item : itemsList) {
                builder.append(item);
                if (index < itemsList.size() - 1) {
                    builder.append(delimiter);
                }
                index++;
            }

            text = builder.toString();
        }
        return text;
    }

    public static String listToString(Collection itemsList) {
        return listToString(itemsList, ", ");
    }

    /**
     * Returns "" when the argument is null or is not an array. Primitive arrays are boxed first,
     * so an int[] {1, 2} gives "1, 2".
     */
    public static <T> String arrayObjectToString(Object array) {
        Object[] objects = arrayToObjectArray(array);
        return objects == null ? "" : arrayToString(objects);
    }

    @Nullable
    private static Object[] arrayToObjectArray(Object object) {
        // Each primitive array type needs its own branch because an int[] cannot be cast to
        // Object[]. Any other array is already an Object[].
        if (object == null || !object.getClass().isArray()) {
            return null;
        } else if (object instanceof int[]) {
            return ArrayUtils.toObject((int[]) object);
        } else if (object instanceof byte[]) {
            return ArrayUtils.toObject((byte[]) object);
        } else if (object instanceof char[]) {
            return ArrayUtils.toObject((char[]) object);
        } else if (object instanceof long[]) {
            return ArrayUtils.toObject((long[]) object);
        } else if (object instanceof float[]) {
            return ArrayUtils.toObject((float[]) object);
        } else if (object instanceof short[]) {
            return ArrayUtils.toObject((short[]) object);
        } else if (object instanceof double[]) {
            return ArrayUtils.toObject((double[]) object);
        } else if (object instanceof boolean[]) {
            return ArrayUtils.toObject((boolean[]) object);
        } else {
            return (Object[]) object;
        }
    }


    /**
     * Adds the specified element at the beginning of the specified array and returns a new array that
     * contains the items of the given array and that new item all of them of type T.
     *
     * @param array The array to add the item.
     * @param item  The item to add to the array.
     * @return The new array with <code>item</code> item.
     */

    public static <T> T[] addItemToArrayStart(T[] array, T item) {
        return addItemToArray(array, item, 0);
    }

    /**
     * Adds the specified element at the end of the specified array and returns a new array that
     * contains the items of the given array and that new item all of them of type T.
     *
     * @param array The array to add the item.
     * @param item  The item to add to the array.
     * @return The new array with <code>item</code> item.
     */

    public static <T> T[] addItemToArrayEnd(T[] array, T item) {
        // The array must not be null here, because its length is read before the null check in
        // addItemToArray.
        return addItemToArray(array, item, array.length);
    }

    /**
     * Adds the specified element to the given index in the specified array and returns a new array that
     * contains the items of the given array and that new item all of them of type T.
     *
     * @param array:   The array to add the item.
     * @param item:    The item to add to the array.
     * @param atIndex: The index where to insert the item.
     * @return The new array with <code>item</code> item.
     */

    public static <T> T[] addItemToArray(T[] array, T item, int atIndex) {

        // A null array gives null, and an index outside 0..length returns the same array unchanged
        // rather than throwing.
        if (array == null) {
            return null;
        } else {

            if (atIndex < 0 || atIndex > array.length) {
                return array;
            }

            int newLength = array.length + 1;

            // The component type comes from the source array's runtime class, so the existing
            // elements always fit in the new array.
            @SuppressWarnings("unchecked")
            T[] newArray = (T[]) Array.newInstance(array.getClass().getComponentType(), newLength);

            int oldArrayIndex = 0;

            // oldArrayIndex falls one behind newArrayIndex once the insert slot has passed. For
            // example, inserting at index 1 into {a, b} gives {a, item, b}.
            for (int newArrayIndex = 0; newArrayIndex < newLength; newArrayIndex++) {
                if (newArrayIndex == atIndex) {
                    newArray[newArrayIndex] = item;
                }
                else {
                    newArray[newArrayIndex] = array[oldArrayIndex];
                    oldArrayIndex++;
                }
            }

            return newArray;

        }
    }
}
