package com.vallelia.ble.protocol.model;

/**
 * 应用列表样式
 *
 */

public class AppListStyle {

    /**
     * 字体颜色 num
     */
    public long font_color;
    /**
     * 壁纸更新版本号
     * 1，有0，pc进行更新 字节数：2 分片标识：0
     */
    public int wallpaper_version;
    /**
     * app名字 (最大长度32) 字节数： 字节长度 分片标识：1
     */
    public String name;
    /**
     * 操作       字节数：1 分片标识：1
     */
    public int operate;
    /**
     * 版本       字节数：1 分片标识：1
     */
    public int version;



    /**
     * Nothing here enforces the 32-byte name limit or the field widths; toString prints every
     * field, and a null name shows as null.
     */
    @Override
    public String toString() {
        return "AppListStyle{" +
                "version=" + version +
                ", operate=" + operate +
                ", font_color=" + font_color +
                ", wallpaper_version=" + wallpaper_version +
                ", name='" + name + '\'' +
                '}';
    }
}
