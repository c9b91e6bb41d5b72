/*
 * Class with no fields, methods or constructors of its own, so it carries no data.
 */
package app.net;

public class EmptyHolder {
    /**
     * 无字段的占位类
     */

}
