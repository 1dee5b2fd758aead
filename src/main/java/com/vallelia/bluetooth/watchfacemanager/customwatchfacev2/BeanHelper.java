/*
 * Reads app.json or iwf.json from a directory and parses it with GsonUtil into CwdAppBean or
 * CwdIwfBean, returning null instead of throwing.
 */
package com.vallelia.bluetooth.watchfacemanager.customwatchfacev2;

import android.text.TextUtils;
import android.util.Log;

import com.reactlibrary.helpers.filehelper.FileHelper;
import com.reactlibrary.helpers.filehelper.GsonUtil;

public class BeanHelper {
    /**
     * json_dir is joined without a separator, so it must end with one: "/data/wf/" reads
     * "/data/wf/app.json". Empty content or any exception gives null.
     */
    public static CwdAppBean getCwdAppBean(String json_dir) {
        try {
            String content = FileHelper.readStringFromFile(json_dir + "app.json");

            Log.d("BeanHelper", "Json = "+content);

            if (!TextUtils.isEmpty(content)) {
                return GsonUtil.fromJson(content, CwdAppBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    /**
     * Same rules as getCwdAppBean but for iwf.json, and the raw content is not logged.
     */
    public static CwdIwfBean getCwdIwfBean(String json_dir) {
        try {
            String content = FileHelper.readStringFromFile(json_dir + "iwf.json");

            if (!TextUtils.isEmpty(content)) {
                return GsonUtil.fromJson(content, CwdIwfBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
