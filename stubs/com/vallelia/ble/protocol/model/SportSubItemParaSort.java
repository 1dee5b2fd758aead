/* Stand-in for the IDO watch SDK's SportSubItemParaSort (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

import java.util.List;

public class SportSubItemParaSort {
    public int err_code;
    public int now_user_location;
    public int sport_type;
    public List<Integer> items;
}
