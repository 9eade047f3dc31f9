// Stand-in for the app's content server (backgrounds and the more-apps list); the real one can't be had.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContentServer {

    private final File folder;
    private final HttpServer server;
    private final ExecutorService executor;

    private ContentServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static ContentServer start(File folder, int port) throws IOException {
        ContentServer cs = new ContentServer(folder, port);
        cs.server.start();
        return cs;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String[] parts = path.split("/");
            if (path.equals("/categories.json")) {
                send(ex, 200, "application/json", categoriesJson().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/apps.json")) {
                sendFile(ex, new File(folder, "apps.json"), "application/json");
            } else if (parts.length == 5 && parts[1].equals("backgrounds")) {
                sendFile(ex, new File(folder, path.substring(1)), "image/png");
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } finally {
            ex.close();
        }
    }

    private String categoriesJson() {
        List<String> names = new ArrayList<>();
        File[] dirs = new File(folder, "backgrounds").listFiles(File::isDirectory);
        if (dirs != null) {
            for (File d : dirs) {
                names.add(d.getName());
            }
        }
        Collections.sort(names);
        StringBuilder sb = new StringBuilder("{\"ResultData\":{\"name\":[");
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append('"').append(names.get(i).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        sb.append("],\"data\":[");
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) sb.append(',');
            File[] thumbs = new File(folder, "backgrounds/" + names.get(i) + "/thumb").listFiles(File::isFile);
            sb.append(thumbs == null ? 0 : thumbs.length);
        }
        sb.append("]},\"clear\":\"0\"}");
        return sb.toString();
    }

    private void sendFile(HttpExchange ex, File file, String type) throws IOException {
        if (!file.isFile()) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, type, Files.readAllBytes(file.toPath()));
        }
    }

    private void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        String folder = args.length > 0 ? args[0] : System.getProperty("content.folder", "stubs/content");
        String base = args.length > 1 ? args[1] : System.getProperty("content.server", "http://localhost:8765/");
        int port = URI.create(base).getPort();
        start(new File(folder), port);
        System.out.println("Content server serving " + new File(folder).getAbsolutePath() + " at " + base);
    }
}
