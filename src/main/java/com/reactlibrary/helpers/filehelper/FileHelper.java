package com.reactlibrary.helpers.filehelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * File work for log sharing and watch-face packages. Paths are plain strings; folders are created
 * as needed.
 */
public class FileHelper {
    private static final String TAG = "FileHelper";

    /**
     * Copies the folder's content, sub-folders included, into destination, replacing files of the
     * same name.
     */
    public static void copyFolder(String sourcePath, String destinationPath) throws IOException {
        File source = new File(sourcePath);
        File destination = new File(destinationPath);
        destination.mkdirs();
        File[] children = source.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String target = new File(destination, child.getName()).getPath();
            if (child.isDirectory()) {
                copyFolder(child.getPath(), target);
            } else {
                copyFile(child.getPath(), target);
            }
        }
    }

    public static void copyFile(String sourcePath, String destinationPath) throws IOException {
        File destination = new File(destinationPath);
        if (destination.getParentFile() != null) {
            destination.getParentFile().mkdirs();
        }
        Files.copy(new File(sourcePath).toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Zips the folder's content into "name.zip" beside the folder and returns the zip's path.
     */
    public static String zipFolder(String folderPath, String name) throws IOException {
        String zipName = name.endsWith(".zip") ? name : name + ".zip";
        File folder = new File(folderPath);
        zip(folderPath, folder.getAbsoluteFile().getParent(), zipName);
        return new File(folder.getAbsoluteFile().getParentFile(), zipName).getPath();
    }

    /**
     * Zips the folder as zipFolder does and offers the zip to the apps that can receive it, through
     * the FileProvider "<package>.fileprovider" (paths in res/xml/file_paths).
     */
    public static void zipFolderAndShare(String folderPath, String name, Context context) throws IOException {
        File zipFile = new File(zipFolder(folderPath, name));
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", zipFile);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("application/zip");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent chooser = Intent.createChooser(share, zipFile.getName());
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Writes the content of sourceFolder, with paths relative to it, into destinationFolder/name.
     */
    public static void zip(String sourceFolder, String destinationFolder, String name) throws IOException {
        File source = new File(sourceFolder);
        File destination = new File(destinationFolder, name);
        destination.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(destination))) {
            addToZip(zip, source, "", destination);
        }
    }

    private static void addToZip(ZipOutputStream zip, File folder, String prefix, File zipFile) throws IOException {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // The zip may be written inside the folder it packs; it is not packed into itself.
            if (child.getAbsolutePath().equals(zipFile.getAbsolutePath())) {
                continue;
            }
            String entryName = prefix + child.getName();
            if (child.isDirectory()) {
                addToZip(zip, child, entryName + "/", zipFile);
                continue;
            }
            zip.putNextEntry(new ZipEntry(entryName));
            Files.copy(child.toPath(), zip);
            zip.closeEntry();
        }
    }

    /**
     * Unpacks the zip at zipPath into destinationFolder, keeping its folder layout. Errors are
     * logged.
     */
    public static void unpackCopyZip(String destinationFolder, String zipPath) {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            String root = new File(destinationFolder).getCanonicalPath();
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(destinationFolder, entry.getName());
                String targetPath = target.getCanonicalPath();
                if (!targetPath.equals(root) && !targetPath.startsWith(root + File.separator)) {
                    throw new IOException("Zip entry outside destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                Files.copy(zip, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            Log.e(TAG, "unpackCopyZip: " + e.getMessage());
        }
    }

    public static String readStringFromFile(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Returns false when the file could not be written.
     */
    public static boolean writeStringToFile(String path, String content) {
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.e(TAG, "writeStringToFile: " + e.getMessage());
            return false;
        }
    }

    /**
     * Copies a raw resource into the app's files folder under fileName and returns the file's
     * path, or null when the copy fails.
     */
    public static String copyRawResourceToFile(int resourceId, String fileName, Context context) {
        File target = new File(context.getFilesDir(), fileName);
        try (InputStream input = context.getResources().openRawResource(resourceId)) {
            Files.copy(input, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return target.getPath();
        } catch (Exception e) {
            Log.e(TAG, "copyRawResourceToFile: " + e.getMessage());
            return null;
        }
    }

    /**
     * "/a/b/custom2.zip" gives "custom2".
     */
    public static String getNoSuffixFileNameFromPath(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Saves the bitmap as a PNG at path. Errors are logged.
     */
    public static void saveWallPaper(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream output = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        } catch (IOException e) {
            Log.e(TAG, "saveWallPaper: " + e.getMessage());
        }
    }

    /**
     * Decodes the PNG and writes its raw pixels (ARGB_8888, row by row) to binPath. Errors are
     * logged.
     */
    public static void savePngByBin(String pngPath, String binPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(pngPath);
        if (bitmap == null) {
            Log.e(TAG, "savePngByBin: cannot decode " + pngPath);
            return;
        }
        Bitmap argb = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        ByteBuffer pixels = ByteBuffer.allocate(argb.getByteCount());
        argb.copyPixelsToBuffer(pixels);
        try (OutputStream output = new FileOutputStream(binPath)) {
            output.write(pixels.array());
        } catch (IOException e) {
            Log.e(TAG, "savePngByBin: " + e.getMessage());
        }
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
