/*
 * Stand-in for the PicZip library's (com.soldenor) PicZipEventCallback: the results of a
 * compression or decompression (code 0 when it worked).
 */
package com.soldenor.api;

public interface PicZipEventCallback {
    void compressRets(int id, int code, int tileWidth, byte[] data);

    void deCompressRets(int id, int code, byte[] data);
}
