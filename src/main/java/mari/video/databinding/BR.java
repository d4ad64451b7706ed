package mari.video.databinding;

/**
 * Binding variable and property ids of the video-call layouts. 0 is the id a whole-object change
 * arrives with. The tag list's item is its tag variable, so item and tag are one id.
 */
public final class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
    public static final int tag = 2;
    public static final int item = tag;
    public static final int count = 3;
    public static final int callEvent = 4;
    public static final int filterEnabled = 5;
    public static final int localVideoVisible = 6;
    public static final int elapsedText = 7;
    public static final int cameraOn = 8;
    public static final int videoPaused = 9;
    public static final int cameraSwitched = 10;
    public static final int remoteMuted = 11;
    public static final int pipEnabled = 12;
    public static final int localAudioMuted = 13;
    public static final int speakerOn = 14;
    public static final int audioEnabled = 15;
}
