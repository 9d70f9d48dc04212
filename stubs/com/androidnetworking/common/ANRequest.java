// Stand-in for Fast Android Networking's ANRequest and its GetRequestBuilder. getAsJSONArray sends an
// HTTP GET on a background thread whose body is parsed as a JSONArray and handed to the listener on
// the main thread; any failure goes to the listener's error callback, also on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ANRequest {
    private static final int TIMEOUT_MILLIS = 15000;

    private final String url;
    /**
     * The tag only names the worker thread here; in Fast Android Networking it also lets
     * AndroidNetworking.cancel(tag) cancel the request, which this stub cannot do.
     */
    private final String tag;

    ANRequest(GetRequestBuilder builder) {
        this.url = builder.url;
        this.tag = builder.tag;
    }

    /** Sends the request and reports the parsed body or the failure. */
    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONArray response = new JSONArray(fetch());
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(response);
                        }
                    });
                } catch (final Exception e) {
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e instanceof ANError ? (ANError) e : new ANError(e));
                        }
                    });
                }
            }
        }, "request " + (tag != null ? tag : url));
        worker.setDaemon(true);
        worker.start();
    }

    private String fetch() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            int status = connection.getResponseCode();
            // A non-2xx status becomes an ANError with only a message, whereas the library's
            // ANError reports the status as its error code, along with the error body.
            if (status < 200 || status >= 300) {
                throw new ANError("HTTP " + status + " for " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /** The priority is kept, with no effect: see Priority. */
    public static class GetRequestBuilder {
        final String url;
        String tag;
        Priority priority = Priority.LOW;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
