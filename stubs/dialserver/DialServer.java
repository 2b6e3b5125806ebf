// Stand-in for the watch-face (dial) server, which can't be had here: a small HTTP server on this machine. It answers
// /otav2/api/v1/user/checkClockDial.php with the dial list as JSON, built from the files of one folder, and serves
// those files under /dials/. Run: java -cp <classes> dialserver.DialServer <port> <folder>
package dialserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public final class DialServer {
    private final HttpServer server;
    private final File folder;

    public DialServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/otav2/api/v1/user/checkClockDial.php", this::list);
        server.createContext("/dials/", this::file);
    }

    public DialServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void list(HttpExchange exchange) throws IOException {
        String base = "http://localhost:" + server.getAddress().getPort() + "/dials/";
        StringBuilder json = new StringBuilder("{\"code\":0,\"data\":[");
        File[] files = folder.listFiles(File::isFile);
        if (files != null) {
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                json.append(i == 0 ? "" : ",").append("{\"dialId\":\"").append(i + 1).append("\"")
                        .append(",\"name\":\"").append(files[i].getName())
                        .append("\",\"filePath\":\"").append(base).append(files[i].getName()).append("\"}");
            }
        }
        send(exchange, 200, json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        new DialServer(Integer.parseInt(args[0]), new File(args[1])).start();
    }
}
