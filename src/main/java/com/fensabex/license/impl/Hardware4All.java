/*
 * Picks one MAC address from Java's network interface list. Each non-loopback interface is turned
 * into a lowercase, colon-separated hex string, and interfaces that yield none are dropped. The
 * sorted list's first entry is returned, or null when nothing is left. The per-OS serial lookups
 * use this as their first source.
 */
package com.fensabex.license.impl;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class Hardware4All
{
    static final String getMAC()
    {
        // Sorting makes the choice independent of the order in which the OS lists interfaces, so
        // the same machine gives the same address on every run.
        final List< String > macAddresses = filterNonLoopbackDevice().map( Hardware4All::convertToMacAddress )
                .filter( Objects::nonNull )
                .sorted( String::compareTo )
                .collect( Collectors.toList() );

        if ( macAddresses.isEmpty() )
        {
            System.err.println( "could not retrieve mac addresses via java interface" );
            // Returning null rather than throwing tells callers to move on to their next source.
            return null;
        }
        return macAddresses.get( 0 );
    }

    /**
     * Returns null when the interface has no hardware address or the query fails, and the stream
     * in getMAC filters those out.
     */
    private static String convertToMacAddress( final NetworkInterface _networkInterface )
    {
        try
        {
            final byte[] hardwareAddress = _networkInterface.getHardwareAddress();
            if ( hardwareAddress == null ) { return null; }

            final StringBuilder sb = new StringBuilder();
            for ( int i = 0; i < hardwareAddress.length; i++ )
            {
                // %02x prints a signed byte as two unsigned hex digits, so 0x0A and -1 become "0a"
                // and "ff". A colon follows every byte except the last, giving "0a:ff".
                sb.append( String.format( "%02x%s", hardwareAddress[ i ], ( i < hardwareAddress.length - 1 ) ? ":" : "" ) );
            }
            return sb.toString();
        }
        catch ( final SocketException _e )
        {
            return null;
        }
    }

    /**
     * An interface whose loopback check fails is dropped. If the interface list itself cannot be
     * read, the stream is empty, and getMAC then returns null.
     */
    private static Stream< NetworkInterface > filterNonLoopbackDevice()
    {
        try
        {
            return Collections.list( NetworkInterface.getNetworkInterfaces() ).stream().filter(
                    _networkInterface ->
                    {
                        try
                        {
                            if ( _networkInterface.isLoopback() ) { return false; }
                            return true;
                        }
                        catch ( final SocketException _e )
                        {
                            return false;
                        }
                    } );
        }
        catch ( final SocketException _e1 )
        {
            return Stream.empty();
        }
    }
}
