/*
 * Holds one menu resource ID; its type byte 0x0e keeps it apart from every 0x0d layout ID.
 */
package com.brirato.yinge;

public final class R$menu {
  public static final int ucrop_menu_activity = 0x7f0e0000;

  private R$menu() {}
}
