// Stand-in for Fast Android Networking's ANRequest and its GetRequestBuilder (nested `j`), under the
// shrunk names the code uses. p(listener) = getAsJSONArray: an HTTP GET on a background thread whose
// body is parsed as a JSONArray and handed to the listener on the main thread; any failure goes to
// the listener's error callback, also on the main thread.
package c.b.b;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class a_2 {
    private static final int TIMEOUT_MILLIS = 15000;

    private final String url;
    private final String tag;

    a_2(j builder) {
        this.url = builder.url;
        this.tag = builder.tag;
    }

    /** getAsJSONArray: sends the request and reports the parsed body or the failure. */
    public void p(final c.b.f.f_2 listener) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONArray response = new JSONArray(fetch());
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.b(response);
                        }
                    });
                } catch (final Exception e) {
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(e instanceof c.b.d.a_2 ? (c.b.d.a_2) e : new c.b.d.a_2(e));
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
            if (status < 200 || status >= 300) {
                throw new c.b.d.a_2("HTTP " + status + " for " + url);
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

    /** GetRequestBuilder: r = setTag, q = setPriority (kept, with no effect: see e_2), p = build. */
    public static class j {
        final String url;
        String tag;
        e_2 priority = e_2.LOW;

        public j(String url) {
            this.url = url;
        }

        public j r(String tag) {
            this.tag = tag;
            return this;
        }

        public j q(e_2 priority) {
            this.priority = priority;
            return this;
        }

        public a_2 p() {
            return new a_2(this);
        }
    }
}
