/* Stand-in for the IDO watch SDK's OperateCallBack (absent SDK): the answer to set/add/delete/modify/query operations, by type. */
package com.vallelia.ble.callback;

public class OperateCallBack {
    public enum OperateType {
        SPORT_SUB_ITEM_PARA_SORT, SPORT_100_TYPE_SORT, FREQUENT_CONTACTS, MESSAGE_NOTIFY_STATE
    }

    public interface ICallBack {
        void onSetResult(OperateType type, boolean isSuccess);

        void onAddResult(OperateType type, boolean isSuccess);

        void onDeleteResult(OperateType type, boolean isSuccess);

        void onModifyResult(OperateType type, boolean isSuccess);

        void onQueryResult(OperateType type, Object returnData);
    }
}
