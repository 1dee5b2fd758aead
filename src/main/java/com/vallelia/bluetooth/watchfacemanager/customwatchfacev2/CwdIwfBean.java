package com.vallelia.bluetooth.watchfacemanager.customwatchfacev2;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson bean of the custom face's iwf.json: its preview picture and its items (background icon,
 * time, day and week texts with colour and position). Written back with the user's choices.
 */
public class CwdIwfBean {
    private String preview;
    private List<Item> item = new ArrayList<>();

    public String getPreview() {
        return preview;
    }

    public List<Item> getItem() {
        return item;
    }

    public static class Item {
        private String type;
        private String bg;
        private String fgcolor;
        private int x;
        private int y;

        public String getType() {
            return type;
        }

        public String getBg() {
            return bg;
        }

        public void setFgcolor(String fgcolor) {
            this.fgcolor = fgcolor;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}
