package app.message;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A MessageDefinition specifies how a message for a given global
 * message number is encoded in bytes.  A set of MessageDefinitions
 * provides a schema for FIT messages, although it is
 * a dynamic schema which includes developer-defined messages and fields.
 * 
 */
public class MessageDefinition {
    protected int reserved;
    protected int globalMesgNum;
    protected int localMesgNum;
    protected ArrayList fieldDefs;
    protected ArrayList devFieldDefs;

    /**
     * MessageDefinitions can be instantiated from message instances. This
     * provides all of the information required to generate a definition message.
     */
    public MessageDefinition(FitMessage aMsg) {
        this.globalMesgNum = aMsg.globalMesgNum;
        this.localMesgNum = aMsg.localMesgNum;
        // Local numbers live in the low four bits of the record header, so 16 or more cannot be
        // encoded.
        if (localMesgNum >= 16)
            throw new DefinitionException("Invalid local message number " + localMesgNum
                    + ".  Local message number must be < 16.");
        // Always 1; write() emits its own constant bytes and never reads this field.
        this.reserved = 1;
        fieldDefs = new ArrayList();
        devFieldDefs = new ArrayList();

        // Build definitions for all the fields
        for (Iterator i = aMsg.fields.iterator(); i.hasNext();) {
            Field field = (Field) i.next();
            fieldDefs.add(new FieldDefinition(field));
        }
        // Build definitions for all the developer fields
        for (Iterator i = aMsg.devFields.iterator(); i.hasNext();) {
            DevField field = (DevField) i.next();
            devFieldDefs.add(new DevFieldDefinition(field));
        }
    }

    /**
     * A developer field matches only when both its developer index and its field number agree,
     * because the same number may recur under different indexes.
     */
    private DevFieldDefinition findDevField(short num, int index) {
        Iterator i = devFieldDefs.iterator();
        while (i.hasNext()) {
            DevFieldDefinition need = (DevFieldDefinition) i.next();
            if (need.getDevIndex() != index)
                continue;
            if (need.getNum() == num)
                return need;
        }
        return null;
    }

    public FieldDefinition findField(int fieldNum) {
        Iterator i = fieldDefs.iterator();
        while (i.hasNext()) {
            FieldDefinition fd = (FieldDefinition) i.next();
            if (fd.num == fieldNum)
                return fd;
        }
        return null;
    }

    public ArrayList getFieldDefs() {
        return fieldDefs;
    }

    /**
     * @param aMsg
     *            candidate message
     * @return true iff this definition can be used to write aMsg
     */
    public boolean isCompatible(FitMessage aMsg) {
        return this.isCompatibleWith(new MessageDefinition(aMsg));
    }

    /**
     * @param otherDef
     *            candidate definition
     * @return true iff this definition can be used to write any message using a
     *         compatibleDef
     */
    public boolean isCompatibleWith(MessageDefinition otherDef) {

        if (otherDef == null)
            return false;

        if (this.globalMesgNum != otherDef.globalMesgNum)
            return false;

        if (this.localMesgNum != otherDef.localMesgNum)
            return false;

        // Field order does not matter here; each of the other definition's fields only needs a
        // match by number that is at least as wide.
        Iterator fi = otherDef.fieldDefs.iterator();
        while (fi.hasNext()) {
            FieldDefinition next = (FieldDefinition) fi.next();
            FieldDefinition fd = this.findField(next.num);
            if (fd == null)
                return false;
            // A wider field in the candidate cannot fit into the narrower slot this definition
            // reserves.
            if (next.size > fd.size)
                return false;
        }

        Iterator dfi = otherDef.devFieldDefs.iterator();
        while (dfi.hasNext()) {
            DevFieldDefinition ddfd = (DevFieldDefinition) dfi.next();
            DevFieldDefinition fdd = this.findDevField(ddfd.getNum(), ddfd.getDevIndex());
            if (fdd == null)
                return false;
            // Developer fields follow the same rule: matched by number and index, and no wider
            // than this definition's field.
            if (ddfd.getSize() > fdd.getSize())
                return false;
        }

        return true;
    }

    /**
     * Field order matters here, and developer fields are ignored, unlike isCompatibleWith.
     */
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof MessageDefinition))
            return false;
        MessageDefinition cast = (MessageDefinition) other;
        if (this.globalMesgNum != cast.globalMesgNum)
            return false;
        if (this.localMesgNum != cast.localMesgNum)
            return false;
        if (this.fieldDefs.size() != cast.fieldDefs.size())
            return false;
        for (int i = 0; i < this.fieldDefs.size(); i++) {
            if (!(this.fieldDefs.get(i)).equals(cast.fieldDefs.get(i)))
                return false;
        }
        return true;
    }

    /**
     * Write out this definition to the given output stream.
     */
    public void write(OutputStream out) {
        try {
            // 0x40 marks a definition record; the local number keeps its low four bits.
            int header = (0x40 | (localMesgNum & 15));
            if (!devFieldDefs.isEmpty())
                header |= 0x20;
            out.write(header);
            // Writes a zero byte, then an architecture byte of 1, meaning big-endian; the global
            // number below is written high byte first to match.
            out.write(0);
            out.write(1);
            // OutputStream.write keeps only the low 8 bits, so mesg 0x0123 becomes 0x01 then 0x23.
            out.write(globalMesgNum >> 8);
            out.write(globalMesgNum);
            // The count is a single byte, so more than 255 field definitions would wrap.
            out.write(fieldDefs.size());
            Iterator i = fieldDefs.iterator();
            while (i.hasNext()) {
                FieldDefinition def = (FieldDefinition) i.next();
                def.write(out);
            }
            if (!devFieldDefs.isEmpty()) {
                out.write(devFieldDefs.size());
                Iterator di = devFieldDefs.iterator();
                while (di.hasNext()) {
                    DevFieldDefinition ddd = (DevFieldDefinition) di.next();
                    ddd.write(out);
                }
            }
        } catch (IOException e) {
            // The IOException is wrapped so that callers do not have to handle a checked
            // exception.
            throw new DefinitionException(e);
        }
    }

    /**
     * Like equals, this leaves out developer fields, so equal objects still hash alike.
     */
    public int hashCode() {
        int result = 1;
        Integer sc = new Integer(this.globalMesgNum);
        result = 31 * result + sc.hashCode(); // global mesg number
        sc = new Integer(this.localMesgNum);
        result = 47 * result + sc.hashCode(); // local mesg number
        return 19 * result + this.fieldDefs.hashCode();
    }
}
