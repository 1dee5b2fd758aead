/*
 * Holds one firmware file's URL, expected MD5 and, once known, its local name and downloaded File.
 * It also provides an in-place sort that puts .fw files ahead of .fzbin files and those ahead of
 * all others.
 */
package com.vallelia.bluetooth.firmware;

import com.facebook.react.bridge.ReadableMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

public class FirmwareFile {

  private String fileName;
  public String fileURL;
  public String md5Hash;
  public File downloadedFile;

  /**
   * Throws NullPointerException when firmwareInfo is null. Reads only fileUrl and md5, so fileName
   * and downloadedFile stay null until their setters are called.
   */
  public FirmwareFile(ReadableMap firmwareInfo) {
    Objects.requireNonNull(firmwareInfo);
    fileURL = firmwareInfo.getString("fileUrl");
    md5Hash = firmwareInfo.getString("md5");
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setDownloadedFile(File downloadedFile) {
    this.downloadedFile = downloadedFile;
  }

  /**
   * Sorts in place and returns the same list, ranking .fw files first, .fzbin files next and
   * everything else last; Collections.sort is stable, so files of equal rank keep their input
   * order. For example, a.bin, b.fzbin, c.fw becomes c.fw, b.fzbin, a.bin. Every file name must
   * already be set, or the comparison throws NullPointerException.
   */
  public static ArrayList<FirmwareFile> sortFirmwareFiles(ArrayList<FirmwareFile> fileItems) {
    Collections.sort(
        fileItems,
        new Comparator<FirmwareFile>() {
          @Override
          public int compare(FirmwareFile o1, FirmwareFile o2) {
            if (o1.getFileName().endsWith(".fw") && !o2.getFileName().endsWith(".fw")) {
              return -1;
            } else if (!o1.getFileName().endsWith(".fw") && o2.getFileName().endsWith(".fw")) {
              return 1;
            } else if (o1.getFileName().endsWith(".fzbin")
                && !o2.getFileName().endsWith(".fzbin")) {
              return -1;
            } else if (!o1.getFileName().endsWith(".fzbin") && o2.getFileName().endsWith(".fzbin")) {
              return 1;
            }
            return 0;
          }
        });
    return fileItems;
  }
}
