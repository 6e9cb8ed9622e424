/*
 * A lazily created singleton whose one job is to queue an APK download with the system
 * DownloadManager. enqueue returns at once, and the system service performs the download.
 */
package app.helper;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads a new APK through the system DownloadManager, which shows the progress and the
 * finished file in its notification.
 */
public class AppUpdater {
    public static AppUpdater instance;

    /**
     * synchronized so that two threads calling at the same time cannot create two instances.
     */
    public static synchronized AppUpdater getInstance() {
        if (instance == null) {
            instance = new AppUpdater();
        }
        return instance;
    }

    public void download(Context context, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("新版本下载");
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "buyit.apk");
        // The id returned by enqueue is not kept, so nothing in this class tracks the download's
        // progress or the finished file.
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
