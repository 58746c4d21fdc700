// Small replacement for the Android networking library (not served here): the GET runs off the
// main thread and its answer comes back on it; an HTTP error status is the ANError's errorCode.
package com.androidnetworking.common;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ANRequest {

    private final String url;

    private ANRequest(String url) {
        this.url = url;
    }

    public static class GetRequestBuilder {
        private final String url;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public ANRequest build() {
            return new ANRequest(url);
        }
    }

    public void getAsString(StringRequestListener listener) {
        new Thread(() -> {
            try {
                String body = new String(fetch(), StandardCharsets.UTF_8);
                onMainThread(() -> listener.onResponse(body));
            } catch (ANError error) {
                onMainThread(() -> listener.onError(error));
            }
        }).start();
    }

    public void getAsBitmap(BitmapRequestListener listener) {
        new Thread(() -> {
            try {
                byte[] body = fetch();
                // Bytes that BitmapFactory cannot decode reach onResponse as null here, while the
                // library reports such a body through onError as a parse error.
                onMainThread(() -> listener.onResponse(BitmapFactory.decodeByteArray(body, 0, body.length)));
            } catch (ANError error) {
                onMainThread(() -> listener.onError(error));
            }
        }).start();
    }

    private byte[] fetch() throws ANError {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                int code = connection.getResponseCode();
                if (code >= 400) {
                    // The library's ANError holds the okhttp Response for getResponse; this stub
                    // keeps only the status message string.
                    throw new ANError(code, connection.getResponseMessage(), new String(read(connection.getErrorStream()), StandardCharsets.UTF_8));
                }
                return read(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new ANError(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
        }
        return out.toByteArray();
    }

    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
