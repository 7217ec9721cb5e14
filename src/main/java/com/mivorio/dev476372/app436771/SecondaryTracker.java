/*
 * A tracker type with no fields, which other classes build only through the package-level byte
 * constructor.
 */
package com.mivorio.dev476372.app436771;

public final class SecondaryTracker {
    private SecondaryTracker() {
    }

    /**
     * Package-level route to the private constructor. The byte argument is ignored.
     */
    SecondaryTracker(byte b) {
        this();
    }
}
