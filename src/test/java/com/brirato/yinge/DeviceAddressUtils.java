package com.brirato.yinge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The device's numeric-address check (libcore.net.InetAddressUtils, behind
 * android.net.InetAddresses.isNumericAddress): only an IP literal is numeric, as on Android.
 * Robolectric's own shadow resolves the name, so "localhost" would count as an IP address and
 * the OSS SDK would address the upload endpoint as one.
 */
@Implements(className = "libcore.net.InetAddressUtils", minSdk = 29, isInAndroidSdk = false)
public class DeviceAddressUtils {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (address == null || !(address.matches("[0-9.]+") || address.contains(":"))) {
            return null;
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
