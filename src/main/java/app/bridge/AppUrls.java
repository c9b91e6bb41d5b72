package app.bridge;

/**
 * Where the API server is. The base URL is a setting: the system property "yinge.api.base"
 * (for example -Dyinge.api.base=http://127.0.0.1:8765), else this machine on port 8765.
 */
public class AppUrls {

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8765";

    public static String getBaseUrl() {
        return System.getProperty("yinge.api.base", DEFAULT_BASE_URL);
    }

    /** path starts with "/", e.g. "/api/user/sendMsg". */
    public static String getFullUrl(String path) {
        return getBaseUrl() + path;
    }

    /** The rich-text editor page of the publish screen, served by the API server. */
    public static String getTinymceUrl() {
        return getBaseUrl() + "/tinymce/index.html";
    }

    /**
     * The object storage (OSS) endpoint that uploads go to: the system property
     * "yinge.oss.endpoint", else this machine's API server by name (http://localhost:PORT), which
     * the SDK takes as the bucket's own domain; the API server takes the uploads and serves them back.
     */
    public static String getOssEndpoint() {
        return System.getProperty("yinge.oss.endpoint", getBaseUrl().replace("://127.0.0.1", "://localhost"));
    }

    /** Where an uploaded object is served: the property "yinge.image.host", else the endpoint. */
    public static String getImageUrl(String objectKey) {
        return System.getProperty("yinge.image.host", getOssEndpoint()) + "/" + objectKey;
    }
}
