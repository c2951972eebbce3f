package com.renvoria.cameralibrary;

public final class R$anim {
  public static final int focusview_show = 2130772001;

  /**
   * Private, so this holder of animation ids is never instantiated.
   */
  private R$anim() {
  }
}
