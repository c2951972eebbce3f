package com.renvoria.cameralibrary;

public final class R$dimen {
  /**
   * Constant int: callers copy this value when they are compiled.
   */
  public static final int videodetails_textsize_time = 2131165802;

  private R$dimen() {
  }
}
