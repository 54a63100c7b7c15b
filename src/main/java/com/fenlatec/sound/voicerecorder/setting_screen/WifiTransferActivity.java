/*
 * Runs the Wi-Fi transfer screen. It shows a random four-digit PIN, loads every stored recording
 * path, newest first, into the static recentPaths list, and looks up the device's site-local Wi-Fi
 * address. When an address is found it clears stopped and starts ServerStartTask on a new thread,
 * passing this activity. The fields port, clientSocket, serverSocket, pinCode and stopped are
 * public. onDestroy sets stopped and closes whichever sockets are non-null, while findFreePorts is
 * a standalone helper that probes a port range.
 */
package com.fenlatec.sound.voicerecorder.setting_screen;

import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import app.core.data.database.DatabaseHolder;
import app.core.data.database.RecordingDatabase;
import app.core.settings.ServerStartTask;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class WifiTransferActivity extends AppCompatActivity implements View.OnClickListener {
    public int port;
    public ImageView backArrow;
    public ImageView wifiAnimation;
    public TextView ipAddressText;
    public TextView pinCodeText;
    public TextView retryText;
    public Socket clientSocket;
    public ServerSocket serverSocket;
    public String ipAddress;
    public String pinCode;
    /**
     * A field initializer runs at construction, so VRApplication.serviceLocator must already be set when
     * this activity is created.
     */
    public DatabaseHolder audioRepository = VRApplication.serviceLocator.getRecordingRepository();
    public boolean stopped = false;
    public LinearLayout addressLayout;
    public LinearLayout pinCodeLayout;
    public LinearLayout step4Layout;
    /**
     * Static, so it outlives this activity and can be read through getRecentPaths without an
     * instance. Each onCreate replaces it rather than appending to it, and it is null until the
     * first onCreate runs.
     */
    public static List<String> recentPaths;

    public static List<String> getRecentPaths() {
        return recentPaths;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_transfer);
        backArrow = findViewById(R.id.ivBackArrow);
        wifiAnimation = findViewById(R.id.inWifiAnimation);
        ipAddressText = findViewById(R.id.tvIpAddress);
        retryText = findViewById(R.id.tvRetry);
        pinCodeText = findViewById(R.id.tvWifiPinCode);
        pinCodeLayout = findViewById(R.id.layoutWifiPinCode);
        addressLayout = findViewById(R.id.layoutWifiAddress);
        step4Layout = findViewById(R.id.layoutStep4);

        Glide.with(this).load(R.drawable.wifi_transfer).into(wifiAnimation);

        // Random 4-digit pin code
        pinCode = String.format(Locale.getDefault(), "%04d%n", new SecureRandom().nextInt(10000));
        pinCodeText.setText(pinCode.trim());

        // Load the stored recording paths, newest first
        RecordingDatabase database = audioRepository.database;
        // The database may have been closed elsewhere, so it is reopened before querying.
        if (!database.isOpen()) {
            database.open();
        }
        Cursor cursor = database.rawQuery("SELECT path FROM " + database.tableName + " ORDER BY " + "added" + " DESC");
        ArrayList<String> paths = new ArrayList<>();
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and recentPaths becomes an empty list.
        cursor.moveToFirst();
        while (!cursor.isAfterLast() && !cursor.isBeforeFirst()) {
            paths.add(cursor.getString(cursor.getColumnIndex("path")));
            cursor.moveToNext();
        }
        cursor.close();
        recentPaths = paths;

        refreshAddress();

        // Attaching listeners
        backArrow.setOnClickListener(this);
        retryText.setOnClickListener(this);
    }

    /**
     * Needs Wi-Fi enabled. It then collects every site-local address on the interface named wlan0,
     * appending each one to ipAddress with nothing between them, and either reports why no address
     * was found or starts the server thread. With Wi-Fi off it shows the retry label instead.
     */
    public final void refreshAddress() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (wm.isWifiEnabled()) {
            ipAddress = "";
            try {
                NetworkInterface ni = NetworkInterface.getByName("wlan0");
                if (ni != null) {
                    Enumeration<InetAddress> enumIpAddr = ni.getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress intf = enumIpAddr.nextElement();
                        if (intf.isSiteLocalAddress()) {
                            ipAddress = ipAddress + intf.getHostAddress();
                        }
                    }
                } else {
                    // Failures are written into ipAddress as text, and the checks below detect
                    // them by looking for that same text.
                    ipAddress = ipAddress + getString(R.string.no_hardware);
                }
            } catch (SocketException ex) {
                ex.printStackTrace();
                ipAddress = ipAddress + getString(R.string.something_wrong) + "! " + ex.toString();
            }
            //refreshing indicative UI
            retryText.setVisibility(View.GONE);
            // Order matters: the error and no-hardware texts are non-empty, so they must be tested
            // before the empty check. An empty result therefore means wlan0 exists but has no
            // site-local address.
            if (ipAddress.trim().contains(getString(R.string.something_wrong) + "! ")) {
                Toast.makeText(getBaseContext(), getString(R.string.something_wrong) + "!", Toast.LENGTH_SHORT).show();
            } else if (ipAddress.trim().contains(getString(R.string.no_hardware))) {
                Toast.makeText(getBaseContext(), getString(R.string.no_hardware) + "!", Toast.LENGTH_SHORT).show();
            } else if (ipAddress.trim().isEmpty()) {
                Toast.makeText(getBaseContext(), getString(R.string.not_connected_to_network) + "!", Toast.LENGTH_SHORT).show();
            } else {
                // stopped is cleared before each new server thread starts.
                stopped = false;
                new Thread(new ServerStartTask(this)).start(); //Start another thread for server
            }
        } else {
            retryText.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.connect_wifi, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBackArrow:
                finish();
                break;
            case R.id.tvRetry:
                refreshAddress();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // stopped is set before the sockets close. Each socket is closed only if non-null and is
        // then nulled, and a failed close leaves that field set.
        stopped = true;
        if (clientSocket != null) {
            try {
                clientSocket.close();
                clientSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (serverSocket != null) {
            try {
                serverSocket.close();
                serverSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    /**
     * Probes ports from minPortNumber upward by binding and immediately closing a ServerSocket,
     * skipping any port that throws. For example, with range 8000-8003, two ports requested and
     * 8000 busy, it returns [8001, 8002] and never tries 8003. A port that is free now may be
     * taken before the caller binds it.
     */
    public static int[] findFreePorts(int minPortNumber, int maxPortNumber, int numberRequested) {
        int[] result = new int[numberRequested];
        int found = 0;

        for (int i = minPortNumber; i <= maxPortNumber && found < numberRequested; i++) {
            try {
                ServerSocket ss = new ServerSocket(i);
                ss.close();
                result[found++] = i;
            } catch (IOException e) {
                // port is not available
            }
        }

        // Finding fewer free ports than requested throws IllegalStateException rather than
        // returning a partly filled array. A request of zero returns an empty array without
        // probing.
        if (found < numberRequested) {
            throw new IllegalStateException("Could not find " + numberRequested + " free ports to allocate within range " +
                    minPortNumber + "-" + maxPortNumber + ".");
        }
        return result;
    }

}
