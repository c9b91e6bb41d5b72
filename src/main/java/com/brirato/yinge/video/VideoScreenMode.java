/*
 * The two video screen modes, small inline and full screen, that can be passed to
 * BaseControlView.setScreenModeStatus.
 */
package com.brirato.yinge.video;

public enum VideoScreenMode {
    Small,
    Full
}
