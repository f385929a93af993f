/*
 * Re-exports five string resource ids from the app's R class. Each field keeps its resource name
 * minus the recording_ prefix.
 */
package recording.res;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class RecordingStringIds {
    public static final int ble_connection_issue = R.string.recording_ble_connection_issue;
    public static final int chrom_settings = R.string.recording_chrom_settings;
    public static final int connecting_issue_title = R.string.recording_connecting_issue_title;
    public static final int fdesc = R.string.recording_fdesc;
    public static final int wrap_impact = R.string.recording_wrap_impact;
}
