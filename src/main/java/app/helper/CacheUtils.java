/*
 * Stores strings as UTF-8 files named by key in the app's cache directory. A read returns the
 * string only while the file's modification time is within the given age. Write failures are
 * printed and ignored, and read failures return null.
 */
package app.helper;

import com.prinotix.buyit.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Small text caches, one file per key in the app's cache folder.
 */
public class CacheUtils {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, suitable as the maxAgeMillis argument of readCache.
     */
    public interface CacheConfig {
        // 缓存有效期（毫秒）：一天
        long CONFIG_CACHE_MODEL_ML = 24 * 60 * 60 * 1000L;
    }

    public static File getCacheFile(String key) {
        return new File(BaseApplication.getAppContext().getCacheDir(), key);
    }

    public static void saveCache(String content, String key) {
        // FileOutputStream truncates an existing file, so saving under the same key replaces the
        // earlier content completely.
        try (FileOutputStream out = new FileOutputStream(getCacheFile(key))) {
            out.write(content.getBytes(Charset.forName("UTF-8")));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The cached text, or null when there is none or it is older than maxAgeMillis.
     */
    public static String readCache(String key, long maxAgeMillis) {
        File file = getCacheFile(key);
        // The age is measured from lastModified, which the last save sets. For example, with a
        // one-day limit, a file saved 25 hours ago yields null. A stale file is not deleted.
        if (!file.exists() || System.currentTimeMillis() - file.lastModified() > maxAgeMillis) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. The loop keeps reading because a single
            // read may return fewer bytes, stops early at end of stream, and only the bytes
            // actually read are decoded.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(bytes, 0, read, Charset.forName("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
