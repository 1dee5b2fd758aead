/*
 * Derives environment details from the Application stored through setApplication and from the app
 * label: a dev-mode flag, an API environment suffix, and an API prefix chosen by substrings of the
 * app name. Until setApplication is called, checkDevMode returns false and getApiEnv returns an
 * empty string.
 */
package com.reactlibrary.helpers;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

public class EnvHelpers {

    public static void setApplication(Application app) {
        application = app;
    }

    private static Application application;

    public static boolean checkDevMode() {
        if (application == null) {
            return false;
        }

        // Substring matches, so a package name containing any of these words anywhere counts as
        // dev mode.
        return application.getPackageName().contains("debug") ||
                application.getPackageName().contains("qa") ||
                application.getPackageName().contains("basic");
    }

    public static String getAppName(final Context context) {
        if (context == null) {
            return "";
        }

        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        final int stringId = applicationInfo.labelRes;

        // A labelRes of 0 means the label is not a string resource, so the non-localized label is
        // used instead.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    public static String getApiPrefix(String appName) {
        // The checks run in order and the first hit wins. For example, a name containing both the
        // second and third keywords gets the second prefix.
        if (appName.contains("Mormaii") || appName.contains("basic")) {
            return "mormaiismartwatches";
        }

        if (appName.contains("Technos")) {
            return "technosconnect";
        }

        if (appName.contains("Touch")) {
            return "touchsmart";
        }

        if (appName.contains("Condor")) {
            return "condorsmart";
        }

        return "";
    }

    /**
     * Get the env of API
     */
    public static String getApiEnv() {
        if (application == null) {
            return "";
        }

        String packageName = application.getPackageName();

        // Checked first, so a package containing both "qa" and "debug" yields ".hml".
        if (packageName.contains("qa")) {
            return ".hml";
        }

        if (packageName.contains("debug") || packageName.contains("basic")) {
            return ".dev";
        }

        return "";
    }
}
