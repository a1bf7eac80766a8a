/*
 * Java front for a native license checker. Loading the class loads the native library and derives
 * the product codes. Constructing an instance sets the checker's date to today and initialises it
 * with this machine's hardware serial. Registration, expiry and feature queries then go to native
 * methods that return plain ints: 0 for no error, -100 for a bad parameter, and 1 or 2 for true or
 * false. A helper hashes strings with SHA-1.
 */
package com.fensabex.license;

import com.badlogic.gdx.jnigen.JniGenSharedLibraryLoader;
import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;

import java.util.Calendar;

public final class TOALicenseKit
{
    static
    {
        // The library must be loaded before any native method can run, so loading it is the first
        // step of class initialisation.
        new JniGenSharedLibraryLoader().load("TOALicenseKit");

        // The product constants are blank finals, so each must be assigned here, once, as a packed
        // four-character code.
        TOAProduct_LiveCut = stringToFourCC( "licu" );
        TOAProduct_JustIn = stringToFourCC( "juin" );
        TOAProduct_JustInLinux = stringToFourCC( "jilx" );
        TOAProduct_JustConnect = stringToFourCC( "juco" );
        TOAProduct_JustNext = stringToFourCC( "jnxt" );
        TOAProduct_OnCoreDesigner = stringToFourCC( "onde" );
        TOAProduct_OnCoreDaemon = stringToFourCC( "onda" );
        TOAProduct_NDRAutorenSonderformatIngestClient = stringToFourCC( "ndr1" );
        TOAProduct_JustStore = stringToFourCC( "jsto" );
    }

    // Packs a four character code into an int, first character in the highest byte
    public static int stringToFourCC( final String _str )
    {
        // Anything other than exactly four characters, including null, is rejected with an
        // unchecked exception.
        if ( _str == null || _str.length() != 4 ) { throw new RuntimeException( "bad fourCC: " + _str ); }
        // Each shift gives a character its own byte, so "abcd" packs to 0x61626364.
        return _str.charAt( 0 ) << 24 | _str.charAt( 1 ) << 16 | _str.charAt( 2 ) << 8 | _str.charAt( 3 );
    }

    public native void setDate(int year, int month, int day);
    public native int init(final String _locationLicensePath);
    public native int initLicense(final String _licenseString);
    public native int isRegisteredProduct(final int _product, final int _feature );
    public native int isRegisteredProduct(final int _product, final int _productMajor, final int _productMinor);
    public native int getExpireYear();
    public native String getVerifierDigest();

    public native int getExpireMonth();
    public native int getExpireDay();
    public native int getFeatureCount();
    public native int getFeature( final int _featurenumber );
    public native int getLicenseCount();

    public static final int TOAProduct_LiveCut;
    public static final int TOAProduct_JustIn;
    public static final int TOAProduct_JustInLinux;
    public static final int TOAProduct_JustConnect;
    public static final int TOAProduct_JustNext;
    public static final int TOAProduct_OnCoreDesigner;
    public static final int TOAProduct_OnCoreDaemon;
    public static final int TOAProduct_NDRAutorenSonderformatIngestClient;
    public static final int TOAProduct_JustStore;

    // Errors
    public static final int TOALicenseParamErr = -100;
    public static final int TOALicenseNoErr = 0;

    /**
     * True and false are 1 and 2 rather than 1 and 0, so a result of 0 means TOALicenseNoErr and
     * not false.
     */
    public static final int TOALicenseTrue = 1;
    public static final int TOALicenseFalse = 2;

    public TOALicenseKit( )
    {
        int year= Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March reads as 2 and is passed on as 3.
        int month = Calendar.getInstance().get(Calendar.MONTH)+1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        setDate(year,month,day);
        final String hwSerial=Hardware.getSerialNumber();

        // The hardware serial string becomes init's argument, after setDate has run; init's int
        // result is not kept.
        init(hwSerial);
    }

    public byte[] sha1(final String s)
    {
        // Returns the 20-byte SHA-1 digest of the string's UTF-8 bytes, computed with Guava.
        return Hashing.sha1().hashString( s, Charsets.UTF_8 ).asBytes();
    }
}
