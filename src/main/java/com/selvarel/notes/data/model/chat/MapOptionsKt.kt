/*
 * Reads typed values out of untyped maps, returning an empty map, empty string, zero or false when
 * data or a key is missing.
 */
package com.selvarel.notes.data.model.chat

import java.util.HashMap

/**
 * Returns a fresh empty map for null or any non-HashMap input.
 */
@Suppress("UNCHECKED_CAST")
fun toHashMap(data: Any?): HashMap<String, Any?> = if (data != null && data is HashMap<*, *>) data as HashMap<String, Any?> else hashMapOf()

fun HashMap<String, Any?>.optString(key: String): String {
    return if (contains(key)) {
        get(key) as String
    } else {
        ""
    }
}

/**
 * A String stored under the key yields 0 rather than being parsed.
 */
fun HashMap<String, Any?>.optLong(key: String): Long {
    return if (contains(key)) {
        if (get(key) is String)
            0
        else
            get(key) as Long
    } else {
        0
    }
}

/**
 * A String stored under the key yields false rather than being parsed.
 */
fun HashMap<String, Any?>.optBool(key: String): Boolean {
    return if (contains(key)) {
        if (get(key) is String)
            false
        else
            get(key) as Boolean
    } else {
        false
    }
}
