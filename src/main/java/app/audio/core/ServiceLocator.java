/*
 * Hands out the app's shared services built from one Android context: settings, storage, the
 * database repository, the audio player, the codec engine, the presenter and the recorder. The
 * player, the presenter and three worker threads are cached in this locator's own fields. The data
 * sources and the recorder are cached in static instance fields of their classes, so repeated
 * getters return the same objects. The presenter runs on the recording and loading threads, and
 * the recorder runs on the loading and processing threads. releaseProcessor drops the cached
 * presenter so the next getAudioProcessor builds a fresh one.
 */
package app.audio.core;

import android.content.Context;

import app.audio.contract.ConfigContract;
import app.audio.contract.ControllerContract;
import app.voice.audio.core.listener.RecorderObserver;
import app.audio.contract.RecordsContract;
import app.audio.core.prefs.AppSettings;
import app.core.data.AudioStorage;
import app.audio.core.prefs.SettingsSource;
import app.core.data.database.DatabaseHolder;
import app.audio.data.db.FileDataSource;
import app.audio.data.db.LocalDataSource;
import app.audio.data.db.MetadataSource;
import app.audio.data.db.RecordingCache;
import app.core.data.database.RecordingDatabase;
import app.core.player.AudioPlayer;
import app.audio.engine.codec.AudioEngine;
import app.audio.engine.codec.FlacEngine;
import app.audio.engine.codec.M4aEngine;
import app.audio.engine.codec.Mp3Engine;
import app.audio.engine.codec.OggEngine;
import app.audio.engine.codec.OpusEngine;
import app.audio.engine.codec.ThreeGpEngine;
import app.audio.engine.codec.WavEngine;
import app.audio.engine.config.AppConfig;
import app.audio.engine.config.AppConfigImpl;
import app.core.contract.RecycleBinPresenter;
import app.core.recording.ListProvider;
import app.core.settings.PresenterContract;
import app.core.settings.RecordingPresenter;
import app.core.settings.TagsState;
import app.recorder.AudioRecorder;

public class ServiceLocator {
	public Context context;
	public RecordsContract storage;
	public ConfigContract config;
	public RecycleBinPresenter preferences;
	public PresenterContract processor;
	public ControllerContract controller;
	public ListProvider listProvider;
	public TagsState resultSink;

	public TaskThread defaultThread;
	public TaskThread writerThread;

	public TaskThread recordingThread;
	public TaskThread loadingThread;
	public TaskThread processingThread;


	public ServiceLocator(Context context) {
		this.context = context;
	}

	/**
	 * The static context is written on every call, before the holder's instance is read, so that
	 * read always follows the assignment.
	 */
	public AppConfig getAppConfig() {
		AppConfigImpl.context = context;
		return AppConfigImpl.Holder.instance;
	}

	public SettingsSource getSettings() {
		return AppSettings.getInstance(context);
	}

	/**
	 * Each call asks RecordingDatabase and RecordingCache for their instances and creates each of
	 * the three static data sources only while it is still null. It then hands all of them, plus
	 * storage and settings, to DatabaseHolder.getInstance.
	 */
	public DatabaseHolder getRecordingRepository() {
		RecordingDatabase recordingDatabase = getRecordingDataBase();
		RecordingCache recordingCache = RecordingCache.getInstance(this.context);
		/*The data sources below are created once and shared*/
		if (LocalDataSource.instance == null) {
			LocalDataSource.instance = new LocalDataSource(this.context);
		}
		if (FileDataSource.instance == null) {
			FileDataSource.instance = new FileDataSource(this.context);
		}
		if (MetadataSource.instance == null) {
			MetadataSource.instance = new MetadataSource(this.context);
		}
		return DatabaseHolder.getInstance(
				recordingDatabase,
				recordingCache,
				LocalDataSource.instance,
				FileDataSource.instance,
				MetadataSource.instance,
				getStorageProvider(),
				getSettings());
	}

	public AudioStorage getStorageProvider() {
		return AudioStorage.getInstance(context, getSettings());
	}

	/** The app's one audio player, kept in the controller slot; made on the first call. */
	public AudioPlayer getAudioPlayer() {
		// The cast below requires that nothing else is ever stored in controller; any other
		// ControllerContract there makes this throw ClassCastException.
		if (controller == null) {
			controller = new AudioPlayer();
		}
		return (AudioPlayer) controller;
	}

	public TaskThread getRecordingThread() {
		/*Lazy-Initialization*/
		if (recordingThread == null) {
			recordingThread = new TaskThread("RecordingTasks");
		}
		return recordingThread;
	}

	public TaskThread getLoadingThread() {
		if (loadingThread == null) {
			loadingThread = new TaskThread("LoadingTasks");
		}
		return loadingThread;
	}

	public RecordingDatabase getRecordingDataBase() {
		return RecordingDatabase.getInstance(context);
	}

	/**
	 * Matching is exact and case-sensitive: "mp3" yields the Mp3 engine, while "MP3" or "aac"
	 * reach the m4a fallback below. A null format makes the string switch throw
	 * NullPointerException.
	 */
	public AudioEngine getCodecForFormat() {
		// The cast requires getSettings to return an AppSettings.
		switch (((AppSettings) getSettings()).getRecordingFormat()) {
			case "wav":
				return WavEngine.Holder.instance;
			case "mp3":
				return Mp3Engine.Holder.instance;
			case "ogg":
				return OggEngine.Holder.instance;
			case "m4a":
				return M4aEngine.Holder.instance;
			case "flac":
				return FlacEngine.Holder.instance;
			case "3gp":
				return ThreeGpEngine.Holder.instance;
			case "opus":
				return OpusEngine.Holder.instance;
		}
		/*Unknown formats fall back to m4a*/
		return M4aEngine.Holder.instance;
	}


	/**
	 * Built on first use and cached in processor until releaseProcessor clears it; the recording
	 * and loading threads it receives are the same ones this locator hands to others.
	 */
	public PresenterContract getAudioProcessor() {
		if (processor == null) {
			processor = new RecordingPresenter(
					getRecordingRepository(),
					getStorageProvider(),
					getRecordingThread(),
					getLoadingThread(),
					getSettings());
		}
		return processor;
	}

	/**
	 * The codec, repository and threads are fetched on every call, yet only a call that finds
	 * AudioRecorder.instance null passes them to a new recorder. A format changed in settings
	 * later does not change the engine of a recorder already made.
	 */
	public RecorderObserver getAudioController() {
		AudioEngine audioEngine = getCodecForFormat();
		DatabaseHolder repository = getRecordingRepository();
		TaskThread loading = getLoadingThread();
		if (processingThread == null) {
			processingThread = new TaskThread("ProcessingTasks");
		}
		TaskThread processing = processingThread;
		SettingsSource settings = getSettings();
		/*One recorder is shared by the whole app*/
		if (AudioRecorder.instance == null) {
			// The second null check inside the lock keeps two threads that both passed the outer
			// check from each building a recorder.
			synchronized (AudioRecorder.class) {
				if (AudioRecorder.instance == null) {
					AudioRecorder.instance = new AudioRecorder(audioEngine, repository, loading, processing, settings);
				}
			}
		}
		return AudioRecorder.instance;
	}

	/**
	 * onDestroy runs before the field is cleared, and the next getAudioProcessor then builds a new
	 * presenter. The cast requires processor to be a RecordingPresenter, which is what
	 * getAudioProcessor stores.
	 */
	public void releaseProcessor() {
		if (processor != null) {
			((RecordingPresenter) processor).onDestroy();
			processor = null;
		}
	}
}
