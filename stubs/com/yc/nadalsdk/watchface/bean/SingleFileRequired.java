/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) SingleFileRequired: the watch asks for the image file of one index.
 */
package com.yc.nadalsdk.watchface.bean;

public class SingleFileRequired {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
