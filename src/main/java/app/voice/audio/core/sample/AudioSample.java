package app.voice.audio.core.sample;

/**
 * The level of one captured buffer.
 */
public class AudioSample {
    /** Highest absolute sample value of the buffer, 0 to 32767. */
    public final int peak;
    /** Microseconds written to the file so far. */
    public final long duration;

    public AudioSample(int peak, long duration) {
        this.peak = peak;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "AudioSample{peak=" + peak + ", duration=" + duration + "}";
    }
}
