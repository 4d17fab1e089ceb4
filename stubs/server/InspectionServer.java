package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the inspections server (licence check and data upload), which can't be had here.
 * It listens on 127.0.0.1 at the port it is given:
 * <ul>
 *   <li>GET license_check/{deviceId}: a licence-server stand-in never grants a licence, so it
 *       always answers 202 (inactive).</li>
 *   <li>POST send_data: reads the multipart form the app sends; answers "405 - No device id
 *       specified" for an empty device_id, "204 - Duplicate entry" for a record it already holds
 *       (same device, detect_date and QR ids), else stores the record and answers "203 - Successful
 *       insert".</li>
 * </ul>
 * Paths are matched exactly; it reads HTTP/1.1 itself, one request per connection.
 * Run: java -cp target/classes server.InspectionServer [port, default 5001]
 */
public final class InspectionServer {
  private static final List<String> RECORD_KEY = List.of(
      "device_id", "detect_date", "qr_client_id", "qr_location_id", "qr_equipment_id", "qr_display_id");

  private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

  private final ServerSocket socket;

  private final Map<List<String>, Map<String, String>> records = new ConcurrentHashMap<>();

  public InspectionServer(int port) throws IOException {
    socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
  }

  public static void main(String[] args) throws IOException {
    InspectionServer server = new InspectionServer(args.length > 0 ? Integer.parseInt(args[0]) : 5001);
    System.out.println("Inspection server stand-in on http://127.0.0.1:" + server.start() + "/");
  }

  /**
   * Starts serving and returns the port, the one the system chose if 0 was given.
   */
  public int start() {
    Thread accepting = new Thread(() -> {
      while (!socket.isClosed()) {
        try (Socket connection = socket.accept()) {
          handle(connection.getInputStream(), connection.getOutputStream());
        } catch (IOException e) {
          // a closed server socket ends the loop; a broken connection only ends its request
        }
      }
    }, "inspection-server");
    accepting.start();
    return socket.getLocalPort();
  }

  public void stop() throws IOException {
    socket.close();
  }

  public int recordCount() {
    return records.size();
  }

  private void handle(InputStream in, OutputStream out) throws IOException {
    String[] requestLine = readLine(in).split(" ");
    Map<String, String> headers = new HashMap<>();
    for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
      int colon = line.indexOf(':');
      headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
    }
    byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
    String method = requestLine[0];
    String path = requestLine.length > 1 ? requestLine[1] : "";
    String status = "200 OK";
    String answer;
    if (method.equals("GET") && path.startsWith("/license_check/")) {
      answer = "202";
    } else if (method.equals("POST") && path.equals("/send_data")) {
      answer = sendData(readParts(headers.getOrDefault("content-type", ""), body));
    } else {
      status = "404 Not Found";
      answer = "Not found";
    }
    byte[] answerBytes = answer.getBytes(StandardCharsets.UTF_8);
    out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: "
        + answerBytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
    out.write(answerBytes);
    out.flush();
  }

  private static String readLine(InputStream in) throws IOException {
    ByteArrayOutputStream line = new ByteArrayOutputStream();
    for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
      if (b != '\r') {
        line.write(b);
      }
    }
    return line.toString(StandardCharsets.UTF_8);
  }

  private String sendData(Map<String, String> record) {
    if (record.getOrDefault("device_id", "").isEmpty()) {
      return "405 - No device id specified";
    }
    List<String> key = RECORD_KEY.stream().map(name -> record.getOrDefault(name, "")).toList();
    return records.putIfAbsent(key, record) == null ? "203 - Successful insert" : "204 - Duplicate entry";
  }

  /**
   * The text parts of a multipart/form-data body, by name.
   */
  private static Map<String, String> readParts(String contentType, byte[] bytes) {
    Map<String, String> parts = new HashMap<>();
    int boundaryAt = contentType.indexOf("boundary=");
    if (boundaryAt < 0) {
      return parts;
    }
    String boundary = "--" + contentType.substring(boundaryAt + "boundary=".length()).replace("\"", "");
    String body = new String(bytes, StandardCharsets.UTF_8);
    for (String part : body.split(Pattern.quote(boundary))) {
      int headersEnd = part.indexOf("\r\n\r\n");
      if (headersEnd < 0) {
        continue;
      }
      Matcher name = PART_NAME.matcher(part.substring(0, headersEnd));
      if (name.find()) {
        String value = part.substring(headersEnd + 4);
        parts.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
      }
    }
    return parts;
  }
}
