package app.audio.engine.codec;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

import com.fenlatec.sound.voicerecorder.VRApplication;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.audio.core.prefs.AppSettings;
import app.voice.audio.core.codec.record.AudioDataListener;
import app.voice.audio.core.sample.AudioSample;
import timber.log.Timber;

/**
 * Capture shared by the engines: AudioRecord is read on a background thread and the PCM written
 * as a 16-bit WAV file (captureFile), whose header is filled in when the recording stops; then
 * save() makes the output from it.
 */
public abstract class CaptureEngine implements AudioEngine {
	public AudioDataListener listener;
	public final Object lock = new Object();
	public volatile boolean ready = true;
	public volatile boolean recording = false;
	public volatile boolean paused = false;
	public Session session;

	/** The WAV file the PCM of a recording into output goes to. */
	protected abstract File captureFile(File output) throws IOException;

	/** Called on the capture thread once the WAV is complete; ends with saved(output). */
	protected abstract void save(File wav, File output, int sampleRate, int channels, int bitrate);

	@Override
	public void setListener(AudioDataListener listener) {
		this.listener = listener;
	}

	@Override
	public void start(File output, AppSettings settings) throws IOException {
		Session session = new Session(output, settings);
		session.audioRecord.startRecording();
		this.session = session;
		ready = false;
		paused = false;
		recording = true;
		post(() -> listener.onFileCreated(output));
		post(() -> listener.onReady());
		new Thread(session, "AudioCapture").start();
	}

	@Override
	public void pause() {
		synchronized (lock) {
			if (!recording || paused) {
				return;
			}
			paused = true;
		}
		session.audioRecord.stop();
	}

	@Override
	public void resume() {
		synchronized (lock) {
			if (!recording || !paused) {
				return;
			}
			session.audioRecord.startRecording();
			paused = false;
			lock.notifyAll();
		}
	}

	@Override
	public void stop() {
		synchronized (lock) {
			recording = false;
			paused = false;
			lock.notifyAll();
		}
	}

	@Override
	public void release() {
		if (recording) {
			stop();
		}
	}

	@Override
	public boolean isReady() {
		return ready;
	}

	@Override
	public boolean isRecording() {
		return recording;
	}

	@Override
	public boolean isPaused() {
		return paused;
	}

	/** Reports the finished file and lets the next recording start. */
	protected void saved(File output) {
		post(() -> {
			ready = true;
			listener.onFileSaved(output);
		});
	}

	protected static void post(Runnable runnable) {
		VRApplication.handler.post(runnable);
	}

	/** The 44-byte header of a 16-bit PCM WAV file holding dataSize bytes. */
	public static byte[] wavHeader(int sampleRate, int channels, long dataSize) {
		byte[] header = new byte[44];
		putText(header, 0, "RIFF");
		putInt(header, 4, (int) (36 + dataSize));
		putText(header, 8, "WAVE");
		putText(header, 12, "fmt ");
		putInt(header, 16, 16);
		putShort(header, 20, 1);
		putShort(header, 22, channels);
		putInt(header, 24, sampleRate);
		putInt(header, 28, sampleRate * channels * 2);
		putShort(header, 32, channels * 2);
		putShort(header, 34, 16);
		putText(header, 36, "data");
		putInt(header, 40, (int) dataSize);
		return header;
	}

	private static void putText(byte[] bytes, int offset, String text) {
		for (int i = 0; i < text.length(); i++) {
			bytes[offset + i] = (byte) text.charAt(i);
		}
	}

	private static void putShort(byte[] bytes, int offset, int value) {
		bytes[offset] = (byte) value;
		bytes[offset + 1] = (byte) (value >> 8);
	}

	private static void putInt(byte[] bytes, int offset, int value) {
		putShort(bytes, offset, value);
		putShort(bytes, offset + 2, value >> 16);
	}

	/**
	 * One recording: the AudioRecord, its effects, the WAV being written and the settings read at
	 * its start. Its run() is the capture loop.
	 */
	public class Session implements Runnable {
		public final File output;
		public final File wav;
		public final int sampleRate;
		public final int channels;
		public final int bitrate;
		/** Linear factor of the stored gain in dB. */
		public final double gain;
		public final boolean skipSilence;
		/** Buffers whose peak stays below this count as silence. */
		public final int silenceLevel;
		/** Silence longer than this is not written. */
		public final long silenceMicros;
		/** Samples per buffer: a tenth of a second, one waveform bar. */
		public final int chunk;
		public final AudioRecord audioRecord;
		public NoiseSuppressor noiseSuppressor;
		public AcousticEchoCanceler echoCanceler;
		public final RandomAccessFile out;

		public Session(File output, AppSettings settings) throws IOException {
			this.output = output;
			this.sampleRate = settings.getSampleRate();
			this.channels = settings.getChannels() == 2 ? 2 : 1;
			this.bitrate = settings.getBitrate();
			this.gain = Math.pow(10, settings.getGain() / 20.0);
			this.skipSilence = settings.isSilenceSkip();
			// sensitivity 1 to 10 is that many percent of full scale
			this.silenceLevel = settings.getSensitivity() * 32767 / 100;
			this.silenceMicros = settings.getSilenceThreshold() * 1000000L;
			this.chunk = sampleRate / 10 * channels;

			int channelConfig = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
			int minSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
			// the stored source codes 0, 1 and 5 are MediaRecorder.AudioSource DEFAULT, MIC and CAMCORDER
			this.audioRecord = new AudioRecord(settings.getAudioSource(), sampleRate, channelConfig,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, chunk * 2 * 2));
			if (settings.isNoiseReduction() && NoiseSuppressor.isAvailable()) {
				noiseSuppressor = NoiseSuppressor.create(audioRecord.getAudioSessionId());
				if (noiseSuppressor != null) {
					noiseSuppressor.setEnabled(true);
				}
			}
			if (settings.isEchoCancelEnabled() && AcousticEchoCanceler.isAvailable()) {
				echoCanceler = AcousticEchoCanceler.create(audioRecord.getAudioSessionId());
				if (echoCanceler != null) {
					echoCanceler.setEnabled(true);
				}
			}

			this.wav = captureFile(output);
			this.out = new RandomAccessFile(wav, "rw");
			out.setLength(0);
			out.write(wavHeader(sampleRate, channels, 0));
		}

		@Override
		public void run() {
			short[] buffer = new short[chunk];
			byte[] bytes = new byte[chunk * 2];
			long frames = 0;
			long quiet = 0;
			try {
				while (true) {
					synchronized (lock) {
						while (paused && recording) {
							lock.wait();
						}
						if (!recording) {
							break;
						}
					}
					int read = audioRecord.read(buffer, 0, buffer.length);
					if (read < 0) {
						Timber.e("AudioRecord read failed: %d", read);
						break;
					}
					if (read == 0) {
						continue;
					}
					int peak = 0;
					for (int i = 0; i < read; i++) {
						int value = buffer[i];
						if (gain != 1) {
							value = (int) Math.max(-32768, Math.min(32767, value * gain));
							buffer[i] = (short) value;
						}
						peak = Math.max(peak, Math.min(32767, Math.abs(value)));
					}
					long bufferMicros = (long) (read / channels) * 1000000L / sampleRate;
					if (skipSilence && peak < silenceLevel) {
						quiet += bufferMicros;
					} else {
						quiet = 0;
					}
					if (!skipSilence || quiet <= silenceMicros) {
						for (int i = 0; i < read; i++) {
							bytes[i * 2] = (byte) buffer[i];
							bytes[i * 2 + 1] = (byte) (buffer[i] >> 8);
						}
						out.write(bytes, 0, read * 2);
						frames += read / channels;
						long duration = frames * 1000000L / sampleRate;
						int level = peak;
						post(() -> listener.onFinished(duration, level, output));
					}
					AudioSample sample = new AudioSample(peak, frames * 1000000L / sampleRate);
					post(() -> listener.onSample(sample));
				}
			} catch (IOException | InterruptedException e) {
				Timber.e(e);
			}
			recording = false;
			paused = false;
			audioRecord.stop();
			audioRecord.release();
			if (noiseSuppressor != null) {
				noiseSuppressor.release();
			}
			if (echoCanceler != null) {
				echoCanceler.release();
			}
			try {
				long dataSize = out.length() - 44;
				out.seek(0);
				out.write(wavHeader(sampleRate, channels, dataSize));
				out.close();
			} catch (IOException e) {
				Timber.e(e);
			}
			save(wav, output, sampleRate, channels, bitrate);
		}
	}
}
