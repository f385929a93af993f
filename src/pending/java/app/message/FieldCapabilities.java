/*
 * Builds the shared field layout for global message 39: a static initializer adds five fields
 * (name, number, base type, scale, offset, units, accumulate flag and type) to one FitMessage.
 */
package app.message;

/**
 * Field capabilities
 */
public abstract class FieldCapabilities extends FitMessage {
    /**
     * This single static instance is shared by every subclass and gets its fields once, when the
     * class initializes.
     */
    protected static final FitMessage fieldCapabilities = new FitMessage("field_capabilities", 39);

    static {
        // Name, num, base type, scale, offset, units, accumulate, type
        fieldCapabilities.addField(new Field("message_index", 254, 132, 1, 0, "", false, BaseType.MESSAGE_INDEX));
        fieldCapabilities.addField(new Field("file", 0, 0, 1, 0, "", false, BaseType.FILE));
        fieldCapabilities.addField(new Field("mesg_num", 1, 132, 1, 0, "", false, BaseType.MESG_NUM));
        fieldCapabilities.addField(new Field("field_num", 2, 2, 1, 0, "", false, BaseType.UINT8));
        fieldCapabilities.addField(new Field("count", 3, 132, 1, 0, "", false, BaseType.UINT16));
    }

    /**
     * Only subclasses can call this, since the class is abstract.
     */
    protected FieldCapabilities() {
        super(null);
    }
}
