package com.vallelia.bluetooth.watchfacemanager.customwatchfacev2;

public class WatchConfigModel {

    public String customImagePathCropped; //Path of image
    public String customPreviewPathCropped; //Path of preview image, usually very small, used for displaying the watchface selection
    public CwdIwfBean iwfObjConfBean;//Restore the bean of the copy
    public CwdAppBean appObjConfBean;//Restore the bean of the copy
    public String customWatchFaceTempDir;// Basic directory of all downloaded watch folder
    public String customWatchFaceDir;// Basic directory of watch folder current in use
    public String customWatchFaceDialDir;//Directory dial contains png resources to drawn the watchface


    /**
     * Maps a corner name to the watch slot: top-left 1, top-right 3, bottom-left 7, bottom-right
     * 9. Any other name falls to 9. A null name throws NullPointerException from the String
     * switch.
     */
    public static int convertUserPositionToWatchPosition(String userPosition) {
        int watchPosition = -1;

        switch (userPosition) {
            case "top-left":
                watchPosition = 0;
                break;
            case "top-right":
                watchPosition = 1;
                break;
            case "bottom-left":
                watchPosition = 2;
                break;
            case "bottom-right":
                watchPosition = 3;
                break;
        }

        return switch (watchPosition) {
            case 0 -> 1;
            case 1 -> 3;
            case 2 -> 7;
            default -> 9;
        };
    }
}
