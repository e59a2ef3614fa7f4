/*
 * Reads an HttpURLConnection's body into memory and turns each stage into a Message whose what
 * code (0 complete, 1 error, 2 progress) and Object[] payload dispatchMessage unpacks into
 * subclass callbacks on the calling thread. handleResponse drives the flow: it fetches the status
 * code, and readResponse buffers the body while posting progress per chunk. Then either a
 * completion or an error message is dispatched. Subclasses supply onComplete and onResponseCode
 * and may override onProgress. Header names and log texts come from the STRINGS table built at
 * class load.
 */
package cn.zensaro.network.nativehttp.download;

import android.os.Message;

import cn.zensaro.common.log.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public abstract class DownloadHandler implements ResponseHandler {
    /**
     * Each case checks the payload length its producer builds. Code 0 needs the body at index 2,
     * code 1 reads only the status code at index 0 and so reports an error through onResponseCode,
     * and code 2 needs both longs. A short or null payload is logged instead, and unknown codes
     * are ignored.
     */
    private void dispatchMessage(Message msg) {
        Object[] objs;
        switch (msg.what) {
            case 0:
                objs = (Object[]) msg.obj;
                if (objs != null && objs.length >= 3) {
                    this.onComplete(((Integer) objs[0]).intValue(), (byte[]) objs[2]);
                    return;
                }

                Logger.i(STRINGS[4], STRINGS[1]);
                return;
            case 1:
                objs = (Object[]) msg.obj;
                if (objs != null && objs.length >= 4) {
                    int responseCode = ((Integer) objs[0]).intValue();
                    this.onResponseCode(responseCode);
                    return;
                }

                Logger.i(STRINGS[4], STRINGS[2]);
                return;
            case 2:
                objs = (Object[]) msg.obj;
                if (objs != null && objs.length >= 2) {
                    long length = ((Long) objs[0]).longValue();
                    long totalLength = ((Long) objs[1]).longValue();
                    this.onProgress(length, totalLength);
                    return;
                }

                Logger.i(STRINGS[4], STRINGS[3]);
                return;
            default:
        }
    }

    /**
     * A missing header yields null, which Long.parseLong rejects with NumberFormatException, so
     * absent and non-numeric values both give -1.
     */
    protected static long getContentLength(HttpURLConnection connection) {
        try {
            return Long.parseLong(connection.getHeaderField(STRINGS[0]));
        } catch (NumberFormatException ignored) {
            return -1L;
        }
    }

    public abstract void onComplete(int responseCode, byte[] body);

    @Override
    public final void onError(int responseCode, Map<String, List<String>> headers, Throwable error) {
        dispatchMessage(Message.obtain(null, 1, new Object[]{Integer.valueOf(responseCode), headers, null, error}));
    }

    public void onProgress(long current, long total) {

    }

    /**
     * Returns null only for a null connection; the whole body is collected in memory, and the
     * stream and buffer are closed in finally whether reading succeeds or fails.
     */
    byte[] readResponse(HttpURLConnection connection) throws IOException {
        byte[] result = null;
        if (connection == null) {
            return null;
        } else {
            InputStream inputStream = new BufferedInputStream(connection.getInputStream());
            long contentLength = getContentLength(connection);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            try {
                int count = 0;
                byte[] buffer = new byte[4096];

                while (true) {
                    int read;
                    if ((read = inputStream.read(buffer)) == -1) {
                        result = baos.toByteArray();
                        break;
                    } else {
                        // count is cumulative, so with a known length of 10000 and full 4096-byte
                        // reads the callbacks see 4096, 8192, then 10000 out of 10000.
                        count += read;
                        baos.write(buffer, 0, read);
                        long progressLength = count;
                        // Unknown content length is reported as a total of 1
                        if (contentLength <= 0L) {
                            contentLength = 1L;
                        }

                        this.postProgress(progressLength, contentLength);
                    }
                }
            } catch (OutOfMemoryError error) {
                System.gc();
                throw new IOException(STRINGS[5]);
            } finally {
                baos.close();
                inputStream.close();
            }
        }

        return result;
    }

    public abstract void onResponseCode(int responseCode);

    public final void postProgress(long current, long total) {
        dispatchMessage(Message.obtain(null, 2, new Object[]{Long.valueOf(current), Long.valueOf(total)}));
    }

    @Override
    public final void handleResponse(HttpURLConnection connection)
            throws IOException {
        // A failed first status read is retried once; if the retry also throws, the IOException
        // leaves handleResponse before any callback is made.
        int responseCode = -1;
        try {
            responseCode = connection.getResponseCode();
        } catch (IOException e) {
            responseCode = connection.getResponseCode();
        }
        byte[] body = null;
        try {
            body = readResponse(connection);
        } catch (IOException e) {
            onError(responseCode, connection.getHeaderFields(), e);
            return;
        }
        Map<String, List<String>> headers = connection.getHeaderFields();
        dispatchMessage(Message.obtain(null, 0, new Object[]{Integer.valueOf(responseCode), headers, body}));
    }

    // XORs each character with a five-value repeating key
    private static String decode(String encoded, int start) {
        // The key position comes from the absolute index, so a nonzero start keeps the same
        // alignment as decoding from 0 and leaves characters before start unchanged; interning
        // returns the shared canonical instance.
        char[] chars = encoded.toCharArray();
        if (chars.length > 0) {
            int next = start;
            while (true) {
                int index = next;
                if (chars.length <= index) {
                    break;
                }
                int c = chars[index];
                int key;
                switch (index % 5) {
                    case 0:
                        key = 68;
                        break;
                    case 1:
                        key = 15;
                        break;
                    case 2:
                        key = 111;
                        break;
                    case 3:
                        key = 2;
                        break;
                    default:
                        key = 104;
                        break;
                }
                chars[index] = (char) (key ^ c);
                next = index + 1;
            }
        }
        return new String(chars).intern();
    }

    /**
     * Built once at class initialization: index 0 is the header read by getContentLength, 1 to 3
     * are the messages logged for short payloads, 4 is the first argument of each Logger.i call,
     * and 5 is the out-of-memory IOException message.
     */
    private static final String[] STRINGS = new String[]{decode(new String("2\f~-7"), 0), decode(new String("\001Ca\017\033kZ\025$\\P"), 0), decode(new String("\035Vo\017\033kY\017\001a\017\031"), 0), decode(new String("\035Vo\017\033oY\024\033r\t\037E"), 0), decode(new String("#U~!0Z"), 0), decode(new String("2Q`\007!;"), 0)};
}
