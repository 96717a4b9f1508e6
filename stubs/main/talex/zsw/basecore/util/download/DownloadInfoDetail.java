// Stand-in for talex.zsw.basecore's DownloadInfoDetail (library not served): size of a download and bytes already done.
package talex.zsw.basecore.util.download;

public class DownloadInfoDetail {
    private final int fileSize;
    private final int complete;

    public DownloadInfoDetail(int fileSize, int complete) {
        this.fileSize = fileSize;
        this.complete = complete;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getComplete() {
        return complete;
    }
}
