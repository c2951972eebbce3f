package com.renvoria.cameralibrary;

public final class R$color {
  /**
   * Constant int: callers inline it, so edits here need them rebuilt.
   */
  public static final int common_title_bg = 2131099762;

  public static final int main_menu_bg = 2131099852;

  public static final int video_playter_bg = 2131100119;

  private R$color() {
  }
}
