/*
 * Models a sport-record display setting as public serializable fields: an operation code, a
 * default list of display items, and per-sport-type lists of display items, each list paired with
 * its own count field.
 */
package com.vallelia.ble.protocol.model;

import java.io.Serializable;
import java.util.List;

public class SportRecordShowConfig implements Serializable {


        /**
         * Operation codes are 1 and 3; no constant is defined for 2.
         */
        public static final int OPERATE_SET = 1;
        public static final int OPERATE_QUERY = 3;


        public int version;
        public int error_code;
        public int operate;
        public int support_operate;
        /**
         * items_num, display_items_num and sport_type_list_num are stored apart from their lists,
         * and nothing here keeps them equal to the list sizes.
         */
        public int items_num;
        public DefaultConfig default_items;
        public List<RecordConfig> items;


    @Override
    public String toString() {
        // The nested types define no toString, so default_items and each element of items print in
        // Object's default class-name-and-hash form.
        return "SportRecordShowConfig{" +
                "version=" + version +
                ", error_code=" + error_code +
                ", operate=" + operate +
                ", support_operate=" + support_operate +
                ", items_num=" + items_num +
                ", default_items=" + default_items +
                ", items=" + items +
                '}';
    }


    public static class DefaultConfig implements Serializable {
            public int display_items_num;
            public List<RecordItem> display_items;


        }

        public static class RecordConfig implements Serializable {

            public int sport_type_list_num;
            public List<Integer> sport_type_list;
            public int display_items_num;
            public List<RecordItem> display_items;


        }

        public static class RecordItem implements Serializable {
            public int display_item;
            public int display_item_type;

        }





}
