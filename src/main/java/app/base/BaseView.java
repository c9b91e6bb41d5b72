package app.base;

/**
 * What every presenter's view is: the presenters call the methods of their own view interfaces.
 */
public interface BaseView {
}
