/*
 * Finds a Windows machine identifier and caches it in a static field. The Java-level MAC address
 * comes first, then the BIOS serial from "wmic bios get serialnumber" if the MAC gave nothing. An
 * I/O failure of the command is swallowed, and only a null value at the end throws.
 */
package com.fensabex.license.impl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public final class Hardware4Win
{
    /**
     * Kept across calls; once it is non-empty, no probe runs again.
     */
    private static String sn = null;

    public static final String getSerialNumber()
    {
        return Hardware4Win.getSerialNumber( null );
    }

    public static final String getSerialNumber( final String _name ) throws RuntimeException
    {
        if ( sn == null || sn.isEmpty() )
        {
            sn = Hardware4All.getMAC();
        }

        if ( sn == null || sn.isEmpty() )
        {
            try
            {
                getHWSerial();
            }
            catch ( final IOException _e )
            {
            }
        }

        // Only null throws; an empty string is returned as is.
        if ( sn == null ) { throw new RuntimeException( "Cannot find computer SN" ); }

        return sn;
    }

    /**
     * Scanner splits its input on whitespace and takes the token after the "SerialNumber" header,
     * so a serial containing spaces keeps only its first word.
     */
    private static void getHWSerial() throws IOException
    {
        final Process process = Runtime.getRuntime().exec( new String[]
            { "wmic", "bios", "get", "serialnumber" } );

        try ( InputStream is = process.getInputStream() )
        {
            try ( Scanner sc = new Scanner( is ) )
            {
                while ( sc.hasNext() )
                {
                    final String next = sc.next();
                    if ( "SerialNumber".equals( next ) )
                    {
                        sn = sc.next().trim();
                        break;
                    }
                }
            }
        }
    }
}
