package app.util.stub;

/**
 * Host of a web page's full-screen (custom) view. CommWebFragment holds one; no page sets it.
 */
public interface FullScreenCallback {
}
