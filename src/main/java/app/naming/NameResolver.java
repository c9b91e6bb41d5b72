package app.naming;

/**
 * Turns a url into a cache file name.
 */
public interface NameResolver {
    String resolve(String url);
}
