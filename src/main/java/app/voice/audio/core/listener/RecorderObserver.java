package app.voice.audio.core.listener;

/**
 * The shared recorder as the service locator hands it out.
 */
public interface RecorderObserver {
    boolean isPrepared();

    boolean isRecording();

    void stopIfRecording();
}
