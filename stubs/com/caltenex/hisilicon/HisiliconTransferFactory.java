/* Stand-in for the CRP (com.caltenex) SDK's Hisilicon transfer factory. */
package com.caltenex.hisilicon;

public class HisiliconTransferFactory {
    private static final HisiliconTransferFactory INSTANCE = new HisiliconTransferFactory();

    public static HisiliconTransferFactory getInstance() {
        return INSTANCE;
    }

    public HisiliconTransferTask createTask(byte fileType) {
        return new HisiliconTransferTask(fileType);
    }
}
