package app.core.audio;

/**
 * The track a player has loaded, as PlaybackListener.onTrackChanged reports it.
 */
public class AudioSample {
    public final String path;
    public final String name;

    public AudioSample(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
