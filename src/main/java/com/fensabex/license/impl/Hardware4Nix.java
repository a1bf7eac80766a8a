/*
 * Finds a Linux machine identifier and caches it in a static field. Sources are tried in a fixed
 * order while the value is still null or empty: the Java-level MAC address, then ipmicfg, ipmitool
 * and dmidecode run through sudo, then the address files under /sys/class/net, then lshw. Each
 * command is started by read, and each parser stores the text after its marker in the shared
 * field. Failures surface as unchecked exceptions, which getSerialNumber swallows before trying
 * the next source; only a null value at the end throws.
 */
package com.fensabex.license.impl;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;

public final class Hardware4Nix
{
    /**
     * Shared by every parser and kept across calls. Once it is non-empty, later calls skip all
     * probes and ignore the requested interface name.
     */
    private static String sn = null;

    public static final String getSerialNumber()
    {
        return Hardware4Nix.getSerialNumber( null );
    }

    /**
     * _name narrows only the /sys/class/net step to one interface; null or empty means any
     * interface.
     */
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
                // The catch also covers the ArrayIndexOutOfBoundsException a marker with nothing
                // after it would cause. For example, "MAC=" alone splits to a single part, because
                // split drops trailing empty strings.
                readIpmiCfg();
            }
            catch ( final RuntimeException _ioex )
            {
            }
        }

        if ( sn == null || sn.isEmpty() )
        {
            try
            {
                readIpmitool();
            }
            catch ( final RuntimeException _ioex )
            {
            }
        }

        if ( sn == null || sn.isEmpty() )
        {
            try
            {
                readDmidecode();
            }
            catch ( final RuntimeException _ioex )
            {
            }
        }

        if ( sn == null || sn.isEmpty() )
        {
            try
            {
                // The catch is for Exception, so it covers the plain RuntimeException thrown for a
                // missing or non-directory /sys/class/net.
                readMACFromSysClassNet( _name );
            }
            catch ( final Exception _ioex )
            {
            }
        }
        if ( sn == null || sn.isEmpty() )
        {
            try
            {
                readLshw();
            }
            catch ( final RuntimeException _ioex )
            {
            }
        }

        // Only null throws; an empty string is returned as is.
        if ( sn == null ) { throw new RuntimeException( "Cannot find computer SN" ); }

        return sn;
    }

    /**
     * The command is split on single spaces, so no argument may contain a space. exec's
     * IOException is rethrown unchecked, so the callers' RuntimeException handlers catch it. The
     * returned reader wraps the process's standard output, and the caller closes it.
     */
    private static BufferedReader read( final String _command )
    {
        InputStream is = null;
        final Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try
        {
            process = runtime.exec( _command.split( " " ) );
        }
        catch ( final IOException _e )
        {
            throw new RuntimeException( _e );
        }
        return new BufferedReader( new InputStreamReader( process.getInputStream() ) );
    }

    /**
     * Takes the text after "MAC=" on the first line that contains it and stops there. With no such
     * line, sn is left unchanged.
     */
    private static void readIpmiCfg()
    {
        String line = null;
        final String marker = "MAC=";
        try ( BufferedReader br = read( "sudo ipmicfg -m" ) )
        {
            while ( ( line = br.readLine() ) != null )
            {
                if ( line.indexOf( marker ) != -1 )
                {
                    sn = line.split( marker )[ 1 ].trim();
                    return;
                }
            }
        }
        catch ( final IOException _e )
        {
            throw new RuntimeException( _e );
        }
    }

    /**
     * For "MAC Address : 0a:1b:2c:3d:4e:5f" the split leaves " : 0a:1b:...". Trimming gives ":
     * 0a:1b:...", and removing ": " leaves "0a:1b:2c:3d:4e:5f".
     */
    private static void readIpmitool()
    {
        String line = null;
        final String marker = "MAC Address";
        try ( BufferedReader br = read( "sudo ipmitool lan print" ) )
        {
            while ( ( line = br.readLine() ) != null )
            {
                if ( line.indexOf( marker ) != -1 )
                {
                    sn = line.split( marker )[ 1 ].trim();
                    sn = sn.replace( ": ", "" );
                    return;
                }
            }
        }
        catch ( final IOException _e )
        {
            throw new RuntimeException( _e );
        }
    }

    /**
     * Takes the value from the first "Serial Number:" line of the system section, so "Serial
     * Number: ABC123" gives "ABC123".
     */
    private static void readDmidecode()
    {
        String line = null;
        final String marker = "Serial Number:";
        try ( BufferedReader br = read( "sudo dmidecode -t system" ) )
        {
            while ( ( line = br.readLine() ) != null )
            {
                if ( line.indexOf( marker ) != -1 )
                {
                    sn = line.split( marker )[ 1 ].trim();
                    return;
                }
            }
        }
        catch ( final IOException _e )
        {
            throw new RuntimeException( _e );
        }
    }

    /**
     * A serial line counts only after a line containing "network" has been seen. The flag stays
     * set from then on, so the first "serial:" line anywhere after it is taken. Unlike the other
     * commands, lshw runs without sudo.
     */
    private static void readLshw()
    {
        String line = null;
        final String marker0 = "network";
        final String marker = "serial:";
        boolean getId = false;
        try ( BufferedReader br = read( "lshw" ) )
        {
            while ( ( line = br.readLine() ) != null )
            {
                if ( line.contains( marker0 ) )
                {
                    getId = true;
                    continue;
                }
                if ( getId && line.indexOf( marker ) != -1 )
                {
                    // Every "(string)" and single quote is stripped before trimming, so "serial:
                    // '0a:1b'" gives "0a:1b".
                    sn = line.split( marker )[ 1 ].replaceAll( "\\(string\\)|(\\')", "" ).trim();
                    return;
                }
            }
        }
        catch ( final IOException _e )
        {
            throw new RuntimeException( _e );
        }
    }

    @SuppressWarnings( "unused" )
    private static void readLshal()
    {
        String line = null;
        final String marker = "system.hardware.serial =";
        try ( BufferedReader br = read( "lshal" ) )
        {
            while ( ( line = br.readLine() ) != null )
            {
                if ( line.indexOf( marker ) != -1 )
                {
                    sn = line.split( marker )[ 1 ].replaceAll( "\\(string\\)|(\\')", "" ).trim();
                    return;
                }
            }
        }
        catch ( final IOException _e )
        {
            throw new RuntimeException( _e );
        }
    }

    @SuppressWarnings( "unused" )
    private static void readMACFromSysClassNet()
    {
        readMACFromSysClassNet( null );
    }

    /**
     * Skips "lo" and reads each remaining interface's address file, or only the named interface's
     * file when _name is given. The first address that passes the checks stays in sn and ends the
     * loop; if none passes, sn ends as null.
     */
    private static void readMACFromSysClassNet( final String _name )
    {
        final File sysnet_file = new File( "/sys/class/net" );
        if ( !sysnet_file.exists() )
        {
            throw new RuntimeException( "no /sys/class/net" );
        }

        if ( !sysnet_file.isDirectory() )
        {
            throw new RuntimeException( "not a directory" );
        }
        // File.list does not define an order, so with several interfaces the one picked can differ
        // between systems.
        final String[] nic_name_list = sysnet_file.list( ( path,
                name ) -> !name.equals( "lo" ) );

        for ( final String nic_name : nic_name_list )
        {
            if ( _name == null || _name.isEmpty() || nic_name.equals( _name ) )
            {
                final File address_file = new File( sysnet_file, nic_name + File.separator + "address" );
                if ( address_file.exists() )
                {
                    try
                    {
                        sn = new String( Files.readAllBytes( address_file.toPath() ) ).trim();
                        // A MAC in six-pair form such as "0a:1b:2c:3d:4e:5f" is exactly 17
                        // characters. Any other length is discarded and the next interface is
                        // tried.
                        if ( sn.length() != 17 )
                        {
                            sn = null;
                        }
                        else
                        {
                            // An address whose first four bytes are all zero is treated as unset
                            // and skipped.
                            if ( sn.startsWith( "00:00:00:00" ) )
                            {
                                sn = null;
                            }
                            else
                            {
                                break;
                            }
                        }
                    }
                    catch ( final IOException _e )
                    {
                        // A read failure only clears sn, so the loop moves on to the next
                        // interface.
                        sn = null;
                    }
                }
            }
        }
    }
}
