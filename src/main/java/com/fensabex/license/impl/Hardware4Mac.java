/*
 * Finds a macOS machine identifier and caches it in a static field. Sources are tried in order,
 * and each runs only while the value is still null or empty: the Java-level MAC address, then the
 * ether line of "ifconfig en0", then the Hardware UUID from system_profiler. I/O failures of the
 * commands are swallowed so the next source gets its turn. Only a null value at the end throws.
 */
package com.fensabex.license.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class Hardware4Mac
{
    /**
     * Shared cache: once it holds a non-empty value, later calls return it without running any
     * probe.
     */
    private static String sn = null;

    public static final String getSerialNumber()
    {
        return Hardware4Mac.getSerialNumber( null );
    }

    public static final String getSerialNumber( final String _name )
    {
        if ( sn == null || sn.isEmpty() )
        {
            sn = Hardware4All.getMAC();
        }

        if ( sn == null || sn.isEmpty() )
        {
            try
            {
                getMacEn0();
            }
            catch ( final IOException _e )
            {
            }
        }

        if ( sn == null || sn.isEmpty() )
        {
            try
            {
                getHwSerial();
            }
            catch ( final IOException _ioex )
            {
            }
        }

        // Only null throws; an empty string left by the last probe is returned as is.
        if ( sn == null ) { throw new RuntimeException( "Cannot find computer SN" ); }

        return sn;
    }

    /**
     * Takes the text after the first colon on the first line containing the marker, so "Hardware
     * UUID: X-Y" gives "X-Y". If no line matches, sn is left unchanged.
     */
    private static void getHwSerial() throws IOException
    {
        final Process process = Runtime.getRuntime().exec( new String[]
            { "/usr/sbin/system_profiler", "SPHardwareDataType" } );

        try ( InputStream is = process.getInputStream() )
        {
            try ( BufferedReader br = new BufferedReader( new InputStreamReader( is ) ) )
            {
                String line = null;
                final String marker = "Hardware UUID";

                while ( ( line = br.readLine() ) != null )
                {
                    if ( line.contains( marker ) )
                    {
                        sn = line.split( ":" )[ 1 ].trim();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Lines are trimmed first because ifconfig indents them, so "ether 0a:1b:2c:3d:4e:5f" yields
     * "0a:1b:2c:3d:4e:5f".
     */
    private static void getMacEn0() throws IOException
    {
        final Process process = Runtime.getRuntime().exec( new String[]
            { "/sbin/ifconfig", "en0" } );

        try ( InputStream is = process.getInputStream() )
        {
            try ( BufferedReader br = new BufferedReader( new InputStreamReader( is ) ) )
            {
                String line = null;
                final String marker = "ether ";

                while ( ( line = br.readLine() ) != null )
                {
                    line = line.trim();
                    if ( line.startsWith( marker ) )
                    {
                        sn = line.split( marker )[ 1 ].trim();
                        break;
                    }
                }
            }
        }
    }
}
