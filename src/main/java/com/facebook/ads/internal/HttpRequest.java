/*
 * Performs one HTTPS request without a request body and packages the outcome as an HttpResponse of
 * status, body and error text. execute never throws: URL, connection and other failures become a
 * response with status 400, an empty body and the exception message. readStream and
 * buildQueryString are static helpers, and execute uses readStream for both response streams.
 */
package com.facebook.ads.internal;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequest {
    private String url;
    private String method;
    private final static String logTag = "th";

    public HttpRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public static String readStream(InputStream in) throws IOException {
        if (in == null) {
            // A null stream, which getErrorStream can return, reads as empty text.
            return "";
        }

        final byte[] buf = new byte[16384];
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int count;
        while ((count = in.read(buf)) != -1) {
            out.write(buf, 0, count);
        }
        out.flush();
        // Bytes are decoded with the platform default charset, not the charset named in the
        // request headers.
        return new String(out.toByteArray());
    }

    /**
     * Joins entries in map iteration order. Only values are URL-encoded, and a null value emits
     * the key alone, so {a: "x y", b: null} can give "a=x+y&b".
     */
    public static String buildQueryString(final Map<String, String> params) {
        final StringBuilder sb = new StringBuilder();
        for (final String key : params.keySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(key);
            final String value = params.get(key);
            if (value != null) {
                sb.append("=");
                try {
                    sb.append(URLEncoder.encode(value, "UTF-8"));
                } catch (final UnsupportedEncodingException e) {
                    Log.e(logTag, "BaseBotDetection.UrlEncoding Error: ", e);
                }
            }
        }
        return sb.toString();
    }

    public HttpResponse execute() {
        HttpsURLConnection con = null;
        try {
            final URL url = new URL(this.url);
            // The cast needs an https URL; a plain http URL fails it and ends in the general catch
            // as status 400.
            con = (HttpsURLConnection) url.openConnection();
            con.setRequestMethod(this.method);
            con.setRequestProperty("Content-Type", "application/json;" + "charset=" + "UTF-8");
            con.setRequestProperty("Accept-Charset", "UTF-8");
            con.setDoOutput(false);
            con.setDoInput(true);
            con.connect();

            final int status = con.getResponseCode();
            // For error statuses getInputStream throws, so only the error stream is read for those.
            final String body = status < 400 ? readStream(con.getInputStream()) : "";
            // Read for every status; a null error stream becomes an empty string.
            final String error = readStream(con.getErrorStream());

            return new HttpResponse(status, body, error);
        } catch (final MalformedURLException e) {
            Log.e(logTag, "BaseBotDetection.HttpClient.MalformedURLException: ", e);
            return new HttpResponse(400, "", e.getMessage());
        } catch (final IOException e) {
            Log.e(logTag, "sedData: ", e);
            return new HttpResponse(400, "", e.getMessage());
        } catch (final Exception e) {
            Log.e(logTag, "HttpClient Exception: ", e);
            return new HttpResponse(400, "", e.getMessage());
        } finally {
            if (con != null) {
                // Runs on success and on every failure path once a connection object exists.
                con.disconnect();
            }
        }
    }
}
