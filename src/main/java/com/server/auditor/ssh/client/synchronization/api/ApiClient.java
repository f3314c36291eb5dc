/*
 * Sends each request on a new HttpURLConnection to the base URL from settings plus a relative
 * path. It writes a JSON body for POST and parses the reply as a JSON object. A status of 400 or
 * more throws HttpException with the status and the error body. An empty reply becomes an empty
 * object, so get and post return non-null or throw.
 */
package com.server.auditor.ssh.client.synchronization.api;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The app's client of its backend: HTTP + JSON against the base URL of the setting
 * {@link #BASE_URL_KEY} (default: the {@code api_base_url} string, this machine).
 */
public class ApiClient {

    public static final String BASE_URL_KEY = "api_base_url";

    /** The server answered with an error status. */
    public static class HttpException extends IOException {
        public final int status;

        public HttpException(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final SharedPreferences settings;
    private final String defaultBaseUrl;
    private final Gson gson;

    public ApiClient(SharedPreferences settings, String defaultBaseUrl, Gson gson) {
        this.settings = settings;
        this.defaultBaseUrl = defaultBaseUrl;
        this.gson = gson;
    }

    public String getBaseUrl() {
        String url = settings.getString(BASE_URL_KEY, defaultBaseUrl);
        // Adds the trailing slash that relative paths such as api/v1/account/ rely on; a base
        // ending in "api" becomes "api/".
        return url.endsWith("/") ? url : url + "/";
    }

    public JsonObject get(String path) throws IOException {
        return request("GET", path, null);
    }

    public JsonObject post(String path, JsonObject body) throws IOException {
        // A null body is sent as {}, so every POST writes a body and Content-Type, while GET
        // passes null and writes none.
        return request("POST", path, body == null ? new JsonObject() : body);
    }

    private JsonObject request(String method, String path, JsonObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(getBaseUrl() + path).openConnection();
        try {
            connection.setRequestMethod(method);
            // Waits 5 s to connect and 10 s for data. A timeout surfaces as an IOException, which
            // the sync reports as OFFLINE.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                byte[] data = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data);
                }
            }
            int status = connection.getResponseCode();
            // Error replies are read from getErrorStream, which can be null, hence the empty-text
            // fallback.
            InputStream stream = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = stream == null ? "" : read(stream);
            if (status >= 400) {
                throw new HttpException(status, text);
            }
            // An empty reply, as with 204, and a body of JSON null both end as an empty object.
            JsonObject result = text.isEmpty() ? null : gson.fromJson(text, JsonObject.class);
            return result == null ? new JsonObject() : result;
        } finally {
            // Runs after success and after every throw, including the HttpException above.
            connection.disconnect();
        }
    }

    private static String read(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies 8 KiB at a time. The whole body is decoded as UTF-8 only at the end, so
            // characters split across chunks stay intact.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
