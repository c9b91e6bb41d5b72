/*
 * Contract for building a string-to-string map for a given type string; implementations choose the
 * entries.
 */
package app.headers;

import java.util.Map;

public interface HeaderProvider {
    Map<String, String> createHeaders(String type);

}
