// Stand-in for the host's share plug-in: the outcome of a share (0 success, -2 cancelled, -6 app
// not installed, others failure).
package com.bytedance.ttgame.tob.optional.share.api;

public class TTShareResult {
    public int errorCode;
    public String errorMsg;

    public TTShareResult(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "TTShareResult{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
    }
}
