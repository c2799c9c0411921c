/*
 * Supplies a string built by joining two other values read from MyApp.getValue, for use as a lazy
 * initializer.
 */
package com.selvarel.notes.ui.feed.twitter

import com.selvarel.notes.ui.core.MyApp

object ConsumerSecret : () -> String {
    override fun invoke(): String = MyApp.getValue("TS") + MyApp.getValue("ST9")
}
