/*
 * Chooses one of three platform readers by the os.name system property and returns whatever serial
 * string that reader gives.
 */
package com.fensabex.license;

import com.fensabex.license.impl.Hardware4Mac;
import com.fensabex.license.impl.Hardware4Nix;
import com.fensabex.license.impl.Hardware4Win;

/**
 * The machine's serial number, read the way the running operating system allows.
 */
public final class Hardware
{
    public static String getSerialNumber()
    {
        // A missing property becomes empty and falls through to the Unix reader, as Linux does.
        // "Windows 11" becomes "windows 11" and takes the first branch.
        final String os = System.getProperty( "os.name", "" ).toLowerCase();
        if ( os.startsWith( "win" ) )
        {
            return Hardware4Win.getSerialNumber();
        }
        if ( os.startsWith( "mac" ) )
        {
            return Hardware4Mac.getSerialNumber();
        }
        return Hardware4Nix.getSerialNumber();
    }
}
