/*
 * Holds the client library's version constants, release name and revision id, and returns them
 * through static getters. main prints major, minor.point and build number. It prints the revision
 * unless it equals the literal it is compared with.
 */
package progress.message.zclient;

public final class Version  
{
    public static void main(String[] args)
    {
        System.out.println("MAJOR_VERSION=" + MAJOR_VERSION);
        System.out.println("MINOR_VERSION=" + MINOR_VERSION + "." + POINT_VERSION);
        System.out.println("BUILD_NUMBER=" + BUILD_NUMBER);
        if (!REVISION_NUMBER.equals("00000000-0000-0000-0000-000000000000"))
            System.out.println("REVISION=" + REVISION_NUMBER);
    }

    public static short getMajorVersion()
    {
        return MAJOR_VERSION;
    }
    
    /**
     * MINOR_VERSION is a byte, widened to short on return.
     */
    public static short getMinorVersion()
    {
        return MINOR_VERSION;
    }    
    public static short getPointVersion()
    {
        return POINT_VERSION;
    }
    
    public static int getPatchId() 
    { 
        return PATCH_ID;
    }

    /**
     * BUILD_NUMBER is an int. This return compiles only because it is a constant that fits in a
     * short; a value above 32767 or a non-final field would fail to compile.
     */
    public static short getBuildNumber()
    {
        return BUILD_NUMBER;
    }

    public static String getRevisionNumber()
    {
        return REVISION_NUMBER;
    }

    public static String getReleaseName()
    {
        return RELEASE_NAME;
    }

    final static byte   SESSION_VER      = 0x20;
    final static short  MAJOR_VERSION    = 14;
    final static byte   MINOR_VERSION    = 0;
    final static byte   POINT_VERSION    = 9;
    final static int    PATCH_ID         = 0;
    final static int    BUILD_NUMBER     = 635;
    final static String REVISION_NUMBER  = "abaf21ade6e62a27159d816c4cdfd8ac595cc24f";
    static String RELEASE_NAME    = "14.0.9";
    final static int    ABS_BROKER_DB_VERSION = 702000;
    final static int    REL_BROKER_DB_VERSION = 0;

} // Version
