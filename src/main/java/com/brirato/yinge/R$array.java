/*
 * Holds the IDs of three array resources, with type byte 0x03 and indices 0 through 2.
 */
package com.brirato.yinge;

public final class R$array {
  public static final int exo_playback_speeds = 0x7f030000;

  public static final int exo_speed_multiplied_by_100 = 0x7f030001;

  public static final int message_type = 0x7f030002;

  private R$array() {
  }
}
