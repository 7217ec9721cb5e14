/*
 * Names of playback states, compared with a broadcast's extra through name().
 */
package com.mivorio.dev476372.app436771;

/**
 * The playback state an audio service broadcasts, by name.
 */
public enum PlaybackState {
   Paused
}
