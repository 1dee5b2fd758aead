/*
 * Stand-in for the UTE (utesdk) SDK's PicUtils: the default layout of a custom face's elements
 * (7 time, 15 date, 24 steps, 14 heart rate), centred in the face resolution kept in SPUtil.
 */
package com.yc.utesdk.watchface.close;

import com.yc.utesdk.utils.open.SPUtil;
import com.yc.utesdk.watchface.bean.CustomViewPosition;

import java.util.ArrayList;
import java.util.List;

public class PicUtils {
    private static final PicUtils instance = new PicUtils();

    public static PicUtils getInstance() {
        return instance;
    }

    public List<CustomViewPosition> getDefaultViewPosition() {
        int width = SPUtil.getInstance().getResolutionWidth();
        int height = SPUtil.getInstance().getResolutionHeight();
        int[][] views = {{7, 60}, {15, 30}, {24, 30}, {14, 30}};
        int total = 0;
        for (int[] v : views) total += v[1];
        List<CustomViewPosition> list = new ArrayList<>();
        int y = (height - total) / 2;
        for (int[] v : views) {
            list.add(new CustomViewPosition(v[0], width / 4, y, width / 2, v[1]));
            y += v[1];
        }
        return list;
    }
}
