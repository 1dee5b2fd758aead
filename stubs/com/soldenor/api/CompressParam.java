/*
 * Stand-in for the PicZip library's (com.soldenor) CompressParam: one picture to compress.
 */
package com.soldenor.api;

public class CompressParam {
    private final int id;
    private final int tileWidth;
    private final byte[] data;

    public CompressParam(int id, int tileWidth, byte[] data) {
        this.id = id;
        this.tileWidth = tileWidth;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public byte[] getData() {
        return data;
    }
}
