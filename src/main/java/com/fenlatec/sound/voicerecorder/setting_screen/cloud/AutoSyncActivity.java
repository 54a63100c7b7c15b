/*
 * Settings screen for automatic cloud sync. It lets the user pick Google Drive (index 0) or
 * Dropbox (index 1), sign in to that provider and toggle the auto-sync and Wi-Fi-only flags kept
 * in AppSettings. onCreate restores the saved provider through selectCloudProvider, which tries a
 * silent login, while tapping the login row starts an interactive one. Google's interactive result
 * comes back through onActivityResult with request code 1012, and Dropbox's comes back through
 * AuthActivity and is picked up in onResume. Every successful path ends by putting a Drive or
 * Dropbox uploader into cloudService.
 */
package com.fenlatec.sound.voicerecorder.setting_screen.cloud;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.android.AuthActivity;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.core.android.Auth;
import com.dropbox.core.v2.DbxClientV2;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.OptionalPendingResultImpl;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import app.audio.core.prefs.AppSettings;
import app.audio.core.prefs.SettingsSource;
import app.sync.cloud.DriveUploader;
import app.sync.cloud.DropboxUploader;
import app.sync.cloud.FileUploader;
import e.h.b.b.b.e.d.c.j_2;
import e.h.b.b.b.e.d.h_2;
import e.h.b.b.d.o.p;
import e.h.b.b.d.o.z;
import app.util.AppUtils;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class AutoSyncActivity extends Activity implements View.OnClickListener {

    /**
     * Obtained from the service locator in onCreate and cast to AppSettings at every use, so a
     * different SettingsSource implementation would fail with ClassCastException.
     */
    public SettingsSource settings;

    public RelativeLayout loginLayout, autoSyncToCloudLayout, cellularDataWarningLayout, wifiSyncOnlyLayout;
    public Switch wifiSyncOnlySwitch, autoSyncToCloudSwitch;
    public TextView loginSubText, cloudProviderText;

    /**
     * Holds two display names in provider-index order (0 Google Drive, 1 Dropbox), so the same
     * index is used for the dialog, the stored setting and the login switches.
     */
    public String[] cloudProviderNames;
    public GoogleSignInClient signInClient;

    /**
     * Replaced on each loginDropbox call; onResume finishes authentication on whatever session was
     * created last, so loginDropbox must have run before then.
     */
    public DropboxAPI<AndroidAuthSession> dropboxApi;
    /**
     * Null until a login completes; afterwards it holds the uploader from whichever provider
     * signed in most recently.
     */
    public FileUploader cloudService;

    /**
     * With FLAG_ACTIVITY_SINGLE_TOP, starting this activity while it is already on top reuses that
     * instance instead of stacking a second copy.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, AutoSyncActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Connects to Dropbox using the given token.
     *
     * @param token access token
     */
    public final void connectDropbox(String token) {
        // Initialises the shared static Dropbox client from the token, then reads it back from
        // AppUtils; if it is still null the method throws, and onResume's catch of
        // IllegalStateException covers that case there.
        AppUtils.initDropboxClient(token);

        DbxClientV2 client = AppUtils.dropboxClient;
        if (client == null) {
            throw new IllegalStateException("Client not initialized.");
        }
        DropboxUploader dropboxUploader = new DropboxUploader(client);
        cloudService = dropboxUploader;

        // The account name arrives asynchronously; both listeners run on the main thread because
        // the success path writes to loginSubText.
        Task<String> accountNameTask = dropboxUploader.getAccountNameAsync();
        OnSuccessListener<String> onSuccess = name -> loginSubText.setText(getString(R.string.login_as, name));
        accountNameTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSuccess);
        OnFailureListener onFailure = Throwable::printStackTrace;
        accountNameTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, onFailure);
    }

    /**
     * With auth true it opens the interactive Dropbox login; with auth false it only reconnects
     * from a token saved by an earlier onResume. Either way it first builds a fresh session in
     * dropboxApi.
     */
    public final void loginDropbox(boolean auth) {
        AppKeyPair appConfig = new AppKeyPair("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
        AndroidAuthSession session = new AndroidAuthSession(appConfig);
        dropboxApi = new DropboxAPI<>(session);

        if (auth) {
            // Launch the Dropbox authentication screen if the app is set up for it
            AppKeyPair appKeys = dropboxApi.getSession().getAppKeyPair();
            // The auth screen is launched only when the check passes; otherwise nothing happens
            // and no error is shown.
            if (AuthActivity.checkAppBeforeAuth(this, appKeys.key, true)) {
                AuthActivity.setAuthParams(appKeys.key, null, null, null);
                startActivity(new Intent(this, AuthActivity.class));
            }
        } else {
            // Same private preferences file and key that onResume writes after a successful
            // authentication, so this branch finds a token only after one interactive login has
            // finished.
            SharedPreferences prefs =
                    getSharedPreferences("dropbox", MODE_PRIVATE);
            String token = prefs.getString("access-token", null);
            // Logs only whether a token exists, never its value.
            Timber.d("Access Token: " + (token == null ? null : "<hidden>"));
            if (token != null) {
                connectDropbox(token);
            }
        }
    }

    /**
     * Runs after an interactive Google sign-in succeeds. It builds an OAuth2 credential limited to
     * the drive.file scope, which is the same scope requested in loginGoogleDrive, for the
     * signed-in account, then wraps a Drive client in a DriveUploader.
     */
    public void setupDriveService(GoogleSignInAccount signInAccount) {
        Set<String> points = Collections.singleton("https://www.googleapis.com/auth/drive.file");
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(this, points);
        Account account = signInAccount.getAccount();
        credential.setSelectedAccount(account);

        String name = signInAccount.getDisplayName();
        loginSubText.setText(getString(R.string.login_as, name));

        Drive.Builder builder = new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential);
        builder.setApplicationName(getString(R.string.app_name));
        Drive service = builder.build();

        cloudService = new DriveUploader(service);
    }

    /**
     * Builds sign-in options that request the profile and drive.file scopes. With auth true it
     * signs out first and starts the interactive sign-in intent for request code 1012; otherwise
     * it tries a silent sign-in whose success leads to setupDriveAfterSilentSignIn.
     */
    public final void loginGoogleDrive(boolean auth) {
// Configure sign-in from the default options plus the profile and Drive file scopes.
        GoogleSignInOptions defaults = GoogleSignInOptions.r;
        new HashSet<>();
        new HashMap<>();
        Preconditions.checkNotNull(defaults);
        ArrayList defaultScopes = defaults.d;
        // Copies the default scopes into a new set so the additions below do not change the shared
        // default options.
        Set scopeSet = new HashSet<>(defaultScopes);
        boolean serverAuthCodeRequested = defaults.g;
        boolean forceCodeForRefreshToken = defaults.h;
        boolean idTokenRequested = defaults.f;
        String serverClientId = defaults.i;
        Account account = defaults.e_4;
        String hostedDomain = defaults.j;
        Map<Integer, e.h.b.b.b.e.d.c.a> extensions = GoogleSignInOptions.g(defaults.k);
        String logSessionId = defaults.l;
        scopeSet.add(GoogleSignInOptions.n);
        Scope profileScope = new Scope("profile");
        int expiredFlag = 1;
        Scope[] extraScopes = {new Scope("https://www.googleapis.com/auth/drive.file")};
        scopeSet.add(profileScope);
        scopeSet.addAll(Arrays.asList(extraScopes));
        // When both q and p scopes are present, p is dropped so that only q remains.
        if (scopeSet.contains(GoogleSignInOptions.q) && scopeSet.contains(GoogleSignInOptions.p)) {
            scopeSet.remove(GoogleSignInOptions.p);
        }
        // scopeSet always holds the profile scope at this point, so it is never empty and only
        // idTokenRequested decides whether o_3 is added.
        if (idTokenRequested && (account == null || !scopeSet.isEmpty())) {
            scopeSet.add(GoogleSignInOptions.o_3);
        }
        ArrayList scopeList = new ArrayList<>(scopeSet);
        GoogleSignInOptions signInOptions = new GoogleSignInOptions(3, scopeList, account, idTokenRequested,
                serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions,
                logSessionId);
        Preconditions.checkNotNull(signInOptions);

// Build the sign-in client with these options.
        signInClient = new GoogleSignInClient(this, signInOptions);
        if (auth) {
            // Signing out before the interactive flow means the chooser is shown again rather than
            // silently reusing the previous account.
            signInClient.signOut();

            loginSubText.setText(getString(R.string.login_drive, getString(R.string.google_drive)));

// Start the sign-in flow.
            GoogleSignInClient client = signInClient;
            Context context = client.getApplicationContext();
            Intent signInIntent;
            // Chooses one of three intent variants from a lookup on the client; cases 1 and
            // default put an explicit action on the same base intent, and case 2 uses it
            // unchanged.
            switch (h_2.a_5[client.d() - 1]) {
                case 1: {
                    GoogleSignInOptions options = client.getApiOptions();
                    e.h.b.b.b.e.d.c.g_2.a.a("getFallbackSignInIntent()");
                    signInIntent = e.h.b.b.b.e.d.c.g_2.b(context, options);
                    signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                    break;
                }
                case 2:
                    signInIntent = e.h.b.b.b.e.d.c.g_2.b(context, client.getApiOptions());
                    break;
                default: {
                    GoogleSignInOptions options = client.getApiOptions();
                    e.h.b.b.b.e.d.c.g_2.a.a("getNoImplementationSignInIntent()");
                    signInIntent = e.h.b.b.b.e.d.c.g_2.b(context, options);
                    signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                    break;
                }
            }
            // Request code 1012 must match the check in onActivityResult, or the result is only
            // logged as an error.
            startActivityForResult(signInIntent, 1012);
        } else {
            // Silent sign-in: reuse a saved sign-in if it still matches and is not expired
            GoogleApiClient apiClient = signInClient.asGoogleApiClient();
            Context context = signInClient.getApplicationContext();
            GoogleSignInOptions options = signInClient.getApiOptions();
            // Set to 1 only when d() returns 3; it matters only when no eligible saved result is
            // found below.
            int forceSignInRequired = signInClient.d() == 3 ? 1 : 0;
            e.h.b.b.b.e.d.c.g_2.a.a("silentSignIn()");
            e.h.b.b.b.e.d.c.g_2.a.a("getEligibleSavedSignInResult()");
            Preconditions.checkNotNull(options);
            e.h.b.b.b.e.d.c.o optionsStore = e.h.b.b.b.e.d.c.o.b(context);
            GoogleSignInOptions savedOptions;
            synchronized (optionsStore) {
                savedOptions = optionsStore.c;
            }
            GoogleSignInResult savedResult;
            // A saved sign-in is reused only when the stored and requested accounts match (two
            // nulls count as a match), the requested serverAuthCodeRequested flag (g) is off, and,
            // when idTokenRequested (f) is on, the saved options also have it on with an equal
            // serverClientId (i). In addition, the saved scopes must include every requested
            // scope.
            if (savedOptions != null) {
                Account savedAccount = savedOptions.e_4;
                Account requestedAccount = options.e_4;
                if ((savedAccount == null ? requestedAccount == null : savedAccount.equals(requestedAccount))
                        && !options.g
                        && (!options.f || savedOptions.f && Objects.equal(options.i, savedOptions.i))) {
                    ArrayList savedScopes = savedOptions.e();
                    AbstractCollection savedScopeSet = new HashSet<>(savedScopes);
                    ArrayList requestedScopes = options.e();
                    if (savedScopeSet.containsAll(new HashSet<>(requestedScopes))) {
                        e.h.b.b.b.e.d.c.o accountStore = e.h.b.b.b.e.d.c.o.b(context);
                        GoogleSignInAccount savedSignInAccount;
                        synchronized (accountStore) {
                            savedSignInAccount = accountStore.b_4;
                        }
                        // Expiry check in seconds: with j = 10000, a current time of 9650 gives
                        // 9650 < 9700, so the account is reused; at 9750 the flag becomes
                        // expiredFlag and the result is treated as missing.
                        if (savedSignInAccount != null
                                && (System.currentTimeMillis() / 1000L < savedSignInAccount.j - 300L ? 0 : expiredFlag) == 0) {
                            Status successStatus = Status.RESULT_SUCCESS;
                            savedResult = new GoogleSignInResult(savedSignInAccount, successStatus);
                        } else {
                            savedResult = null;
                        }
                    } else {
                        savedResult = null;
                    }
                } else {
                    savedResult = null;
                }
            } else {
                savedResult = null;
            }
            PendingResult pendingResult;
            // Three outcomes: an eligible saved result completes at once as success,
            // forceSignInRequired completes at once with status 4 and no account, and otherwise a
            // real silent sign-in call is enqueued.
            if (savedResult != null) {
                e.h.b.b.b.e.d.c.g_2.a.a("Eligible saved sign in result found");
                Preconditions.checkNotNull(savedResult, "Result must not be null");
                BasePendingResult result = new e.h.b.b.d.n.g_2<>(apiClient);
                result.setResult(savedResult);
                pendingResult = new OptionalPendingResultImpl<>(result);
            } else if (forceSignInRequired != 0) {
                Status status = new Status(4);
                GoogleSignInResult signInRequiredResult = new GoogleSignInResult(null, status);
                Preconditions.checkNotNull(signInRequiredResult, "Result must not be null");
                BasePendingResult result = new e.h.b.b.d.n.g_2<>(apiClient);
                result.setResult(signInRequiredResult);
                pendingResult = new OptionalPendingResultImpl<>(result);
            } else {
                e.h.b.b.b.e.d.c.g_2.a.a("trySilentSignIn()");
                BaseImplementation.ApiMethodImpl silentSignInCall = apiClient.enqueue(new j_2(apiClient, context, options));
                pendingResult = new OptionalPendingResultImpl<>(silentSignInCall);
            }
            GoogleSignInClient.a_2 resultMapper = GoogleSignInClient.i;
            p.b resultConverter = p.a;
            // The success and failure listeners hang off the task from this completion source; it
            // completes once the status listener fires for the pending result.
            TaskCompletionSource<GoogleSignInAccount> taskSource = new TaskCompletionSource<>();
            pendingResult.addStatusListener(new z(pendingResult, taskSource, resultMapper, resultConverter));
            Task<GoogleSignInAccount> task = taskSource.getTask();
            OnSuccessListener<GoogleSignInAccount> onSuccess = this::setupDriveAfterSilentSignIn;
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSuccess);
            OnFailureListener onFailure = Throwable::printStackTrace;
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, onFailure);
        }
    }

    /**
     * Same Drive setup as setupDriveService but reached from the silent sign-in path; it also sets
     * the "login as" text, so a restored session shows the account name without any user action.
     */
    public void setupDriveAfterSilentSignIn(GoogleSignInAccount signInAccount) {
        Timber.d("Silent Login");

        Set<String> points = Collections.singleton("https://www.googleapis.com/auth/drive.file");
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(this, points);
        Account account = signInAccount.getAccount();
        credential.setSelectedAccount(account);

        String name = signInAccount.getDisplayName();
        loginSubText.setText(getString(R.string.login_as, name));

        Drive.Builder builder = new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential);
        builder.setApplicationName(getString(R.string.app_name));
        Drive service = builder.build();

        cloudService = new DriveUploader(service);
    }

    /**
     * which must be 0 or 1, because cloudProviderNames has two entries and other values throw
     * ArrayIndexOutOfBoundsException before the switch. The subtext is first reset to the "log in
     * to" prompt and replaced by "login as" only if the silent login succeeds.
     */
    public final void selectCloudProvider(int which) {
        cloudProviderText.setText(cloudProviderNames[which]);

        loginSubText.setText(getString(R.string.login_drive, cloudProviderNames[which]));

        switch (which) {
            case 0:
                loginGoogleDrive(false);
                break;
            case 1:
                loginDropbox(false);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the Google sign-in request is handled here; a cancelled sign-in or any other
        // request code is just logged.
        if (requestCode == 1012 && resultCode == Activity.RESULT_OK) {
            Timber.d("Cool.");
            GoogleSignInResult result = e.h.b.b.b.e.d.c.g_2.a(data);
            GoogleSignInAccount account = result.getSignInAccount();

            Task<GoogleSignInAccount> task;
            // Converts the parsed result into a Task: a success with an account goes to
            // setupDriveService, and any failed status becomes an ApiException that is only
            // printed.
            if (result.getStatus().isSuccess() && account != null) {
                task = Tasks.forResult(account);
            } else {
                task = Tasks.forException(ApiExceptionUtil.fromStatus(result.getStatus()));
            }

            OnSuccessListener<GoogleSignInAccount> onSuccess = this::setupDriveService;
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSuccess);
            OnFailureListener onFailure = Throwable::printStackTrace;
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, onFailure);
        } else {
            Timber.e("Something is wrong " + requestCode + " | " + resultCode + " | "
                    + ((data == null) ? "" : data.toString()));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        // The cellular-data warning row is registered in onCreate but has no case here, so tapping
        // it does nothing.
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.ivSelectCloudProvider:
                // Single-choice dialog for picking the cloud provider
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.cloud_provider);
                final String[] items = cloudProviderNames;
                // The stored provider index preselects the matching radio item in the dialog.
                int checkedItem = ((AppSettings) settings).getCloudProvider();
                DialogInterface.OnClickListener listener = (dialog, which) -> {
                    ((AppSettings) settings).setCloudProvider(which);
                    selectCloudProvider(which);
                    dialog.dismiss();
                };
                builder.setSingleChoiceItems(items, checkedItem, listener);

// Create and show the dialog
                builder.create().show();
                break;
            case R.id.relLogin:
                // Provider values other than 0 and 1 make the login row do nothing.
                if (((AppSettings) settings).getCloudProvider() == 0) {
                    loginGoogleDrive(true);
                } else if (((AppSettings) settings).getCloudProvider() == 1) {
                    loginDropbox(true);
                }
                break;
            case R.id.relAutoSyncToCloud: {
                // Writes the negated value directly to the auto_sync_to_cloud preference key, then
                // sets the switch from a fresh read, so the switch shows what the settings report
                // rather than a locally flipped state.
                boolean isAutoSyncToCloud = ((AppSettings) settings).isAutoSyncToCloud();
                ((AppSettings) settings).preferences.edit().putBoolean("auto_sync_to_cloud", !isAutoSyncToCloud).apply();
                autoSyncToCloudSwitch.setChecked(((AppSettings) settings).isAutoSyncToCloud());
                break;
            }
            case R.id.relWifiSyncOnly: {
                // Same flip-and-reread pattern as above, using the wifi_sync_only key.
                boolean isWifiSyncOnly = ((AppSettings) settings).isWifiSyncOnly();
                ((AppSettings) settings).preferences.edit().putBoolean("wifi_sync_only", !isWifiSyncOnly).apply();
                wifiSyncOnlySwitch.setChecked(((AppSettings) settings).isWifiSyncOnly());
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_sync);
        settings = VRApplication.serviceLocator.getSettings();

        cloudProviderNames = new String[]{
                getString(R.string.google_drive),
                getString(R.string.dropbox),
        };

        loginLayout = findViewById(R.id.relLogin);
        autoSyncToCloudLayout = findViewById(R.id.relAutoSyncToCloud);
        cellularDataWarningLayout = findViewById(R.id.relCellularDataWarning);
        wifiSyncOnlyLayout = findViewById(R.id.relWifiSyncOnly);
        wifiSyncOnlySwitch = findViewById(R.id.switchWifiSyncOnly);
        autoSyncToCloudSwitch = findViewById(R.id.switchAutoSyncToCloud);
        loginSubText = findViewById(R.id.tvLoginSubText);
        cloudProviderText = findViewById(R.id.tvCloudProvider);

        // Must run after loginSubText and cloudProviderText are looked up, because
        // selectCloudProvider writes to both views straight away.
        selectCloudProvider(((AppSettings) settings).getCloudProvider());

        autoSyncToCloudSwitch.setChecked(((AppSettings) settings).isAutoSyncToCloud());
        wifiSyncOnlySwitch.setChecked(((AppSettings) settings).isWifiSyncOnly());

        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.ivSelectCloudProvider).setOnClickListener(this);
        loginLayout.setOnClickListener(this);

        autoSyncToCloudLayout.setOnClickListener(this);
        cellularDataWarningLayout.setOnClickListener(this);
        wifiSyncOnlyLayout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Runs each time the screen returns to the foreground, including after AuthActivity
        // closes. The Dropbox branch uses dropboxApi, which the earlier loginDropbox call from
        // selectCloudProvider has already created.
        super.onResume();
        // Finish Dropbox authentication when returning from AuthActivity
        if (((AppSettings) settings).getCloudProvider() == 1) {
            Intent authResult = AuthActivity.result;
            boolean authenticated = true;
            // Authentication counts as finished only when the AuthActivity result carries
            // non-empty ACCESS_TOKEN, ACCESS_SECRET and UID extras; a missing result or any empty
            // or null extra skips the rest.
            if (authResult != null) {
                String token = authResult.getStringExtra("ACCESS_TOKEN");
                String secret = authResult.getStringExtra("ACCESS_SECRET");
                String uid = authResult.getStringExtra("UID");
                if (token == null || token.equals("") || secret == null || secret.equals("")
                        || uid == null || uid.equals("")) {
                    authenticated = false;
                }
            } else {
                authenticated = false;
            }
            if (authenticated) {
                try {
                    // Completes authentication; the session then holds the access token
                    dropboxApi.getSession().finishAuthentication();

                    String accessToken = dropboxApi.getSession().getOAuth2AccessToken();

                    SharedPreferences prefs =
                            getSharedPreferences("dropbox", MODE_PRIVATE);
                    // Storing the token lets a later loginDropbox(false) reconnect without a new
                    // interactive login.
                    prefs.edit().putString("access-token", accessToken).apply();

                    // Falls back to Auth.getOAuth2Token() when the session returns no access
                    // token.
                    connectDropbox(accessToken == null ? Auth.getOAuth2Token() : accessToken);
                } catch (IllegalStateException ex) {
                    Timber.e(ex, "Error authenticating");
                }
            }
        }
    }
}
