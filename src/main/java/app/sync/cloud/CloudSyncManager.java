package app.sync.cloud;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.dropbox.core.v2.DbxClientV2;
import com.fenlatec.sound.voicerecorder.VRApplication;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.fenlatec.sound.voicerecorder.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import app.audio.core.prefs.AppSettings;
import app.audio.core.prefs.SettingsSource;
import app.core.data.database.DatabaseHolder;
import app.voice.audio.core.data.db.Recording;
import app.util.AppUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Picks one uploader when built: Google Drive if an account is signed in, otherwise Dropbox if a
 * token is stored. It then uploads unsynced recordings one at a time.
 */
public class CloudSyncManager {
    public Context context;
    public SettingsSource preferences;

    public FileUploader uploader;
    /** The Drive uploader, which the chain goes back to after each recording's Dropbox copy. */
    public FileUploader driveUploader;

    public CloudSyncManager(Context context) {
        this.context = context;
        preferences = VRApplication.serviceLocator.getSettings();

        // Read the signed-in Google account from the sign-in storage
        e.h.b.b.b.e.d.c.o googlePlusHelper;
        e.h.b.b.b.e.d.c.o alternate = googlePlusHelper = e.h.b.b.b.e.d.c.o.b(this.context);
        GoogleSignInAccount account;
        // The account field is read under the helper's own lock.
        synchronized (googlePlusHelper) {
            account = alternate.b_4;
        }

        if (account != null) {
            Timber.d("DEBUG : YES GOOGLE");
            // Credential for the Drive file scope, bound to the signed-in account
            GoogleAccountCredential credential =
                    GoogleAccountCredential.usingOAuth2(
                            this.context, Collections.singleton("https://www.googleapis.com/auth/drive.file"));

            Account acc = account.getAccount();
            credential.setSelectedAccount(acc);

            Drive.Builder builder = new Drive.Builder(
                    AndroidHttp.newCompatibleTransport(),
                    new GsonFactory(),
                    credential);

            builder.setApplicationName(this.context.getString(R.string.app_name));

            Drive drive = builder.build();

            this.uploader = this.driveUploader = new DriveUploader(drive);

            checkAndSync();
        } else {
            // Dropbox is only tried here when no Google account is signed in; with Drive it is
            // checked after each upload instead.
            initDropboxSession();
        }
    }

    /**
     * Called when a new recording is saved. Auto sync is for the pro version and its free trial;
     * the manager then picks the provider, and checkAndSync checks auto sync and Wi-Fi.
     */
    public static void start(Context context) {
        if (((AppSettings) VRApplication.serviceLocator.getSettings()).isFeatureEnabled()) {
            new CloudSyncManager(context);
        }
    }

    /**
     * The upload chain starts only when an uploader exists and auto backup is on. With Wi-Fi only
     * set, a connected Wi-Fi network is also required. preferences must be an AppSettings for
     * these casts.
     */
    public void checkAndSync() {
        if (uploader != null && ((AppSettings) preferences).isAutoSyncToCloud()) {
            boolean networkAvailable = true;

            if (((AppSettings) preferences).isWifiSyncOnly()) {
                // check wifi connection
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Null when the device has no Wi-Fi network type, which counts as unavailable.
                NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                networkAvailable = networkInfo != null && networkInfo.isConnected();
            }

            if (networkAvailable) {
                uploadNext();
            }
        }

        Log.d("", "");
    }

    /**
     * Builds a Dropbox uploader from the token in the "dropbox" preferences and starts syncing.
     * Returns false, changing nothing, when no token is stored.
     */
    public final boolean initDropboxSession() {
        SharedPreferences prefs = context.getSharedPreferences("dropbox", Context.MODE_PRIVATE);
        String accessToken = prefs.getString("access-token", null);

        // Only the token's presence is logged, never its value.
        Timber.d("Access Token: " + (accessToken != null ? "present" : "none"));

        if (accessToken != null) {
            Timber.d("DEBUG : YES DROPBOX");
            AppUtils.initDropboxClient(accessToken);
            DbxClientV2 dropboxClient = AppUtils.dropboxClient;

            // Throws here rather than building an uploader around a null client.
            if (dropboxClient == null) {
                throw new IllegalStateException("Client not initialized.");
            }

            this.uploader = new DropboxUploader(dropboxClient);
            checkAndSync();
            return true;
        }

        return false;
    }

    /**
     * Sync state 1 takes this recording out of the sync = 0 query, so the chain moves on to the
     * next one.
     */
    public final void markSynced(Recording recording) {
        Timber.d("Updated");
        recording.syncState = 1;
        VRApplication.serviceLocator.getRecordingRepository().store(recording);
        uploadNext();
    }

    /**
     * Each call uploads one recording, and the task callbacks call back in until the query finds
     * none left.
     */
    public void uploadNext() {
        if (uploader != null) {
            DatabaseHolder database = VRApplication.serviceLocator.getRecordingRepository();
            if (!database.database.isOpen()) {
                database.database.open();
            }

            // added ASC with LIMIT 1 selects the oldest unsynced recording.
            final List<Recording> pendings = database.database.toRecordings(database.database.rawQuery("SELECT * FROM " + database.database.tableName + " WHERE sync = 0 ORDER BY " +
                    "added ASC LIMIT 1"));

            if (pendings.size() <= 0) {
                Timber.d("Uploading Completed");
                return;
            }

            Timber.d("started");
            Recording current = pendings.get(0);

            File file = new File(current.path);
            Task<String> task = uploader.upload(file);
            OnSuccessListener<String> success = s -> {
                // Successful upload task

                Timber.d(s);

                // After a Drive upload, a stored Dropbox token switches the uploader to Dropbox
                // and restarts the chain. The recording stays unsynced, so it is uploaded again to
                // Dropbox, and is marked synced once there (at once when no token exists). The
                // next recording goes to Drive again.
                if (uploader instanceof DriveUploader) {
                    boolean dropboxInit = initDropboxSession();
                    if (!dropboxInit) {
                        markSynced(pendings.get(0));
                    }
                } else {
                    if (driveUploader != null) {
                        uploader = driveUploader;
                    }
                    markSynced(pendings.get(0));
                }
            };

            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, success);

            // The failed recording is left at sync = 0 and the chain stops; the next sync start
            // tries it again.
            OnFailureListener failure = e -> {
                // Task failed with an exception
                e.printStackTrace();
            };
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failure);
        }
    }
}
