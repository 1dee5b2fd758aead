/*
 * Prepares image files and colour values for custom watch faces. It turns a source image into a
 * BMP through BLEManager.png2Bmp or copies it unchanged, reads image dimensions without decoding
 * pixels, writes bitmaps as PNG with an optional size-reduction pass, and converts "#" colour
 * strings into 0x-prefixed ARGB text or RGB arrays. Both replace methods use one pattern: a flag
 * picks BMP conversion through convertImage2Bmp or a plain file copy, and any exception becomes a
 * false result. Every member is static and holds no state between calls.
 */
package com.vallelia.bluetooth.watchfacemanager.customwatchfacev2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import com.vallelia.ble.BLEManager;
import com.reactlibrary.helpers.filehelper.FileHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helper for custom wallpaper images.
 */
public class WallpaperHelper {

    /**
     * Format code that convertImage2Bmp hands to BLEManager.png2Bmp.
     */
    public static final int BMP_FORMAT_16 = 5;
    public static final String TEMP_BG_BMP = "bg.bmp";


    /**
     * Returns true only when the source file exists and png2Bmp returns 0. A missing source, a
     * nonzero result or any exception gives false.
     */
    public static boolean convertImage2Bmp(String imagePath, String bmpPath) {
        try {

            File backgroundImg = new File(imagePath);

            if (backgroundImg.exists()) {
                File bmpFile = new File(bmpPath);
                // Parent folders are created only when the target file is absent, so png2Bmp has a
                // folder to write into. A path with no parent makes getParentFile() null, which
                // the catch turns into false.
                if (!bmpFile.exists()) {
                    bmpFile.getParentFile().mkdirs();
                }
                int bmpResult = BLEManager.png2Bmp(imagePath, bmpPath, BMP_FORMAT_16);

                return bmpResult == 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * With isUseBmpBg the temp image is converted to BMP at originImagePath. Otherwise it is
     * copied unchanged, and true comes back as soon as copyFile returns without throwing. A
     * missing temp file gives false in the copy branch.
     */
    public static boolean replaceCwrBgImageWithTemp(String tempBgPath, String originImagePath, boolean isUseBmpBg) {
        try {

            if (isUseBmpBg) {//Convert to bmp
                return convertImage2Bmp(tempBgPath, originImagePath);
            } else { //Direct copy
                File tempBgFile = new File(tempBgPath);

                if (tempBgFile.exists()) {
                    FileHelper.copyFile(tempBgPath, originImagePath);
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Only the image header is read. With inJustDecodeBounds set, decodeFile fills outWidth and
     * outHeight without building a Bitmap, and the pair holds (width, height).
     */
    public static Pair<Integer, Integer> getImageSize(String bgPictureUrl) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(bgPictureUrl, options);
            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            return new Pair<>(options.outWidth, options.outHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any existing file is deleted first, then the bitmap is written as PNG at quality 100. With
     * isCompressBit, the PNG bytes first pass through the size loop below and are decoded back
     * into a new Bitmap, and that Bitmap is what gets written.
     */
    public static void savePngBitmap(Bitmap bitmap, File file, boolean isCompressBit) {
        if (file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (isCompressBit) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                //NOTE: The quality is either 0-100 for compression of JPEG or PNG (100=maximum)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                //上传的图片有字节数限制
                if (baos.toByteArray().length > 50) {//第一次的字节判断
                    int quality = 100;//设置初始最大
                    // Size is counted in whole kilobytes by integer division, so the loop starts
                    // only at 26624 bytes (26624 / 1024 = 26 > IMAGE_SIZE). Quality steps through
                    // 100, 90 ... 0, which caps the loop at 11 re-encodes.
                    while (baos.toByteArray().length / 1024 > IMAGE_SIZE && quality >= 0) {
                        baos.reset(); // 重置baos即清空baos
                        bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);// 将本次质量的图片存储到baos
                        quality -= 10;// 每次都减少10
                    }
                }
                ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray()); // 把压缩后的数据baos存到ByteArrayInputStream中
                // The last encoding from the loop is decoded back into a Bitmap, so the file
                // receives exactly that image.
                Bitmap compressedBitmap = BitmapFactory.decodeStream(isBm, null, null); //压缩处理后生成新的bitmap
                if (compressedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) { // 压缩bitmap到fos输出流
                    out.flush();
                    out.close();
                }

            } else {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) { // 压缩bitmap到fos输出流
                    out.flush();
                    out.close();
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block releases the stream on every path, including a compress that
            // returned false or threw.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Turns "#RRGGBB" into "0xFFRRGGBB" by adding an opaque alpha, for example "#FF0000" becomes
     * "0xFFFF0000". Longer or larger values such as "#80FF0000" only get "0x". Every "#" is
     * replaced by the prefix, so input without "#" comes back unchanged. Non-hex text makes
     * Long.parseLong throw.
     */
    public static String colorTo16(String color) {
        String newColor = "";
        long value = Long.parseLong(color.replace("#", ""), 16);
        long maxValue = Long.parseLong("FFFFFF", 16);
        if (value > maxValue || color.replace("#", "").length() > 6) {
            newColor = "0x";
        } else {
            newColor = "0xFF";
        }
        newColor = color.replace("#", newColor);
        return newColor;
    }

    /**
     * Same flow as replaceCwrBgImageWithTemp, applied to the preview image: isBmp converts it,
     * otherwise an existing source is copied and true is returned.
     */
    public static boolean replaceCwrPreviewImageWithTemp(String previewImagePath, String originPreviewImagePath, boolean isBmp) {
        try {
            if (isBmp) {//Convert to bmp
                return convertImage2Bmp(previewImagePath, originPreviewImagePath);
            } else { //Direct copy
                File tempBgFile = new File(previewImagePath);
                if (tempBgFile.exists()) {
                    FileHelper.copyFile(previewImagePath, originPreviewImagePath);
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The 25 KB limit of the savePngBitmap loop.
     */
    public static final int IMAGE_SIZE = 25; //KB

    /**
     * Accepts only a 7-character string and reads the hex pairs at positions 1-2, 3-4 and 5-6
     * without checking the first character. For example, "#1A2B3C" gives {26, 43, 60}. Null or any
     * other length returns null, and a non-hex pair throws NumberFormatException.
     */
    public static int[] convertHexToRgb(String colorStr) {
        if (colorStr != null && colorStr.length() == 7) {
            int red = Integer.valueOf(colorStr.substring(1, 3), 16);
            int grn = Integer.valueOf(colorStr.substring(3, 5), 16);
            int blue = Integer.valueOf(colorStr.substring(5, 7), 16);
            return new int[]{red, grn, blue};
        } else {
            return null;
        }
    }
}
