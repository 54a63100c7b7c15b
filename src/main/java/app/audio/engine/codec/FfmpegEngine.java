package app.audio.engine.codec;

import java.io.File;
import java.io.IOException;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import timber.log.Timber;

/**
 * Records into a temporary WAV file and, when the recording stops, has the FFmpeg wrapper turn it
 * into the output (its format follows the output's extension) with the stored bitrate, sample
 * rate and channels. The temporary file is deleted once the conversion succeeded; after a failure
 * it is kept and nothing is reported as saved.
 */
public abstract class FfmpegEngine extends CaptureEngine {

	@Override
	protected File captureFile(File output) throws IOException {
		return File.createTempFile("record", ".wav");
	}

	/** The wrapper's arguments for converting wav into output. */
	protected String[] arguments(File wav, File output, int sampleRate, int channels, int bitrate) {
		return new String[]{"-i", wav.getAbsolutePath(), "-b:a", String.valueOf(bitrate),
				"-ar", String.valueOf(sampleRate), "-ac", String.valueOf(channels), output.getAbsolutePath()};
	}

	@Override
	protected void save(File wav, File output, int sampleRate, int channels, int bitrate) {
		FFmpeg.executeAsync(arguments(wav, output, sampleRate, channels, bitrate), new ExecuteCallback() {
			@Override
			public void apply(long executionId, int returnCode) {
				if (returnCode == 0) {
					wav.delete();
					saved(output);
				} else {
					Timber.e("Converting %s to %s failed: %d", wav, output, returnCode);
					ready = true;
				}
			}
		});
	}
}
