/*
 * Supplies a string built by joining two values read from MyApp.getValue, for use as a lazy
 * initializer.
 */
package com.selvarel.notes.ui.feed.twitter

import com.selvarel.notes.ui.core.MyApp

object ConsumerKey : () -> String {
    override fun invoke(): String = MyApp.getValue("TK") + MyApp.getValue("KT8")
}
