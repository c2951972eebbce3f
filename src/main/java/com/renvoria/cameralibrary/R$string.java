package com.renvoria.cameralibrary;

public final class R$string {
  public static final int Files = 2131820544;

  public static final int Image = 2131820545;

  public static final int Thumbnail = 2131820546;

  public static final int Video = 2131820547;

  public static final int app_name = 2131820579;

  /**
   * Private, so this class only carries constant string ids.
   */
  private R$string() {
  }
}
