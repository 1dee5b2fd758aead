/*
 * Converts between ints or unsigned shorts and little-endian bytes at an offset in an array, going
 * through a small ByteBuffer set to little-endian order.
 */
package com.lordanix.siflidfu_aidu;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LittleEndian {

    private static final ByteOrder BYTE_ORDER = ByteOrder.LITTLE_ENDIAN;

    public static int readInt(byte[] src, int srcPos) {
        byte[] b = new byte[4];
        System.arraycopy(src, srcPos, b, 0, 4);

        // Bytes 01 00 00 00 read as 1. If fewer than four bytes remain from srcPos, the copy above
        // throws.
        return ByteBuffer.wrap(b, 0, 4).order(BYTE_ORDER).getInt();
    }

    public static void writeInt(int value, byte[] dest, int destPos) {
        byte[] b = ByteBuffer.allocate(4).order(BYTE_ORDER).putInt(value).array();

        System.arraycopy(b, 0, dest, destPos, 4);
    }

    public static int readUnsignedShort(byte[] src, int srcPos) {
        byte[] b = new byte[2];
        System.arraycopy(src, srcPos, b, 0, 2);

        // The mask turns the signed short into 0..65535, so FF FF reads as 65535 instead of -1.
        return ByteBuffer.wrap(b, 0, 2).order(BYTE_ORDER).getShort() & 0xffff;
    }

    public static void writeShort(int value, byte[] dest, int destPos) {
        // Only the low 16 bits survive the cast, so 0x12345 is written as 45 23.
        byte[] b = ByteBuffer.allocate(2).order(BYTE_ORDER).putShort((short) value).array();

        System.arraycopy(b, 0, dest, destPos, 2);
    }
}
