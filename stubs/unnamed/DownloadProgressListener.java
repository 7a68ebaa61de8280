// Stands in for the messaging SDK: the progress listener of a part download.
package unnamed;

class DownloadProgressListener implements com.calroto.sdk.lsdka.lsdki.lsdkc.a.a_2 {
    DownloadProgressListener(PartDownloader owner) {
    }

    @Override
    public void a(long progress, long total, long offset) {
    }
}
