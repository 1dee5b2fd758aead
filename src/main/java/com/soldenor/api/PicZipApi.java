/*
 * Exposes a native image compression library through one lazily created shared instance. init must
 * run before compress or decompress. Until it does, both report code 4097 through the callback
 * instead of calling native code, and missing input is reported as 4098 or 4099. Errors are
 * delivered only through the callback, so with none set they produce no signal.
 */
package com.soldenor.api;

import com.soldenor.nativelib.NativeLib;

public class PicZipApi {
    private static PicZipApi instance;

    private NativeLib nativeLib;

    private PicZipEventCallback callback;

    private PicZipApi() {

    }

    /**
     * The instance is created on the first call and reused after that.
     */
    public static PicZipApi getInstance(){
        if (instance == null){
            instance = new PicZipApi();
        }
        return instance;
    }

    public void compress(CompressParam compressParam){
        if (null!=nativeLib&&null!=compressParam){
            nativeLib.CompressInJNI(compressParam);
            return;
        }else if (null == nativeLib){
            if (null!=callback){
                // 4097: native library not initialized
                callback.compressRets(null==compressParam?-1:compressParam.getId(),4097,null==compressParam?-1:compressParam.getTileWidth(),null);
            }
            return;
        }
        if (null!=callback){
            // 4098: no compress parameters
            callback.compressRets(-1,4098,-1,null);
        }
    }

    public void decompress(int id,byte[] piczipFile){
        if (null!=nativeLib&&null!=piczipFile){
            nativeLib.DecompressInJNI(id,piczipFile);
            return;
        }else if (null == nativeLib){
            if (null!=callback){
                // 4097: native library not initialized
                callback.deCompressRets(id,4097,null);
            }
            return;
        }
        if (null!=callback){
            // 4099: no data to decompress
            callback.deCompressRets(id,4099,null);
        }
    }

    public void init(){
        nativeLib = new NativeLib();
        System.loadLibrary("nativelib");
    }

    public void setCallback(PicZipEventCallback callback) {
        this.callback = callback;
        if (null!=nativeLib){
            // The callback reaches the native side only if init has already run; init does not
            // forward a stored callback, so call setCallback after init.
            nativeLib.setCallback(callback);
        }
    }

}
