/*
 * Answers a single HTTP request on an accepted socket and then closes it. run reads the request
 * line, skips the headers, splits the target into a path and a query, and checks the query's pin
 * against pinCode before it serves anything. Only a matching PIN reaches the list page at "/" or a
 * file at "/file". The list page and sendFile each read WifiTransferActivity.getRecentPaths() when
 * they are called, and links carry only an index into that list, so a link gets whatever path
 * holds that index when it is followed.
 */
package app.core.settings;

import android.text.TextUtils;

import com.fenlatec.sound.voicerecorder.setting_screen.WifiTransferActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves one Wi-Fi transfer connection over plain HTTP: a page asking for the PIN, with the right
 * PIN the list of recordings (WifiTransferActivity.getRecentPaths()), and each file of that list.
 * A wrong or missing PIN gets the PIN page and no file.
 */
public class RecordingSettings extends Thread {

  public final Socket clientSocket;
  public final String pinCode;

  public RecordingSettings(Socket clientSocket, String ipAddress, int port,
      WifiTransferActivity activity, String pinCode) {
    this.clientSocket = clientSocket;
    this.pinCode = pinCode;
  }

  @Override public void run() {
    // Try-with-resources closes the socket after the response or on any exception, so each
    // connection serves one request.
    try (Socket socket = clientSocket) {
      BufferedReader in = new BufferedReader(
          new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
      String requestLine = in.readLine();
      // Null means the client closed the connection before it sent a line.
      if (requestLine == null) {
        return;
      }
      // The headers are read up to the blank line and not used.
      String header;
      while ((header = in.readLine()) != null && !header.isEmpty()) {
      }
      // "GET /path?query HTTP/1.1"
      String[] parts = requestLine.split(" ");
      // A request line with no target counts as "/". For example, "GET /file?pin=1234&id=2
      // HTTP/1.1" gives path "/file" and query "pin=1234&id=2".
      String target = parts.length > 1 ? parts[1] : "/";
      int mark = target.indexOf('?');
      String path = mark < 0 ? target : target.substring(0, mark);
      Map<String, String> query = parseQuery(mark < 0 ? "" : target.substring(mark + 1));
      String pin = query.get("pin");
      OutputStream out = socket.getOutputStream();

      // A missing pin is null and never matches, so it also gets the form. pinCode is trimmed but
      // the sent pin is not. "Wrong PIN" shows only when a pin was sent, and paths other than "/"
      // answer 403.
      if (!pinCode.trim().equals(pin)) {
        send(out, path.equals("/") ? "200 OK" : "403 Forbidden", pinPage(pin != null));
      } else if (path.equals("/")) {
        send(out, "200 OK", listPage(pin));
      } else if (path.equals("/file")) {
        sendFile(out, query.get("id"));
      } else {
        send(out, "404 Not Found", page("<p>Not found</p>"));
      }
    } catch (IOException | IllegalArgumentException e) {
      // IllegalArgumentException: a malformed %-escape in the query.
      e.printStackTrace();
    }
  }

  private static Map<String, String> parseQuery(String query) throws IOException {
    Map<String, String> values = new HashMap<>();
    for (String pair : query.split("&")) {
      int eq = pair.indexOf('=');
      // A pair with no '=' or with an empty key (eq is 0) is skipped, and a repeated key keeps its
      // last value. An empty query splits to [""] and gives an empty map.
      if (eq > 0) {
        // URLDecoder turns '+' into a space and throws IllegalArgumentException on a malformed
        // escape, which run catches.
        values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    }
    return values;
  }

  private static String page(String body) {
    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Recordings</title></head><body>"
        + body + "</body></html>";
  }

  private static String pinPage(boolean wrongPin) {
    return page((wrongPin ? "<p>Wrong PIN</p>" : "")
        + "<form method=\"get\" action=\"/\"><label>PIN <input name=\"pin\" type=\"password\"></label>"
        + " <input type=\"submit\" value=\"OK\"></form>");
  }

  private static String listPage(String pin) {
    StringBuilder body = new StringBuilder("<ul>");
    List<String> paths = WifiTransferActivity.getRecentPaths();
    for (int i = 0; i < paths.size(); i++) {
      // The pin goes into each link so that following it passes the check. htmlEncode escapes it
      // for the attribute, and the browser reads "&amp;" back as '&'.
      body.append("<li><a href=\"/file?pin=").append(TextUtils.htmlEncode(pin)).append("&amp;id=").append(i)
          .append("\">").append(TextUtils.htmlEncode(new File(paths.get(i)).getName())).append("</a></li>");
    }
    return page(body.append("</ul>").toString());
  }

  private static void send(OutputStream out, String status, String html) throws IOException {
    // Content-Length counts the UTF-8 bytes, not the chars, so non-ASCII names are measured
    // correctly.
    byte[] body = html.getBytes(StandardCharsets.UTF_8);
    out.write(("HTTP/1.0 " + status + "\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: "
        + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
    out.write(body);
    out.flush();
  }

  /** Sends the file at the given index of the list of recordings. */
  private static void sendFile(OutputStream out, String id) throws IOException {
    List<String> paths = WifiTransferActivity.getRecentPaths();
    int index;
    try {
      // Integer.parseInt(null) also throws NumberFormatException, so a missing id becomes -1 and
      // gets the 404 page.
      index = Integer.parseInt(id);
    } catch (NumberFormatException e) {
      index = -1;
    }
    File file = index >= 0 && index < paths.size() ? new File(paths.get(index)) : null;
    // A path that is no longer a regular file also gets 404, as does an index outside the list
    // read just above.
    if (file == null || !file.isFile()) {
      send(out, "404 Not Found", page("<p>Not found</p>"));
      return;
    }
    // The type is guessed from the extension; an unknown one is sent as application/octet-stream.
    // Quotes are removed from the name so the quoted filename value cannot end early.
    String type = URLConnection.guessContentTypeFromName(file.getName());
    out.write(("HTTP/1.0 200 OK\r\nContent-Type: " + (type == null ? "application/octet-stream" : type)
        + "\r\nContent-Length: " + file.length()
        + "\r\nContent-Disposition: attachment; filename=\"" + file.getName().replace("\"", "") + "\""
        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
    try (InputStream in = new FileInputStream(file)) {
      byte[] buffer = new byte[8192];
      int count;
      while ((count = in.read(buffer)) > 0) {
        out.write(buffer, 0, count);
      }
    }
    out.flush();
  }
}
