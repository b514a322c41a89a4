/*
 * Writes single primitive and string values to raw streams and reads them back, wrapping the given
 * stream for one value per call. The bytes carry no type tags or separators, so each value must be
 * read back with the reader that matches its writer, in the order the values were written.
 */
package progress.message.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes and reads values in the java.io.DataOutput layout, so a DataInput reads what these write.
 * Neither wrapper buffers, so each call touches only its own bytes. A stream that ends early
 * throws EOFException.
 */
public final class StreamUtil
{
    /**
     * Writes two bytes, high byte first, and readShort rebuilds the value in the same order.
     */
    public static void writeShort(short value, OutputStream os) throws IOException
    {
        new DataOutputStream(os).writeShort(value);
    }

    /**
     * Writes eight bytes, high byte first.
     */
    public static void writeLong(long value, OutputStream os) throws IOException
    {
        new DataOutputStream(os).writeLong(value);
    }

    public static void writeByte(byte value, OutputStream os) throws IOException
    {
        new DataOutputStream(os).writeByte(value);
    }

    /**
     * Writes one byte, 1 for true and 0 for false; readBoolean takes any nonzero byte as true.
     */
    public static void writeBoolean(boolean value, OutputStream os) throws IOException
    {
        new DataOutputStream(os).writeBoolean(value);
    }

    /**
     * Writes the 2-byte length and then the modified UTF-8 bytes, the total that
     * StringUtil.lengthUTF counts. A string whose encoded form is longer than 65535 bytes throws
     * UTFDataFormatException.
     */
    public static void writeUTF(String value, OutputStream os) throws IOException
    {
        new DataOutputStream(os).writeUTF(value);
    }

    public static void writeInt(int value, OutputStream os) throws IOException
    {
        new DataOutputStream(os).writeInt(value);
    }

    public static short readShort(InputStream is) throws IOException
    {
        return new DataInputStream(is).readShort();
    }

    public static long readLong(InputStream is) throws IOException
    {
        return new DataInputStream(is).readLong();
    }

    public static byte readByte(InputStream is) throws IOException
    {
        return new DataInputStream(is).readByte();
    }

    public static boolean readBoolean(InputStream is) throws IOException
    {
        return new DataInputStream(is).readBoolean();
    }

    /**
     * Reads the 2-byte length first and then exactly that many bytes; malformed bytes throw
     * UTFDataFormatException.
     */
    public static String readUTF(InputStream is) throws IOException
    {
        return new DataInputStream(is).readUTF();
    }

    public static int readInt(InputStream is) throws IOException
    {
        return new DataInputStream(is).readInt();
    }
} // StreamUtil
