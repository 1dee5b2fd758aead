/*
 * Records a timestamp with the integer state codes on either side of it, and does not check either
 * code.
 */
package com.reactlibrary.nativeviews.shared;

import java.time.LocalDateTime;

public class ChronometerCheckpoint {
    public int stateBefore;
    public int stateAfter;
    public LocalDateTime checkpointDate;

    public ChronometerCheckpoint(LocalDateTime localDateTime, int before, int after) {
        checkpointDate = localDateTime;
        stateBefore = before;
        stateAfter = after;
    }
}
