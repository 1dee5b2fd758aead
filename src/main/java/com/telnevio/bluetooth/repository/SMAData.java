package com.telnevio.bluetooth.repository;

import java.util.Date;

/**
 * Base of the records kept by SMADataRepository. Gson stores its dates only to the second.
 */
public abstract class SMAData {
    /**
    * Date when the data was read.
    * */
    public Date date;
}
