/*
 * Maps characters below '~' and codes below 117 through LookupTables, returning zero for anything
 * past those limits.
 */
package app.codec;

public abstract class CodeTables {
    public static final byte lookupByte(char c) {
        if (c < '~') {
            return LookupTables.byteTable[c];
        }
        return (byte) 0;
    }

    public static final char lookupChar(int code) {
        if (code < 117) {
            return LookupTables.charTable[code];
        }
        return 0;
    }
}
