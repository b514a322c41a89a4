/*
 * Holds the product's fixed version constants and returns them through static getters. main prints
 * major, minor.point and build number to standard output, one per line.
 */
package com.bradetec.sdf;

public final class Version  
{
    public static void main(String[] args)
    {
        System.out.println("MAJOR_VERSION=" + MAJOR_VERSION);
        System.out.println("MINOR_VERSION=" + MINOR_VERSION + "." + POINT_VERSION);
        System.out.println("BUILD_NUMBER=" + BUILD_NUMBER);
    }

    // Public access.  
    public static String getVersionText()
    {
        // Builds the text at call time from RELEASE_NAME and BUILD_NUMBER, so the values shown
        // give "Release 14.0.9 Build Number 635".
        StringBuilder sb = new StringBuilder();

        sb.append("Release ");
        sb.append(RELEASE_NAME);
        sb.append(" Build Number ");
        sb.append(BUILD_NUMBER);

        return sb.toString();
    }   

    public static int getMajorVersion()
    {
        return MAJOR_VERSION;
    }
    
    public static int getMinorVersion()
    {
        return MINOR_VERSION;
    }    
    public static String getPointVersion()
    {
        // Byte.toString gives the decimal text, so a point version of 9 becomes "9".
        return Byte.toString(POINT_VERSION);
    }
    
    public static int getBuildNumber()
    {
        return BUILD_NUMBER;
    }

    public static String getProductName()
    {
        return PRODUCT_NAME;
    }

    final static short  MAJOR_VERSION  = 14;
    final static byte  MINOR_VERSION  = 0;
    final static byte  POINT_VERSION  = 9;
    final static int     BUILD_NUMBER   = 635;
    final static String PRODUCT_NAME    = "SDF";
    static String RELEASE_NAME    = "14.0.9";



} // Version
