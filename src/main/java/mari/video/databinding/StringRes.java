/*
 * Two int constants, copied by the compiler into any class that reads them.
 */
package mari.video.databinding;

public final class StringRes {
  public static final int lucky = 2131820544;

  public static final int mari_video_call_voice = 2131820545;
}
