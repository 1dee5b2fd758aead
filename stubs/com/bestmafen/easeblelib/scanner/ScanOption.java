/* Stand-in for the SMA watch SDK's ScanOption (com.bestmafen.easeblelib): scan settings; the defaults are all the code uses. */
package com.bestmafen.easeblelib.scanner;

public class ScanOption {
}
