package com.renvoria.cameralibrary;

public final class R$attr {
  /**
   * R$styleable.TempImageView holds this id as 0x7f040039.
   */
  public static final int animat_id = 2130968633;

  public static final int focus_fail_id = 2130968989;

  public static final int focus_focusing_id = 2130968990;

  public static final int focus_success_id = 2130968991;

  private R$attr() {
  }
}
