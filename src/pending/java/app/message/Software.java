package app.message;

/**
 * Software Version info.
 */
public abstract class Software extends FitMessage {
    protected static final FitMessage software = new FitMessage("software", 35);

    static {
        // Name, num, base type, scale, offset, units, accumulate, type
        software.addField(new Field("message_index", 254, 132, 1, 0, "", false, BaseType.MESSAGE_INDEX));
        // Scale 100 means a stored value of 250 reads as version 2.50.
        software.addField(new Field("version", 3, 132, 100, 0, "", false, BaseType.UINT16));
        software.addField(new Field("part_number", 5, 7, 1, 0, "", false, BaseType.STRING));
    }

    /**
     * Only subclasses can construct this, and it passes null to FitMessage.
     */
    protected Software() {
        super(null);
    }
}
