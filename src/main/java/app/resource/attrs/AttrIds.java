package app.resource.attrs;

/**
 * Resource identifiers for attributes, kept as plain ints.
 */
public abstract class AttrIds {
    /**
     * The field names carry the same id in hex; 0x7f130271 equals 2132017777.
     */
    public static int attr_7f130271 = 2132017777;
    public static int attr_7f13027d = 2132017789;
    public static int attr_7f13027e = 2132017790;
    public static int attr_7f13027f = 2132017791;
}
