package app.analytics.events;

/**
 * Implemented by events that expose their parameters as a ScreenEvent.
 * Not named getParams(): activities already inherit Context.getParams().
 */
public interface HasParams {
    ScreenEvent getScreenEvent();
}
