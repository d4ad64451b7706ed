/*
 * Runs as a foreground service that downloads gift assets through the shared GiftDownloader,
 * driven by an int "action" extra. Action 0 starts or resumes, 1 cancels the current download but
 * keeps the service, and 2 cancels and stops it. The static running flag, set in onCreate and
 * cleared in onDestroy, lets pauseDownload and startDownload send commands only to a live service.
 * startDownloadIfMissing launches the service when an affordable gift has no cached file. The
 * downloader's complete callback calls stopSelf.
 */
package com.dralalin.libmarigift.downloadUtils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.dralalin.libmaribase.base.MariBaseApp;
import com.dralalin.libmarigift.data.model.MariGiftModel;

import app.base.ActivityStack;
import gift.download.GiftDownloader;
import app.util2.NetworkUtils;
import app.gift.store.GiftStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MariGiftDownloadService extends Service {
    public class NetStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to connectivity-change broadcasts. The current activity serves as the
            // Context for the command, and nothing is sent when no activity is on top.
            if (intent.getAction().equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE")) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Activity activity = ActivityStack.Companion.getInstance().currentActivity();
                    if (activity != null) {
                        startDownload(activity);
                    }
                } else {
                    Activity activity = ActivityStack.Companion.getInstance().currentActivity();
                    if (activity != null) {
                        pauseDownload(activity);
                    }
                }
            }
        }
    }

    /**
     * Kept static so the static helpers can tell whether an instance exists; it is true between
     * onCreate and onDestroy.
     */
    public static boolean running;
    /**
     * Built from the application package name when the class loads; for example, a package "a.b"
     * gives the channel "a.b_downloadservice".
     */
    public static final String channelId = MariBaseApp.Companion.getApplication().getPackageName() + "_downloadservice";
    public GiftDownloader downloader;
    /**
     * Only complete reacts; the per-gift callbacks are left empty.
     */
    public GiftDownloader.DownloadListener downloadListener = new GiftDownloader.DownloadListener() {
        @Override
        public void onDownloadStart(@Nullable MariGiftModel gift) {

        }

        @Override
        public void onDownloadSuccess(@Nullable String path, @Nullable MariGiftModel gift) {

        }

        @Override
        public void onDownloadError(@Nullable MariGiftModel gift, int code) {

        }

        @Override
        public void onProgress(@Nullable MariGiftModel gift, int progress) {

        }

        @Override
        public void complete() {
            stopSelf();
        }
    };
    public NetStateReceiver netStateReceiver;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returns early when the service is not running, so a pause never creates the service just to
     * cancel nothing.
     */
    public static void pauseDownload(Context context) {
        if (!running) {
            return;
        }
        startServiceCompat(context, new Intent(context, MariGiftDownloadService.class).putExtra("action", 1));
    }

    public static void startDownload(Context context) {
        if (!running) {
            return;
        }
        startServiceCompat(context, new Intent(context, MariGiftDownloadService.class).putExtra("action", 0));
    }

    /**
     * A gift counts as missing only if its diamond price does not exceed balance and
     * getCachedFiles returns an array whose first entry is null; a null array skips the gift. With
     * balance 100, a gift costing 150 is skipped, while one costing 80 with no cached file starts
     * the service. The intent carries no list, because action 0 reloads every gift from GiftStore.
     */
    public static void startDownloadIfMissing(Context context, List<MariGiftModel> gifts, long balance) {
        if (gifts == null || gifts.size() == 0) {
            return;
        }
        List<MariGiftModel> missingGifts = new ArrayList<>();
        for (MariGiftModel gift : gifts) {
            if (balance < gift.getDiamonds()) continue;
            File[] files = GiftDownloader.Companion.getCachedFiles(gift);
            if (files == null) continue;
            if (files[0] == null) {
                missingGifts.add(gift);
            }
        }
        if (missingGifts.size() == 0) return;
        startServiceCompat(context, new Intent(context, MariGiftDownloadService.class).putExtra("action", 0));
    }

    /**
     * From Android O onward the service is started through startForegroundService, which requires
     * the startForeground call made in onCreate.
     */
    public static void startServiceCompat(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Creates the downloader and registers the listener only once, so repeated action 0 commands
     * don't add the listener twice.
     */
    public final void initDownloader() {
        if (downloader == null) {
            downloader = GiftDownloader.Companion.getInstance();
            downloader.ensureCacheDir();
            downloader.addListener(downloadListener);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        NotificationManager notificationManager = (NotificationManager) MariBaseApp.Companion.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when missing, so later starts reuse the existing one.
            if (notificationManager.getNotificationChannel(channelId) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "Download service", NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                notificationChannel.enableLights(false);
                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(false);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            Notification.Builder builder = new Notification.Builder(getApplicationContext(), channelId);
            // Promotes the service to the foreground right away, as startForegroundService
            // requires; older versions skip this and run as a plain started service.
            startForeground(1, builder.build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloader != null) {
            // Detaches the listener so the shared downloader no longer calls stopSelf on a
            // destroyed service.
            downloader.removeListener(downloadListener);
        }
        running = false;
        // Exceptions from stopping the foreground or unregistering the receiver are swallowed;
        // running is already false by this point.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            }
            if (netStateReceiver != null) {
                unregisterReceiver(netStateReceiver);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without an action, does nothing; START_NOT_STICKY means the system
        // won't recreate the service after killing it.
        if (intent == null || !intent.hasExtra("action")) {
            return START_NOT_STICKY;
        }
        // Any value other than 0, 1 or 2 matches no case and simply returns START_NOT_STICKY.
        switch (intent.getIntExtra("action", -1)) {
            case 0:
                List<MariGiftModel> list = GiftStore.instance.getAllGifts();
                if (list != null && !list.isEmpty()) {
                    initDownloader();
                    // All stored gifts are queued each time; whether gifts already cached or
                    // already queued get skipped is left to the downloader.
                    downloader.enqueueGifts(list);
                }
                // If a download is already running, the new queue is left for it to work through.
                // Otherwise the callbacks and the cancelled flag are reset before the next gift is
                // taken, and an empty queue stops the service.
                if (downloader != null && !downloader.isDownloading()) {
                    downloader.clearCallbacks();
                    downloader.setCancelled(false);
                    MariGiftModel gift = downloader.pollNext();
                    if (gift != null) {
                        downloader.getFileOrDownload(gift);
                    } else {
                        stopSelf();
                    }
                }
                break;
            case 1:
                GiftDownloader giftDownloader = this.downloader;
                if (giftDownloader != null) {
                    // Cancels the active download but leaves the service alive, so a later action
                    // 0 can resume.
                    giftDownloader.cancelDownload();
                }
                break;
            case 2:
                GiftDownloader giftDownloader2 = this.downloader;
                if (giftDownloader2 != null) {
                    giftDownloader2.cancelDownload();
                }
                stopSelf();
                break;
        }
        return START_NOT_STICKY;
    }
}
