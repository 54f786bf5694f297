/*
 * Reports offline when the JVM sees no interface that is up and not loopback, after one pass over
 * all interfaces.
 */
package net.brarazo.rgb.mcpe.d;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetworkChecker {

    /**
     * True when no network interface other than loopback is up.
     */
    public static boolean isOffline() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                    return false;
                }
            }
        } catch (SocketException e) {
            // A failed query also falls through to true, so an error reads as offline.
            e.printStackTrace();
        }
        return true;
    }
}
