package app.core.presenter;

import com.fenlatec.sound.voicerecorder.Activity.HomePageRecordActivity;

/**
 * The home screen's presenter: records into a new file and hands the saved recording to the
 * screen.
 */
public interface HomePresenter {
    void attachView(HomePageRecordActivity view);

    /** Stops a recording that still runs (it is saved) and lets go of the screen. */
    void detachView();

    void startRecording();

    void pauseRecording();

    void resumeRecording();

    void stopRecording();

    /** Works out the waveform of each stored recording that has none yet. */
    void checkWaveforms();
}
