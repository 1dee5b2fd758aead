package com.vallelia.ble.protocol.model;

import java.io.Serializable;

/**
 * listStyle 列表样式
 *
 */
public class SetListStyle implements Serializable {

    /**
     * 这里有bug 数据应该用64位
     * 字体颜色 num 字节数：8 分片标识：0
     */
    public int font_color;

    /**
     * font_color is the only field, so toString prints just that value.
     */
    @Override
    public String toString() {
        return "SetListStyle{" +
                "font_color=" + font_color +
                '}';
    }
}
