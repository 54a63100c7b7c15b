/*
 * Keeps PlaybackService's notification in step with playback events. Track changes and stops call
 * the service's updateNotification. Playing and paused edit the small and big views in place, set
 * slot 2 in stateHolder and post the notification again under id 101. Start, progress and seek
 * events are ignored.
 */
package app.core.service;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.service.PlaybackService;

import app.core.audio.AudioSample;
import app.core.player.listener.PlaybackListener;

public class PlaybackNotificationListener implements PlaybackListener {
    public final PlaybackService service;

    public PlaybackNotificationListener(PlaybackService playbackService) {
        this.service = playbackService;
    }

    /**
     * Does nothing; the notification changes only on playing, paused, a track change or a stop.
     */
    @Override
    public void onStarted() {
    }

    @Override
    public void onTrackChanged(AudioSample audioSample) {
        this.service.updateNotification();
    }

    @Override
    public void onProgress(long j) {
    }

    @Override
    public void onSeek(long j) {
    }

    @Override
    public void onPlaying() {
        PlaybackService playbackService = this.service;
        // Both views must exist. If either is still null, nothing is changed, no notify is made
        // and the stateHolder flag keeps its old value.
        if (playbackService.smallView != null && playbackService.bigView != null) {
            playbackService.smallView.setTextViewText(R.id.txt_recording_progress_small, playbackService.getResources().getString(R.string.notification_file_playing));
            this.service.bigView.setTextViewText(R.id.txt_recording_progress, playbackService.getResources().getString(R.string.notification_file_playing));
            // While playing, the button shows the pause icon; onPaused sets the play icon.
            this.service.bigView.setImageViewResource(R.id.btn_recording_pause, R.drawable.icn_notification_pause);
            this.service.stateHolder.setState(2, true);
            // Posting under the same id 101 replaces the shown notification instead of adding a
            // second one.
            this.service.notificationManager.notify(101, playbackService.notification);
        }
    }

    @Override
    public void onPaused() {
        PlaybackService playbackService = this.service;
        if (playbackService.smallView != null && playbackService.bigView != null) {
            playbackService.smallView.setTextViewText(R.id.txt_recording_progress_small, playbackService.getResources().getString(R.string.notification_file_paused));
            this.service.bigView.setTextViewText(R.id.txt_recording_progress, playbackService.getResources().getString(R.string.notification_file_paused));
            this.service.bigView.setImageViewResource(R.id.btn_recording_pause, R.drawable.icn_notification_play);
            // Clears the same slot that onPlaying sets to true.
            this.service.stateHolder.setState(2, false);
            this.service.notificationManager.notify(101, playbackService.notification);
        }
    }

    @Override
    public void onStopped() {
        this.service.updateNotification();
    }
}
