// Stand-in for talex.zsw.basecore's DownloaderService (library not served): ranged multi-thread HTTP download with progress messages.
package talex.zsw.basecore.util.download;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import talex.zsw.basecore.util.LogTool;

/**
 * Splits the file into {@code threads} byte ranges, each fetched with a Range request and written at its
 * offset of the local file. After every chunk the handler gets what=0x1566, obj=url, arg1=bytes written.
 * Progress lives in memory: pause() keeps it so download() resumes, delete(url)/reset() drop it.
 */
public class DownloaderService {
    public static final int MSG_PROGRESS = 0x1566;
    private static final int INIT = 1;
    private static final int DOWNLOADING = 2;
    private static final int PAUSE = 3;

    private final String url;
    private final String localFile;
    private final int threads;
    private final Handler handler;

    private volatile int state = INIT;
    private volatile int fileSize;
    private volatile List<DownloadInfo> infos;
    private volatile List<Thread> workers = Collections.emptyList();

    public DownloaderService(String url, String localFile, int threads, Context context, Handler handler) {
        this.url = url;
        this.localFile = localFile;
        this.threads = threads;
        this.handler = handler;
    }

    public boolean isdownloading() {
        return state == DOWNLOADING;
    }

    /**
     * Blocking (call off the main thread): on first use finds the length, creates the local file and splits
     * the ranges. Returns the size and bytes done, or null when the length cannot be found.
     */
    public DownloadInfoDetail getDownloaderInfors() {
        for (Thread t : workers) { // threads of a paused download end their last chunk first
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        if (infos == null) {
            try {
                int size = contentLength();
                if (size <= 0) {
                    LogTool.e("DownloaderService", "no length for " + url);
                    return null;
                }
                File file = new File(localFile);
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) dir.mkdirs();
                try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                    raf.setLength(size);
                }
                int n = Math.max(1, Math.min(threads, size));
                int part = size / n;
                List<DownloadInfo> list = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    long end = i == n - 1 ? size - 1 : (long) (i + 1) * part - 1;
                    list.add(new DownloadInfo((long) i * part, end));
                }
                fileSize = size;
                infos = list;
            } catch (IOException e) {
                LogTool.e("DownloaderService", e.toString());
                return null;
            }
        }
        long done = 0;
        for (DownloadInfo info : infos) done += info.completeSize;
        return new DownloadInfoDetail(fileSize, (int) done);
    }

    /** Starts one thread per unfinished range. */
    public void download() {
        List<DownloadInfo> ranges = infos;
        if (ranges == null || state == DOWNLOADING) return;
        state = DOWNLOADING;
        List<Thread> started = new ArrayList<>();
        for (final DownloadInfo info : ranges) {
            if (info.completeSize < info.length()) {
                Thread t = new Thread(() -> fetch(info), "download-" + started.size());
                started.add(t);
                t.start();
            }
        }
        workers = started;
    }

    /** Stops the threads after their current chunk; progress is kept. */
    public void pause() {
        state = PAUSE;
    }

    /** Drops the progress of the download with this id (its url). */
    public void delete(String id) {
        if (url.equals(id)) {
            infos = null;
            fileSize = 0;
        }
    }

    public void reset() {
        state = INIT;
    }

    private HttpURLConnection open(String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setRequestProperty("Accept-Encoding", "identity");
        return conn;
    }

    private int contentLength() throws IOException {
        HttpURLConnection conn = open("HEAD");
        int length = conn.getResponseCode() / 100 == 2 ? conn.getContentLength() : -1;
        conn.disconnect();
        if (length < 0) {
            conn = open("GET");
            length = conn.getResponseCode() / 100 == 2 ? conn.getContentLength() : -1;
            conn.disconnect();
        }
        return length;
    }

    private void fetch(DownloadInfo info) {
        HttpURLConnection conn = null;
        try (RandomAccessFile raf = new RandomAccessFile(localFile, "rw")) {
            long from = info.startPos + info.completeSize;
            conn = open("GET");
            conn.setRequestProperty("Range", "bytes=" + from + "-" + info.endPos);
            raf.seek(from);
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                int len;
                while (state == DOWNLOADING && info.completeSize < info.length()
                        && (len = in.read(buf, 0, (int) Math.min(buf.length, info.length() - info.completeSize))) != -1) {
                    raf.write(buf, 0, len);
                    info.completeSize += len;
                    handler.sendMessage(handler.obtainMessage(MSG_PROGRESS, len, 0, url));
                }
            }
        } catch (IOException e) {
            LogTool.e("DownloaderService", e.toString());
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
