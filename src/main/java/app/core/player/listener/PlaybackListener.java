package app.core.player.listener;

import app.core.audio.AudioSample;

/**
 * Events of the audio player, in the order a track goes through them: changed, started, playing,
 * paused, stopped.
 */
public interface PlaybackListener {
    void onStarted();

    void onTrackChanged(AudioSample audioSample);

    void onProgress(long millis);

    void onSeek(long millis);

    void onPlaying();

    void onPaused();

    void onStopped();
}
