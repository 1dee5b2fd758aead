/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) CameraControl: the watch's camera instruction (1 open, 2 shoot, 3 close).
 */
package com.yc.nadalsdk.bean;

public class CameraControl {
    private int instruction;

    public int getInstruction() {
        return instruction;
    }

    public void setInstruction(int instruction) {
        this.instruction = instruction;
    }
}
