/*
 * The three vertical areas, top, middle and bottom, where a marquee can be shown.
 */
package com.brirato.yinge.video;

/**
 * 跑马灯显示区域
 */
public enum MarqueeView$MarqueeRegion {
  TOP,
  MIDDLE,
  BOTTOM
}
