/*
 * Listener for state changes, readiness, completion and int position updates.
 */
package app.audio.core;

public interface
AudioCallback {
	void onStateChanged(int state);

	void onPrepared();

	void onCompleted();

	void onPositionChanged(int position);
}
