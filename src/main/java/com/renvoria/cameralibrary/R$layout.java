package com.renvoria.cameralibrary;

public final class R$layout {
  public static final int cameracontainer = 2131493023;

  /**
   * Constant id that callers inline; the private constructor below blocks instances.
   */
  public static final int video_bottom_bar = 2131493355;

  private R$layout() {
  }
}
