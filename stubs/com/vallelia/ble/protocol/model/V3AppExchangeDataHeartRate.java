/* Stand-in for the IDO watch SDK's V3AppExchangeDataHeartRate (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

import java.util.List;

public class V3AppExchangeDataHeartRate {
    public List<Integer> heart_rate_history;
}
