/*
 * Keeps a countdown going across calls by storing its start time in KvStore under "countdown_time"
 * and working out the seconds left from it. It also formats seconds as hh:mm:ss and drives one
 * shared CountDownTimer that writes that text into a TextView once a second. The static
 * countdownTimer is shared state, and startCountdown cancels any earlier timer before making a new
 * one.
 */
package app.util2;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.util.store.KvStore;

import java.lang.ref.WeakReference;

/**
 * 倒计时工具
 */
public class CountdownUtil {
    public static CountDownTimer countdownTimer;

    public static CountDownTimer getCountdownTimer() {
        return countdownTimer;
    }

    /**
     * 获取倒计时的剩余时长
     *
     * @param intervalSec 总时长，秒级
     * @return 剩余的时长
     */
    public static int getRemainingSeconds(int intervalSec) {
        // An interval of zero returns at once and never reads or writes the stored timestamp.
        if (intervalSec == 0) {
            return 0;
        }

        KvStore kvStorageUtil = KvStore.INSTANCE;
        String countdownTime = kvStorageUtil.getString("countdown_time");

        // The first call records the current time and reports the full interval.
        if (countdownTime.isEmpty()) {
            kvStorageUtil.putString("countdown_time", String.valueOf(System.currentTimeMillis()));
            return intervalSec;
        }
        Long timestamp = Long.parseLong(kvStorageUtil.getString("countdown_time"));

        // Elapsed milliseconds become whole seconds by truncation; with interval 60 and a start
        // 25.9 s ago this gives 60 - 25 = 35.
        int remainingSec = intervalSec - Integer.parseInt(String.valueOf((System.currentTimeMillis() - timestamp) / 1000));
        // Past the end, for example 70 s into a 60 s interval, the stored time is cleared and 60
        // returned, so the next call starts a new countdown.
        if (remainingSec < 0) {
            kvStorageUtil.putString("countdown_time", "");
            return intervalSec;
        }

        return remainingSec;
    }

    /**
     * 格式化倒计时显示文案
     *
     * @param intervalSec 剩余的秒数
     * @return 格式化后的文案
     */
    public static String formatDuration(Long intervalSec) {
        StringBuffer sb = new StringBuffer();

        // 计算小时数、分钟数和秒数
        // interval  以秒为单位
        long hours = intervalSec / 3600;
        // For 3725 s this gives hours 1 → "01:", minutes 125/60 = 2 → "02:", seconds 5 → "05", so
        // "01:02:05"; 100 hours or more print with three digits.
        sb.append((hours < 10 ? "0" : "") + hours + ":");

        long minutes = (intervalSec % 3600) / 60;
        sb.append((minutes < 10 ? "0" : "") + minutes + ":");

        long remainingSeconds = (intervalSec % 3600) % 60;
        sb.append((remainingSeconds < 10 ? "0" : "") + remainingSeconds);

        return sb.toString();
    }

    public static void startCountdown(Long intervalMills, TextView countdownText) {
        // Held weakly so the running timer does not keep the view alive.
        WeakReference<TextView> weakCountdownText = new WeakReference<>(countdownText);

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        countdownTimer = new CountDownTimer(intervalMills, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 在onTick方法中更新UI显示剩余时间
                String text = formatDuration(millisUntilFinished / 1000);

                TextView textView = weakCountdownText.get();
                if (textView != null) {
                    textView.setText(text);
                }
            }

            @Override
            public void onFinish() {
                getCountdownTimer().cancel();
            }
        }.start();
    }


    /**
     * 取消倒计时
     */
    public static void cancelCountdown() {
        // Stops the timer but leaves the field set; the next startCountdown cancels it again
        // before replacing it.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }
}
