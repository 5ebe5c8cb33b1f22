/*
 * Pair of counters posted while node details are read one by one; both ints are kept exactly as
 * passed, with no check that currIndex stays within totalCount.
 */
package com.ht.app.bluetoothmesh.event;

/**
 * Progress of reading node information: currIndex of totalCount done.
 */
public class GetDeviceInfoProgressEvent {
    private int currIndex;
    private int totalCount;

    public GetDeviceInfoProgressEvent(int currIndex, int totalCount) {
        this.currIndex = currIndex;
        this.totalCount = totalCount;
    }

    public int getCurrIndex() {
        return currIndex;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
