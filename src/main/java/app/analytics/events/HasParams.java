package app.analytics.events;

/**
 * Implemented by events that expose their parameters as a ScreenEvent.
 */
public interface HasParams {
    ScreenEvent getParams();
}
