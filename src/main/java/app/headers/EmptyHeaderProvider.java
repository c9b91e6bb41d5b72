/*
 * HeaderProvider that ignores the type and returns a new, empty, mutable HashMap on every call.
 */
package app.headers;

import java.util.HashMap;
import java.util.Map;

public class EmptyHeaderProvider implements HeaderProvider {
    @Override
    public Map<String, String> createHeaders(String type) {
        return new HashMap<>();
    }
}
