/*
 * Wraps the app's shared audio player in a foreground service with a custom playback notification.
 * onCreate creates the low-importance channel on API 26 and later, takes the player from the
 * service locator and registers a PlaybackNotificationListener on it. onStartCommand dispatches on
 * the intent action: pause toggles between pause and resume, close stops the player and the
 * service, and any other action rebuilds the notification and enters the foreground. The
 * notification's buttons send intents back to this same service, and onDestroy removes the
 * listener that onCreate added.
 */
package com.fenlatec.sound.voicerecorder.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;

import app.core.player.AudioPlayer;
import app.core.service.PlaybackNotificationListener;

/**
 * Shows the playback notification (id 101) for the app's audio player while it plays, with a
 * pause/play button and a close button. Started with ACTION_START when playback starts; the
 * notification's buttons come back as ACTION_PAUSE and ACTION_CLOSE.
 */
public class PlaybackService extends Service {
    /**
     * onStartCommand compares these strings exactly, and any action that matches none of them,
     * null included, takes the start branch.
     */
    public static final String ACTION_START = "com.fenlatec.sound.voicerecorder.playback.START";
    public static final String ACTION_PAUSE = "com.fenlatec.sound.voicerecorder.playback.PAUSE";
    public static final String ACTION_CLOSE = "com.fenlatec.sound.voicerecorder.playback.CLOSE";
    public static final String CHANNEL_ID = "playback";
    /**
     * startForeground and notify both use this id, so every rebuild replaces the foreground
     * notification in place instead of adding a second one.
     */
    public static final int NOTIFICATION_ID = 101;

    public AudioPlayer player;
    public PlaybackNotificationListener playbackListener;
    public NotificationManager notificationManager;
    public Notification notification;
    public RemoteViews smallView;
    public RemoteViews bigView;
    /**
     * updateNotification writes slot 2 before anything reads it, so the progress text and the
     * pause icon of one build always agree.
     */
    public final StateHolder stateHolder = new StateHolder();

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction(ACTION_START);
        return intent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A notification posted on CHANNEL_ID needs this channel on API 26 and later;
            // IMPORTANCE_LOW shows it without sound.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.playback_channel), NotificationManager.IMPORTANCE_LOW));
        }
        player = VRApplication.serviceLocator.getAudioPlayer();
        playbackListener = new PlaybackNotificationListener(this);
        // Each service instance adds exactly one listener here, and onDestroy removes that same
        // object.
        player.addListener(playbackListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null action, which falls through to the start branch and shows the
        // notification.
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_PAUSE.equals(action)) {
            // The one button toggles: it pauses while playing and resumes otherwise, and the icon
            // follows at the next rebuild.
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.resume();
            }
        } else if (ACTION_CLOSE.equals(action)) {
            player.stop();
            // Passing true also removes the notification with the foreground state.
            stopForeground(true);
            stopSelf();
        } else {
            // The notification field must be built before startForeground reads it; it is null
            // until the first updateNotification.
            updateNotification();
            startForeground(NOTIFICATION_ID, notification);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        player.removeListener(playbackListener);
        super.onDestroy();
    }

    /** Builds the notification anew for the player's track and state, and posts it. */
    public void updateNotification() {
        // The playing state is read once per build, so the text and the icon come from the same
        // snapshot.
        stateHolder.setState(2, player.isPlaying());
        String progress = getString(stateHolder.states[2] ? R.string.notification_file_playing : R.string.notification_file_paused);
        smallView = new RemoteViews(getPackageName(), R.layout.notification_playback_small);
        smallView.setTextViewText(R.id.txt_recording_name_small, player.name);
        smallView.setTextViewText(R.id.txt_recording_progress_small, progress);
        bigView = new RemoteViews(getPackageName(), R.layout.notification_playback);
        bigView.setTextViewText(R.id.txt_recording_name, player.name);
        bigView.setTextViewText(R.id.txt_recording_progress, progress);
        bigView.setImageViewResource(R.id.btn_recording_pause,
                stateHolder.states[2] ? R.drawable.icn_notification_pause : R.drawable.icn_notification_play);
        bigView.setOnClickPendingIntent(R.id.btn_recording_pause, actionIntent(ACTION_PAUSE));
        bigView.setOnClickPendingIntent(R.id.btn_recording_close, actionIntent(ACTION_CLOSE));
        notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.icn_notification_play)
                .setCustomContentView(smallView)
                .setCustomBigContentView(bigView)
                .setOngoing(true)
                .build();
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    private PendingIntent actionIntent(String action) {
        Intent intent = new Intent(this, PlaybackService.class);
        intent.setAction(action);
        // Both actions use request code 0, but their Intents differ by action and so get separate
        // PendingIntents; FLAG_IMMUTABLE is required when targeting API 31 and later.
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** On/off states of the notification by slot; slot 2 is on while playback runs. */
    public static class StateHolder {
        /**
         * Three slots, all false at the start; the shown code writes only slot 2.
         */
        public final boolean[] states = new boolean[3];

        /**
         * A slot outside 0 to 2 throws ArrayIndexOutOfBoundsException.
         */
        public void setState(int slot, boolean on) {
            states[slot] = on;
        }
    }
}
