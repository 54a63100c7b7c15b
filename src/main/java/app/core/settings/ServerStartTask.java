/*
 * Runs the Wi-Fi transfer server. It opens a ServerSocket on the first port findFreePorts gives
 * for the 8080 to 9000 range and stores both on the activity. On the UI thread it then shows the
 * http address and reveals the PIN, address and step 4 layouts. Each accepted client socket goes
 * to a newly started RecordingSettings, along with the address, port, activity and PIN.
 */
package app.core.settings;

import android.view.View;

import com.fenlatec.sound.voicerecorder.setting_screen.WifiTransferActivity;

import java.io.IOException;
import java.net.ServerSocket;

public class ServerStartTask implements Runnable {

  public final WifiTransferActivity activity;

  public ServerStartTask(WifiTransferActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    try {
      activity.port = WifiTransferActivity.findFreePorts(8080, 9000, 1)[0];
      activity.serverSocket = new ServerSocket(activity.port);
      activity.runOnUiThread(new Runnable() {
        @Override public void run() {
          activity.ipAddressText.setText(new StringBuilder().append("http://")
              .append(activity.ipAddress.trim())
              .append(":")
              .append(activity.port)
              .toString());
          activity.pinCodeLayout.setVisibility(View.VISIBLE);
          activity.addressLayout.setVisibility(View.VISIBLE);
          activity.step4Layout.setVisibility(View.VISIBLE);
        }
      });
      // The stopped flag is read only between clients, because accept blocks until one connects,
      // and any caught exception ends the loop.
      while (!activity.stopped) {
        activity.clientSocket = activity.serverSocket.accept();
        RecordingSettings mWebServer =
            new RecordingSettings(activity.clientSocket, activity.ipAddress, activity.port, activity,
                activity.pinCode);
        mWebServer.start();
      }
    } catch (IOException | IllegalStateException e) {
      e.printStackTrace();
    }
  }
}
