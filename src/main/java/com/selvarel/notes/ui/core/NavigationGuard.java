package com.selvarel.notes.ui.core;

/**
 * An interface to determine whether back navigation is allowed from a screen or not
 */
public interface NavigationGuard {
    /**
     * BaseFragment returns true; return false to block back navigation from a screen.
     */
    boolean isBackAllowed();
}
