/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.mivorio.dev476372.app436771;

public final class NullSentinel {
}
