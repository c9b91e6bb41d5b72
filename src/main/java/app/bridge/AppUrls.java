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
}
