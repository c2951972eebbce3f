package com.renvoria.cameralibrary;

public final class R$id {
  /**
   * The eleven view ids here are distinct. Callers inline these constants, so changing a value
   * means rebuilding them.
   */
  public static final int btnVideoPlayOrPause = 2131296434;

  public static final int cameraView = 2131296509;

  public static final int focusImageView = 2131296751;

  public static final int llVideoDetailPlayerBottom = 2131297063;

  public static final int recordInfo = 2131297751;

  public static final int sbVideoDetailPlayer = 2131297840;

  public static final int tvVideoPlayRemainTime = 2131298096;

  public static final int tvVideoPlayTime = 2131298097;

  public static final int videoPlayerView = 2131298353;

  public static final int waterMark = 2131298392;

  public static final int zoomSeekBar = 2131298443;

  private R$id() {
  }
}
