package com.vallelia.ble.protocol.model;

import java.util.List;

/**
 * 应用列表样式 支持度查询回复
 *
 */
public class AppListStyleReply {

    /**
     * 0为设置成功 1为设置失败，wallpaper_num与wallpapers都不要； 2，系统支持最大app数为0； 3，版本不符，禁止设置 字节数：1 分片标识：0
     */
    public int error_code;
    /**
     * 应用列表元素条数 字节数：4 分片标识：0
     */
    public int application_list_total_num;
    /**
     * The widths of these counts and capacities are not noted; the two capacities are held as
     * long.
     */
    public int user_application_list_item_num;
    public long application_list_capacity_size;
    public long user_application_list_capacity_size;
    /**
     * 应用列表元素数组 字节数：item的sizeof的总字节长度 分片标识：1
     */
    public List<AppListItem> p_list_item;
    /**
     * 版本 字节数：1 版本过滤：0 分片标识：1
     */
    public int version;
    /**
     * 操作       字节数：1 分片标识：1
     */
    public int operate;

    /**
     * p_list_item prints through List.toString, which calls AppListItem.toString on each entry; a
     * null list prints as null.
     */
    @Override
    public String toString() {
        return "AppListStyleReply{" +
                "version=" + version +
                ", operate=" + operate +
                ", error_code=" + error_code +
                ", application_list_total_num=" + application_list_total_num +
                ", user_application_list_item_num=" + user_application_list_item_num +
                ", application_list_capacity_size=" + application_list_capacity_size +
                ", user_application_list_capacity_size=" + user_application_list_capacity_size +
                ", p_list_item=" + p_list_item +
                '}';
    }

    /**
     * One entry of the reply list. Per the field notes, sort_number and font_color only count when
     * operate is 1.
     */
    public static class AppListItem {

        /**
         * operate为1的时候 参数才有效 展示顺序号，最小值为0，1，2，递增 字节数：4 分片标识：0
         */
        public int sort_number;
        /**
         * 针对APP字体块 字体颜色 num（暂时用不到） count operate为1的时候 参数才有效 字体颜色 num 字节数：8 分片标识：0
         */
        public long font_color;
        /**
         * 针对壁纸块 图片大小
         */
        public long size;
        /**
         * 壁纸更新版本号 字节数：4 分片标识：0
         */
        public int wallpaper_version;
        /**
         * 应用列表 里app名字 (最大长度32) 字节数：字节数组固定长度 分片标识：1
         */
        public String name;

        /**
         * wallpaper_version is an int but is printed inside quotes, so text parsed from this
         * output must allow for that.
         */
        @Override
        public String toString() {
            return "AppListItem{" +
                    "sort_number=" + sort_number +
                    ", font_color=" + font_color +
                    ", size=" + size +
                    ", name='" + name + '\'' +
                    ", wallpaper_version='" + wallpaper_version + '\'' +
                    '}';
        }
    }
}
