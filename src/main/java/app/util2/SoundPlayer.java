/*
 * Wraps a SoundPool limited to one stream and loads one sound resource when it is built. An
 * app-wide instance is created from the application context by initInstance; until that is called,
 * getInstance returns null. playSound starts playback on a new thread.
 */
package app.util2;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import app.res.SoundResources;

import com.dralalin.libmaribase.base.MariBaseApp;

public class SoundPlayer {
    public final SoundPool soundPool;
    public static SoundPlayer INSTANCE;

    public SoundPlayer(Context context) {
        // Lollipop and later use the builder with the legacy music stream type; older versions use
        // the constructor taking max streams, stream type and a quality of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder sb = new SoundPool.Builder()
                    .setMaxStreams(1);// 设置允许同时播放的流的最大值
            AudioAttributes.Builder ab = new AudioAttributes.Builder();
            ab.setLegacyStreamType(AudioManager.STREAM_MUSIC);// 设置声音流的类型
            sb.setAudioAttributes(ab.build());// 设置AudioAttributes
            soundPool = sb.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }

        // Loading happens asynchronously, and the returned sound id is not kept; playSound takes
        // its id from the caller.
        soundPool.load(context, SoundResources.lucky, 1);
    }

    public static SoundPlayer getInstance() {
        return INSTANCE;
    }

    public static void initInstance(){
        if (INSTANCE == null) {
            INSTANCE = new SoundPlayer(MariBaseApp.Companion.getApplication());
        }
    }

    public void playSound(int soundId) {
        // Full volume on both channels, priority 1, loop 0 (play once), normal rate 1f.
        new Thread(() -> soundPool.play(soundId, 1, 1, 1, 0, 1f)).start();
    }
}
