package com.server.auditor.ssh.client.testing;

import android.content.Context;

import com.server.auditor.ssh.client.synchronization.api.ApiClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Starts the server stand-in (stubs/server.py) on a free local port and points the app at it. */
public class StubServer implements AutoCloseable {

    private final Process process;
    public final int port;

    public StubServer(String stateFile) throws IOException {
        // A null argument falls back to stubs/state.json, resolved against the working directory.
        File state = new File(stateFile == null ? "stubs/state.json" : stateFile);
        process = new ProcessBuilder("python3", "stubs/server.py", "--port", "0", "--state", state.getPath())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String line = reader.readLine();
        if (line == null || !line.startsWith("PORT ")) {
            process.destroy();
            throw new IOException("server stand-in did not start: " + line);
        }
        // For "PORT 43211", substring(5) gives "43211", which parses to 43211.
        port = Integer.parseInt(line.substring(5).trim());
    }

    public String baseUrl() {
        // The trailing slash lets paths be appended without one, for example baseUrl() +
        // "test/state".
        return "http://127.0.0.1:" + port + "/";
    }

    /** Points the app's API client (the api_base_url setting) at this server. */
    public void pointApp(Context context) {
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString(ApiClient.BASE_URL_KEY, baseUrl()).commit();
    }

    /** A test's own call to the server, e.g. POST test/state. */
    public String post(String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // For status 400 and above, getInputStream throws. The error stream is read instead, so
        // failure bodies are returned too.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(), StandardCharsets.UTF_8))) {
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are joined without separators, which is harmless for one-line JSON replies.
            while ((line = r.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        }
    }

    @Override
    public void close() {
        process.destroy();
    }
}
