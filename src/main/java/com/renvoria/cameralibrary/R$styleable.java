package com.renvoria.cameralibrary;

public final class R$styleable {
  /**
   * Holds R$attr ids in index order, e.g. 0x7f04019d is focus_fail_id (2130968989).
   */
  public static final int[] FocusImageView = new int[] {
    0x7f04019d, 0x7f04019e, 0x7f04019f
  };

  /**
   * Each index must match its attribute's position in the array.
   */
  public static final int FocusImageView_focus_fail_id = 0;

  public static final int FocusImageView_focus_focusing_id = 1;

  public static final int FocusImageView_focus_success_id = 2;

  public static final int[] TempImageView = new int[] {
    0x7f040039
  };

  public static final int TempImageView_animat_id = 0;

  private R$styleable() {
  }
}
