/*
 * Stand-in for com.jaychang.st.Range (library com.jaychang:simpletext), which no registry
 * reachable here serves. A [from, to) character range of a SimpleText.
 */
package com.jaychang.st;

public class Range {
    public final int from;
    public final int to;

    Range(int from, int to) {
        this.from = from;
        this.to = to;
    }
}
