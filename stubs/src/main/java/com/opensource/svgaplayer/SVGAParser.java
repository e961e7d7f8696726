// Stand-in for SVGAPlayer-Android (not served by any registry): only the members this app calls.
// Reads the movie header (view box, frame rate, frame count) of SVGA 2.x (deflated protobuf, or
// zipped movie.binary) and SVGA 1.x (zipped movie.spec JSON) files. Results and errors are
// delivered on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    private static final String TAG = "SVGAParser";
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        if (context == null) {
            Log.e(TAG, "no context");
            return;
        }
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = context.getAssets().open(name)) {
                    deliver(parse(readAll(in)), callback);
                } catch (Exception e) {
                    Log.w(TAG, "decodeFromAssets failed: " + name + " " + e);
                    deliver(null, callback);
                }
            }
        });
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(20000);
                    connection.setReadTimeout(20000);
                    try (InputStream in = connection.getInputStream()) {
                        deliver(parse(readAll(in)), callback);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "decodeFromURL failed: " + url + " " + e);
                    deliver(null, callback);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * cacheKey is ignored and nothing is cached, while the SVGAPlayer-Android parser uses the key
     * for its cache.
     */
    public void decodeFromInputStream(final InputStream inputStream, String cacheKey, final ParseCompletion callback, final boolean closeInputStream) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(parse(readAll(inputStream)), callback);
                } catch (Exception e) {
                    deliver(null, callback);
                } finally {
                    if (closeInputStream) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }

    private static void deliver(final SVGAVideoEntity entity, final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (entity != null) {
                    callback.onComplete(entity);
                } else {
                    callback.onError();
                }
            }
        });
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static SVGAVideoEntity parse(byte[] data) throws Exception {
        if (data.length >= 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if (entry.getName().endsWith("movie.binary")) {
                        return parseMovieEntity(readAll(zip));
                    }
                    if (entry.getName().endsWith("movie.spec")) {
                        return parseSpec(new String(readAll(zip), "UTF-8"));
                    }
                }
            }
            throw new IOException("no movie.binary or movie.spec in archive");
        }
        return parseMovieEntity(inflate(data));
    }

    private static byte[] inflate(byte[] data) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                break;
            }
            out.write(buf, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }

    private static SVGAVideoEntity parseSpec(String json) throws Exception {
        JSONObject movie = new JSONObject(json).getJSONObject("movie");
        JSONObject viewBox = movie.optJSONObject("viewBox");
        double width = viewBox == null ? 0 : viewBox.optDouble("width", 0);
        double height = viewBox == null ? 0 : viewBox.optDouble("height", 0);
        return new SVGAVideoEntity(width, height, movie.optInt("fps", 20), movie.optInt("frames", 0));
    }

    /** MovieEntity { MovieParams params = 2; } MovieParams { float viewBoxWidth = 1; float viewBoxHeight = 2; int32 fps = 3; int32 frames = 4; } */
    private static SVGAVideoEntity parseMovieEntity(byte[] buf) throws IOException {
        ProtoReader r = new ProtoReader(buf, 0, buf.length);
        while (r.hasMore()) {
            int key = (int) r.varint();
            int field = key >>> 3;
            int wire = key & 7;
            if (field == 2 && wire == 2) {
                int len = (int) r.varint();
                ProtoReader p = new ProtoReader(buf, r.pos, r.pos + len);
                r.pos += len;
                float width = 0;
                float height = 0;
                int fps = 20;
                int frames = 0;
                while (p.hasMore()) {
                    int k = (int) p.varint();
                    int f = k >>> 3;
                    int w = k & 7;
                    if (f == 1 && w == 5) {
                        width = Float.intBitsToFloat(p.fixed32());
                    } else if (f == 2 && w == 5) {
                        height = Float.intBitsToFloat(p.fixed32());
                    } else if (f == 3 && w == 0) {
                        fps = (int) p.varint();
                    } else if (f == 4 && w == 0) {
                        frames = (int) p.varint();
                    } else {
                        p.skip(w);
                    }
                }
                return new SVGAVideoEntity(width, height, fps, frames);
            }
            r.skip(wire);
        }
        throw new IOException("no movie params");
    }

    private static final class ProtoReader {
        final byte[] buf;
        int pos;
        final int end;

        ProtoReader(byte[] buf, int pos, int end) {
            this.buf = buf;
            this.pos = pos;
            this.end = end;
        }

        boolean hasMore() {
            return pos < end;
        }

        long varint() throws IOException {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= end) {
                    throw new IOException("truncated varint");
                }
                byte b = buf[pos++];
                result |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IOException("malformed varint");
        }

        int fixed32() throws IOException {
            if (pos + 4 > end) {
                throw new IOException("truncated fixed32");
            }
            int v = (buf[pos] & 0xff) | (buf[pos + 1] & 0xff) << 8 | (buf[pos + 2] & 0xff) << 16 | (buf[pos + 3] & 0xff) << 24;
            pos += 4;
            return v;
        }

        void skip(int wire) throws IOException {
            switch (wire) {
                case 0:
                    varint();
                    break;
                case 1:
                    pos += 8;
                    break;
                case 2:
                    pos += (int) varint();
                    break;
                case 5:
                    pos += 4;
                    break;
                default:
                    throw new IOException("unsupported wire type " + wire);
            }
            if (pos > end) {
                throw new IOException("truncated field");
            }
        }
    }
}
