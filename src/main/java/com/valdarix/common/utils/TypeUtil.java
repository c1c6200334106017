/*
 * Gives an object's toString text, so the integer 5 becomes 5.
 */
package com.valdarix.common.utils;

public class TypeUtil {
    /** null 仍为 null */
    public static String ObjectToString(Object value) {
        return value == null ? null : value.toString();
    }
}
