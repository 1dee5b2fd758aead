/*
 * Models a family-care reminder message: a protocol version, an operation code, an item count and
 * a list of ReminderItem entries. Each item holds a reminder type, a name keyed by the status
 * table, a date-time split into six fields, a care frequency, and an original and a current state.
 * The only behaviour is toString. Nothing in the class ties items_num to the size of
 * operate_reminder_items.
 */
package com.vallelia.ble.protocol.model;

import java.io.Serializable;
import java.util.List;

/**
 * 家人关怀提醒
 */
public class FamilyCareReminder implements Serializable {
    /**
     * These are the values meant for operate: 0x01 is the int 1 and 0x02 is the int 2. Nothing
     * here checks that operate holds one of them.
     */
    public static final int OPERATE_SET = 0x01;//设置
    public static final int OPERATE_QUERY = 0x02;//查询

    /**
     * 协议版本号
     */
    public int version;
    /**
     * 操作
     */
    public int operate;
    /**
     * 元素个数
     */
    public int items_num;
    /**
     * 具体的元素
     */
    public List<ReminderItem> operate_reminder_items;

    /**
     * Concatenating the list calls List.toString, which calls each ReminderItem.toString, so the
     * whole nested message appears in one string. A null list prints as "null".
     */
    @Override
    public String toString() {
        return "FamilyCareReminder{" +
                "version=" + version +
                ", operate=" + operate +
                ", items_num=" + items_num +
                ", operate_reminder_items=" + operate_reminder_items +
                '}';
    }

    /**
     * The state codes fall into three groups: the default 0, intermediate states 1 to 7 and final
     * states 8 to 11. They use the same numbering as the status table on name, and org_state and
     * cur_state hold these codes.
     */
    public static class ReminderItem {
        //提醒类型的提醒
        public final static int TYPE_CARE_REMINDER = 1;
        //状态更新提醒
        public final static int TYPE_STATE_UPDATE_REMINDER = 2;
        //睡眠不足提醒
        public final static int TYPE_SLEEP_LACK_REMINDER = 3;
        //经期即将开始提醒
        public final static int TYPE_MENSTRUATION_BEGINS_REMINDER = 4;

        //默认状态
        public final static int STATE_DEFAULT = 0;

        /* 下面是中间状态 */
        //低落
        public final static int STATE_DEPRESSED = 1;
        //工作
        public final static int STATE_WORKING = 2;
        //休闲
        public final static int STATE_LEISURE = 3;
        //下午茶
        public final static int STATE_AFTERNOON_TEA = 4;
        //忙碌
        public final static int STATE_BUSY = 5;
        //假日
        public final static int STATE_HOLIDAY = 6;
        //发呆
        public final static int STATE_DAZE = 7;

        /* 下面是最终状态 */
        //电量充足
        public final static int STATE_FULL_ENERGY = 8;
        //勿扰
        public final static int STATE_DND = 9;
        //睡眠
        public final static int STATE_SLEEP = 10;
        //运动
        public final static int STATE_SPORT = 11;

        /**
         * 提醒类型 如果为提醒 则变量为提醒类型 如果为心情变化 则以下参数按照表格填写
         */
        public int type;
        /**
         * 筛选出一个类型的参数
         * status表格
         * 1 ("低落")
         * 2 ("工作")
         * 3 ("休闲")
         * 4 ("下午茶")
         * 5 ("忙碌")
         * 6 ("假日")
         * 7 ("发呆")
         * 8 ("电量充足")
         * 9 ("勿扰")
         * 10 ("睡眠")
         * 11("运动")
         */
        public String name;


        /**
         * The reminder time is kept as six separate int fields with no range checks, so any values
         * given are stored as they are.
         */
        public int year;
        public int month;
        public int day;
        public int hour;
        public int minute;
        public int second;
        /**
         * 关怀频率
         * //0 ("关怀一次")
         * //1（"每天关怀"）
         */
        public int care_frequency; // 关怀频率

        /**
         * 原始状态 默认为0
         */
        public int org_state;
        /**
         * 当前状态 切换到默认状态只需要将cur_state改成0即可
         */
        public int cur_state;

        @Override
        public String toString() {
            return "ReminderItem{" +
                    "type=" + type +
                    ", name='" + name + '\'' +
                    ", year=" + year +
                    ", month=" + month +
                    ", day=" + day +
                    ", hour=" + hour +
                    ", minute=" + minute +
                    ", second=" + second +
                    ", org_state=" + org_state +
                    ", cur_state=" + cur_state +
                    ", care_frequency=" + care_frequency +
                    '}';
        }
    }


}
