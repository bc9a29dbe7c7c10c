/*
 * Stores and reads text values in one process-wide DiskLruCache in the "kv" folder of the app
 * cache dir, with two slots per entry. The first constructor call opens the shared cache under
 * double-checked locking; if opening fails the error is printed and diskCache stays null.
 * writeEntry fills both slots through an editor the caller supplies, and readText encodes the key
 * with KeyEncoder, then unzips slot 1 back to a string.
 */
package app.cache.store;

import android.content.Context;

import app.cache.store.util.KeyEncoder;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipTextCache extends CacheBase {

    public static DiskLruCache diskCache;
    public static final Charset charset = Charset.forName("UTF-8");

    public GzipTextCache(Context context) {
        super(context);

        if (diskCache == null) {
            synchronized (GzipTextCache.class) {
                if (diskCache == null) {
                    File file = new File(context.getCacheDir(), "kv");
                    try {
                        // Two values per entry and a size limit of 5 << 20 = 5,242,880 bytes.
                        diskCache = DiskLruCache.open(file, 201508, 2, 5 << 20);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // Slot 0 holds the timestamp as text, slot 1 the gzipped value.
    public final void writeEntry(DiskLruCache.Editor editor, String value, long cachedTimeMillis) {
        // Any failure, checked or not, is rethrown as is through sneakyThrow, leaving the editor's
        // commit or abort to the caller.
        try {
            String timeStr = String.valueOf(cachedTimeMillis);
            Writer writer = null;
            try {
                writer = new OutputStreamWriter(editor.newOutputStream(0), charset);
                writer.write(timeStr);
            } finally {
                closeQuietly(writer);
            }
            GZIPOutputStream zipOS = new GZIPOutputStream(editor.newOutputStream(1));
            byte[] bytes = value.getBytes(charset);
            zipOS.write(bytes, 0, bytes.length);
            // finish writes the gzip trailer, so a failure in the close that follows is ignored.
            zipOS.finish();
            try {
                zipOS.close();
            } catch (IOException ignored) {
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public String readText(String cacheKey) {
        // Only the read side encodes here; writeEntry gets an editor, so the write side must open
        // it with a key encoded the same way.
        cacheKey = KeyEncoder.encode(cacheKey);
        String text = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = diskCache.get(cacheKey);
            if (snapshot == null) {
                return null;
            }
            GZIPInputStream zipIS = new GZIPInputStream(snapshot.getInputStream(1));
            Reader reader = new InputStreamReader(zipIS, charset);
            try {
                StringWriter writer = new StringWriter();
                char[] buffer = new char[1024];
                int n;
                // Copies decoded text in chunks of up to 1024 chars until the reader signals end
                // of stream.
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
                text = writer.toString();
            } finally {
                // Closing the reader also closes the gzip stream beneath it, so the later
                // zipIS.close is a repeat close whose IOException is ignored.
                reader.close();
            }
            try {
                zipIS.close();
            } catch (IOException ignored) {
            }
        } catch (IOException e) {
            // A corrupt or unreadable entry gives null instead of throwing.
            text = null;
            e.printStackTrace();
        }
        // The snapshot is released after both a normal read and an IOException.
        if (snapshot != null) {
            snapshot.close();
        }
        return text;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
