package app;

/**
 * What is known of a cached source: its url, total length and mime type.
 */
public class CacheInfo {
    public final String url;
    public final long length;
    public final String mime;

    public CacheInfo(String url, long length, String mime) {
        this.url = url;
        this.length = length;
        this.mime = mime;
    }

    @Override
    public String toString() {
        return "CacheInfo{url='" + url + "', length=" + length + ", mime='" + mime + "'}";
    }
}
