package focus;

/**
 * FocusState implements this. Being focused implies having focus, but not the reverse.
 */
public interface FocusQuery {

    /**
     * Indicates if this component itself is focused.
     */
    public boolean isFocused();

    /**
     * Indicates if this component or one of its child nodes is focused.
     */
    public boolean hasFocus();
}
