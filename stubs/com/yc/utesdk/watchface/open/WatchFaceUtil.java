/*
 * Stand-in for the UTE (utesdk) SDK's WatchFaceUtil: builds a custom (photo) face from a template,
 * the user's picture, the time colour and the element positions, and sends it to the watch through
 * the client's connection (progress and status reach its WatchFaceCustomListener).
 */
package com.yc.utesdk.watchface.open;

import android.graphics.Bitmap;

import com.yc.utesdk.ble.open.UteBleClient;
import com.yc.utesdk.watchface.bean.AppLocalCustomWatchFaceInfo;
import com.yc.utesdk.watchface.bean.CustomViewPosition;
import com.yc.utesdk.watchface.bean.WatchFaceCustomInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class WatchFaceUtil {
    private static final WatchFaceUtil instance = new WatchFaceUtil();

    private final List<WatchFaceCustomInfo> localFaces = new ArrayList<>();
    private WatchFaceCustomInfo current;
    private List<CustomViewPosition> positions = new ArrayList<>();
    private int color;
    private JSONObject face;
    private long faceBytes;

    public static WatchFaceUtil getInstance() {
        return instance;
    }

    /** The templates made ready by getAppLocalWatchFace. */
    public List<WatchFaceCustomInfo> getLocalWatchFace() {
        return new ArrayList<>(localFaces);
    }

    public List<WatchFaceCustomInfo> getAppLocalWatchFace(List<AppLocalCustomWatchFaceInfo> templates) {
        List<WatchFaceCustomInfo> out = new ArrayList<>();
        for (AppLocalCustomWatchFaceInfo t : templates) {
            out.add(new WatchFaceCustomInfo(t.getWatchFaceShapeType(), t.getDpi(), t.getAssetPath()));
        }
        localFaces.clear();
        localFaces.addAll(out);
        return out;
    }

    public void setCurrentWatchFaceCustomInfo(WatchFaceCustomInfo info) {
        current = info;
    }

    public void setCustomViewPosition(List<CustomViewPosition> list) {
        positions = new ArrayList<>(list);
    }

    /** The picture as the face background; the colour is the one the time and elements take. */
    public Bitmap changeWatchFaceBackgroundAndColor(Bitmap background, int color) {
        this.color = color;
        return background.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** Builds the face data; false without a current template. */
    public boolean dealWithWatchFaceCustomData(Bitmap background) {
        if (current == null || background == null) return false;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        background.compress(Bitmap.CompressFormat.PNG, 100, png);
        try {
            JSONArray views = new JSONArray();
            for (CustomViewPosition p : positions) {
                views.put(new JSONObject().put("viewType", p.viewType).put("x", p.viewX).put("y", p.viewY)
                        .put("width", p.viewWidth).put("height", p.viewHeight));
            }
            face = new JSONObject().put("kind", "custom").put("template", current.assetPath).put("shape", current.shapeType)
                    .put("dpi", current.dpi)
                    .put("width", background.getWidth()).put("height", background.getHeight())
                    .put("color", color).put("positions", views);
        } catch (JSONException e) {
            return false;
        }
        faceBytes = png.size();
        return true;
    }

    /** Starts sending the face built last; false when none was built. */
    public boolean syncCustomDialData() {
        UteBleClient client = UteBleClient.getUteBleClient();
        if (face == null || client == null) return false;
        client.getUteBleConnection().syncWatchFaceCustomData(face, faceBytes);
        return true;
    }
}
