/*
 * Debounces clicks with one static timestamp shared by both methods, so a click accepted by either
 * method starts the window for both.
 */
package app.util;

public class ThrottleUtils {
    public static long lastClickTime;

    public static boolean isClickTooFast() {
        boolean flag;
        long curClickTime = System.currentTimeMillis();
        // Rejected clicks leave lastClickTime unchanged, so the 600 ms window runs from the last
        // accepted click: after an accepted click at 0 ms, a click at 400 ms is too fast and one
        // at 700 ms is not.
        if ((curClickTime - lastClickTime) <= 600) {
            flag = true;
        } else {
            lastClickTime = curClickTime;
            flag = false;
        }
        return flag;
    }

    public static boolean isClickTooFastWithin(long millisecond) {
        boolean flag;
        long curClickTime = System.currentTimeMillis();
        long different = curClickTime - lastClickTime;
        if (different > 0 && different < millisecond) {
            flag = true;
        } else {
            lastClickTime = curClickTime;
            flag = false;
        }
        return flag;
    }
}
