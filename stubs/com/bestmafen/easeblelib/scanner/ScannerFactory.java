/* Stand-in for the SMA watch SDK's ScannerFactory (com.bestmafen.easeblelib). */
package com.bestmafen.easeblelib.scanner;

public class ScannerFactory {

    public static EaseScanner createScanner() {
        return new EaseScanner();
    }
}
