package com.google.android.gms.internal.ads;

import android.util.Base64;

import de.sellemex.UploadStatus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's file uploader: posts the stream g under the file name f to the URL, with the headers
 * set before, its length and its MD5, and tells the answer as an UploadStatus.
 */
public final class h10 {
    public final URL url;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public String f;
    public InputStream g;

    public h10(URL url) {
        this.url = url;
    }

    public final UploadStatus p() {
        HttpURLConnection connection = null;
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] block = new byte[10000];
            try (InputStream in = g) {
                for (int n; (n = in.read(block)) > 0; )
                    body.write(block, 0, n);
            }
            byte[] data = body.toByteArray();
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(data.length);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestProperty("Content-Disposition", "attachment; filename=\"" + f + "\"");
            connection.setRequestProperty("Content-MD5",
                    Base64.encodeToString(MessageDigest.getInstance("MD5").digest(data), Base64.NO_WRAP));
            for (Map.Entry<String, String> header : headers.entrySet())
                connection.setRequestProperty(header.getKey(), header.getValue());
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            return UploadStatus.of(connection.getResponseCode());
        } catch (Throwable t) {
            return UploadStatus.NO_CONNECTION;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
