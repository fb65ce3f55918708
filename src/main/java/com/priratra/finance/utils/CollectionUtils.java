/*
 * newArrayList copies the given elements, in order, into a new ArrayList sized exactly for them.
 */
package com.priratra.finance.utils;

import java.util.ArrayList;
import java.util.Collections;

public class CollectionUtils {

    /**
     * The method only reads the varargs array.
     */
    @SafeVarargs
    public static <E> ArrayList<E> newArrayList(E... elements) {
        ArrayList<E> list = new ArrayList<E>(elements.length);
        Collections.addAll(list, elements);
        return list;
    }
}
