package com.mivorio.dev476372.app436771;

public final class NonInstantiable {
    private NonInstantiable() {
    }

    /**
     * Package-level route to the private constructor. The byte argument is ignored.
     */
    NonInstantiable(byte b) {
        this();
    }
}
