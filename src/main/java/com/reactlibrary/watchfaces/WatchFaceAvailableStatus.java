package com.reactlibrary.watchfaces;

/**
 * This class contains all the watch face available status for the
 * upload progress.
 */
public class WatchFaceAvailableStatus {

  /**
   * Negative statuses are failures and positive ones are progress steps. No status uses 0.
   */
  public static final int STATUS_UPLOAD_GENERIC_ERROR = -1;
  public static final int STATUS_UPLOAD_ERROR_NO_SPACE = -2;
  public static final int STATUS_UPLOAD_ERROR_LOW_BATTERY = -3;

  public static final int STATUS_UPLOAD_START = 1;
  public static final int STATUS_UPLOAD_SUCCESS = 2;
  public static final int STATUS_UPLOAD_DOWNLOADING_FILE = 3;
  public static final int STATUS_UPLOAD_SENDING = 4;

  /**
   * A battery threshold, not a status value.
   */
  public static final int MIN_BATTERY_UPLOAD = 10;
}
