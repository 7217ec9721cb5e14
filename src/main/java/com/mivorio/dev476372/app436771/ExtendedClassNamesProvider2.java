/*
 * Another subtype of ClassNamesProvider that declares no extra members.
 */
package com.mivorio.dev476372.app436771;

public interface ExtendedClassNamesProvider2 extends ClassNamesProvider {

}
