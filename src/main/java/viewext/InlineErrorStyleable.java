/*
 * Exposes the InlineErrorView styleable so its attributes can be read in code.
 */
package viewext;

import app.R;

/**
 * Constants that the screens read through this holder.
 */
public abstract class InlineErrorStyleable {
    public static final int ACTION_TEXT_COLOR = R.styleable.InlineErrorView_iwActionTextColor;
    public static final int ACTION_TINT = R.styleable.InlineErrorView_iwActionTint;
    public static final int MESSAGE_COLOR = R.styleable.InlineErrorView_iwMessageColor;
    /**
     * Pass this array to obtainStyledAttributes; the other four constants are indexes into the
     * TypedArray it returns.
     */
    public static final int[] STYLEABLE = R.styleable.InlineErrorView;
    public static final int TITLE_COLOR = R.styleable.InlineErrorView_iwTitleColor;
}
