/*
 * Stand-in for the PicZip library's native part (com.soldenor.nativelib.NativeLib, libnativelib.so):
 * compresses and decompresses in Java with java.util.zip and answers through the callback.
 */
package com.soldenor.nativelib;

import com.soldenor.api.CompressParam;
import com.soldenor.api.PicZipEventCallback;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class NativeLib {
    private static final int DECOMPRESS_FAILED = 4100;
    private PicZipEventCallback callback;

    public void setCallback(PicZipEventCallback callback) {
        this.callback = callback;
    }

    public void CompressInJNI(CompressParam param) {
        Deflater deflater = new Deflater();
        deflater.setInput(param.getData());
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) out.write(buffer, 0, deflater.deflate(buffer));
        deflater.end();
        if (callback != null) callback.compressRets(param.getId(), 0, param.getTileWidth(), out.toByteArray());
    }

    public void DecompressInJNI(int id, byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && inflater.needsInput()) throw new DataFormatException("truncated");
                out.write(buffer, 0, n);
            }
            if (callback != null) callback.deCompressRets(id, 0, out.toByteArray());
        } catch (DataFormatException e) {
            if (callback != null) callback.deCompressRets(id, DECOMPRESS_FAILED, null);
        } finally {
            inflater.end();
        }
    }
}
