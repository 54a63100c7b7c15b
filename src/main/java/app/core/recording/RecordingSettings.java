package app.core.recording;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import java.io.IOException;

/**
 * Playback controller of the full-screen player (not app.core.settings.RecordingSettings, the
 * Wi-Fi transfer connection): plays one file with a MediaPlayer, pauses, seeks and sets the speed.
 */
public class RecordingSettings {
	public final MediaPlayer player;
	public float speed = 1.0F;

	public RecordingSettings(String path) throws IOException {
		player = new MediaPlayer();
		player.setDataSource(path);
		player.prepare();
	}

	public void play() {
		player.start();
		applySpeed();
	}

	public void pause() {
		player.pause();
	}

	public void seekTo(int millis) {
		player.seekTo(millis);
	}

	/**
	 * A paused player keeps the speed for the next play(): giving a MediaPlayer a speed other
	 * than 0 would start it.
	 */
	public void setSpeed(float speed) {
		this.speed = speed;
		if (player.isPlaying()) {
			applySpeed();
		}
	}

	private void applySpeed() {
		player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public int getPosition() {
		return player.getCurrentPosition();
	}

	public int getDuration() {
		return player.getDuration();
	}

	public void release() {
		player.release();
	}
}
