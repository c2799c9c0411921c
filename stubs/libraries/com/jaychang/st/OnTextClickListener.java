/*
 * Stand-in for com.jaychang.st.OnTextClickListener (library com.jaychang:simpletext), which no
 * registry reachable here serves. Called by SimpleText.onClick's spans with the clicked text, its
 * range and the tag set with SimpleText.tag().
 */
package com.jaychang.st;

public interface OnTextClickListener {
    void onClicked(CharSequence text, Range range, Object tag);
}
