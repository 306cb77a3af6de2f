package com.teltenor.kaptanSoap;

import java.util.Map;

/**
 * Lookups over the envelope's class map.
 */
public class Helper {

    /**
     * The first key whose value equals the given one, or null.
     */
    public static <T, E> T getKeyByValue(Map<T, E> map, Object value) {
        for (Map.Entry<T, E> entry : map.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
