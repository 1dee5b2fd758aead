/*
 * Integer codes OFFLINE 0 and ONLINE 1, held in non-final static fields.
 */
package com.reactlibrary;

public class AGPSType {
    public  static int OFFLINE = 0;
    public  static int ONLINE = 1;
}
