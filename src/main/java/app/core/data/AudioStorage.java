package app.core.data;

import android.content.Context;

import app.audio.core.prefs.AppSettings;
import app.audio.core.prefs.SettingsSource;

import app.util.AppUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The recordings' files: the recordings folder from the stored storage path, new file names by the
 * stored naming format, removing files and the recycle bin. A recording in the recycle bin is the
 * file {@code <dir>/.trash/<name>.del} (AppUtils.originalName gives the original back).
 */
public class AudioStorage {
    public static volatile AudioStorage instance;

    public final AppSettings settings;
    /** The recordings folder. */
    public File directory;

    public AudioStorage(SettingsSource settings) {
        this.settings = (AppSettings) settings;
        this.directory = new File(this.settings.getStoragePath());
    }

    /** The shared storage; the folder is read from the settings again on every call. */
    public static AudioStorage getInstance(Context context, SettingsSource settings) {
        if (instance == null) {
            synchronized (AudioStorage.class) {
                if (instance == null) {
                    instance = new AudioStorage(settings);
                }
            }
        }
        instance.directory = new File(instance.settings.getStoragePath());
        return instance;
    }

    /**
     * A new file in the recordings folder (made when missing). Naming format "record": the name
     * prefix and a counter, e.g. "Record 3.m4a"; "date": the date and time (AppUtils.fileDateTime); "timestamp":
     * both, e.g. "Record 3_2024-03-05_14-07-31.m4a". The counter is the lowest from 1 that no file
     * in the folder or its recycle bin uses.
     */
    public File createRecordFile(String extension) {
        directory = new File(settings.getStoragePath());
        directory.mkdirs();
        int format = AppUtils.namingFormatIndex(settings.getNamingFormat());
        String name;
        if (format == 1) {
            name = AppUtils.fileDateTime();
        } else {
            String prefix = settings.getCustomFileName().trim();
            String start = prefix.isEmpty() ? "" : prefix + " ";
            String[] names = directory.list();
            String[] trashed = new File(directory, ".trash").list();
            int counter = 1;
            while (inUse(names, start + counter) || inUse(trashed, start + counter)) {
                counter++;
            }
            name = format == 2 ? start + counter + "_" + AppUtils.fileDateTime() : start + counter;
        }
        return new File(directory, name + "." + extension);
    }

    private static boolean inUse(String[] names, String stem) {
        if (names != null) {
            for (String name : names) {
                if (name.startsWith(stem + ".") || name.startsWith(stem + "_")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void removeFile(String path) {
        new File(path).delete();
    }

    /**
     * Moves a deleted recording's file into the recycle bin beside it and returns its new path, or
     * null when it could not be moved. A bin that already holds the stored trash size of files first
     * loses the ones it has held longest, for good.
     */
    public String moveToTrash(String path) {
        File file = new File(path);
        File trash = new File(file.getParentFile(), ".trash");
        trash.mkdirs();
        File[] held = trash.listFiles();
        Arrays.sort(held, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i <= held.length - settings.getTrashSize(); i++) {
            held[i].delete();
        }
        File trashed = new File(trash, file.getName() + ".del");
        if (!AppUtils.moveFile(file, trashed)) {
            return null;
        }
        // the time it entered the bin
        trashed.setLastModified(System.currentTimeMillis());
        return trashed.getAbsolutePath();
    }
}
