/*
 * Exposes one navigation resource id from R.xml as a static field.
 */
package em;

import app.R;

/**
 * Resource ids (navigation graph) that the screens read through this holder.
 */
public abstract class NavIds {
    public static final int dalveRelGraph = R.xml.nav_dalve_rel_graph;
}
