package progress.message.util;

public final class StringUtil
{
    /**
     * returns the number of bytes StreamUtil.writeUTF writes for s: the 2-byte length and the
     * modified UTF-8 bytes
     */
    public static int lengthUTF(String s)
    {
        int total = 2;
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c >= 0x1 && c <= 0x7F)
                total += 1;
            else
            if (c <= 0x7FF)
                total += 2; // char 0 is written in two bytes too
            else
                total += 3;
        }
        return total;
    }
} // StringUtil
