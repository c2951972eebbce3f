package com.renvoria.cameralibrary;

public final class R$drawable {
  /**
   * Constant ints, so classes compiled against these ids keep the old values until they are
   * rebuilt.
   */
  public static final int focus_focus_failed = 2131230931;

  public static final int focus_focused = 2131230932;

  public static final int focus_focusing = 2131230933;

  public static final int ic_error = 2131230978;

  public static final int progressbar_bg = 2131231112;

  public static final int progressbar_thumb_record_mix = 2131231113;

  public static final int thumb_guide_tips_new = 2131231286;

  public static final int video_detail_player_pause = 2131231410;

  public static final int video_detail_player_start = 2131231411;

  private R$drawable() {
  }
}
