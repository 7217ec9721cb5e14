/*
 * Three scroll states, NONE, DOWN and UP, passed as an argument to banner show calls.
 */
package com.mivorio.dev476372.app436771;

public enum ScrollDirection {
   NONE,
   DOWN,
   UP
}
