/*
 * Receives a name and long, char or String values through four void methods.
 */
package app.codec;

public interface ValueWriter {
    void writeName(String name);

    void writeLong(long longValue);

    void writeChar(char charValue);

    void writeString(String stringValue);
}
