/*
 * Subtype of ClassNamesProvider that adds no members of its own.
 */
package com.mivorio.dev476372.app436771;

public interface ExtendedClassNamesProvider extends ClassNamesProvider {

}
