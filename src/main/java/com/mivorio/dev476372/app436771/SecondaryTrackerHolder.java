/*
 * Holds one shared SecondaryTracker, which class initialization creates once, even when several
 * threads reach it.
 */
package com.mivorio.dev476372.app436771;

/**
 * Lazy holder of the secondary tracker, built when this class is first loaded.
 */
final class SecondaryTrackerHolder {
    public static final SecondaryTracker instance = new SecondaryTracker((byte) 0);
}
