// Stand-in for talex.zsw.basecore's DownloadInfo (library not served): one thread's byte range of a download and its progress.
package talex.zsw.basecore.util.download;

public class DownloadInfo {
    final long startPos;
    final long endPos;
    volatile long completeSize;

    DownloadInfo(long startPos, long endPos) {
        this.startPos = startPos;
        this.endPos = endPos;
    }

    long length() {
        return endPos - startPos + 1;
    }
}
