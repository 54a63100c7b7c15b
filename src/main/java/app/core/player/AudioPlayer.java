package app.core.player;

import android.media.MediaPlayer;

import app.audio.contract.ControllerContract;
import app.core.audio.AudioSample;
import app.core.player.listener.PlaybackListener;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one recording at a time through MediaPlayer and tells its listeners (the records list,
 * the playback notification). The service locator holds the one player of the app.
 */
public class AudioPlayer implements ControllerContract, MediaPlayer.OnCompletionListener {
    public static final int STATE_STOPPED = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;

    public final List<PlaybackListener> listeners = new ArrayList<>();
    public MediaPlayer mediaPlayer;
    /** The file of the last track; it stays after a stop, so play can start it again. */
    public String path;
    public String name;
    public int state = STATE_STOPPED;

    public void addListener(PlaybackListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlaybackListener listener) {
        listeners.remove(listener);
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /**
     * Plays the file from its start; the paused track goes on where it was, and the track that
     * plays already goes on.
     */
    public void play(String path, String name) {
        if (path.equals(this.path) && state != STATE_STOPPED) {
            resume();
            return;
        }
        release();
        this.path = path;
        this.name = name;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Timber.e(e, "Cannot play %s", path);
            release();
            return;
        }
        state = STATE_PLAYING;
        for (PlaybackListener listener : new ArrayList<>(listeners)) {
            listener.onTrackChanged(new AudioSample(path, name));
            listener.onStarted();
            listener.onPlaying();
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            state = STATE_PAUSED;
            for (PlaybackListener listener : new ArrayList<>(listeners)) {
                listener.onPaused();
            }
        }
    }

    /** Goes on with the paused track; after a stop the last track starts again. */
    public void resume() {
        if (state == STATE_PAUSED) {
            mediaPlayer.start();
            state = STATE_PLAYING;
            for (PlaybackListener listener : new ArrayList<>(listeners)) {
                listener.onPlaying();
            }
        } else if (state == STATE_STOPPED && path != null) {
            play(path, name);
        }
    }

    public void stop() {
        if (state != STATE_STOPPED) {
            release();
            for (PlaybackListener listener : new ArrayList<>(listeners)) {
                listener.onStopped();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        stop();
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = STATE_STOPPED;
    }
}
