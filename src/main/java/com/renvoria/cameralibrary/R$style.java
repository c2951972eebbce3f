package com.renvoria.cameralibrary;

public final class R$style {
  public static final int video_detail_player = 2131886888;

  /**
   * Private, so this holder of style ids is never instantiated.
   */
  private R$style() {
  }
}
