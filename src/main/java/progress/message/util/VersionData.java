/*
 * Holds the name and the four-part version a peer reported, set once by the constructor and only
 * read afterwards through getters. The field widths (short major, byte minor and point, int build)
 * bound the numbers a peer can report.
 */
package progress.message.util;

/**
 * A peer's product version as it came in the connect parameters.
 */
public final class VersionData
{
    private String                m_name;

    private short                 m_majorVersion;

    /**
     * Signed byte, so it holds values from -128 to 127, and the point version below has the same
     * range.
     */
    private byte                  m_minorVersion;

    private byte                  m_pointVersion;

    private int                   m_buildNumber;

    public VersionData(String name, short majorVersion, byte minorVersion, byte pointVersion, int buildNumber)
    {
        m_name = name;
        m_majorVersion = majorVersion;
        m_minorVersion = minorVersion;
        m_pointVersion = pointVersion;
        m_buildNumber = buildNumber;
    }

    public String getName()
    {
        return m_name;
    }

    public short getMajorVersion()
    {
        return m_majorVersion;
    }

    public byte getMinorVersion()
    {
        return m_minorVersion;
    }

    public byte getPointVersion()
    {
        return m_pointVersion;
    }

    public int getBuildNumber()
    {
        return m_buildNumber;
    }
} // VersionData
