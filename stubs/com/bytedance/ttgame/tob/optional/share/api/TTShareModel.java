// Stand-in for the host's share plug-in: what to share, where, and whom to tell the outcome.
package com.bytedance.ttgame.tob.optional.share.api;

import com.bytedance.ttgame.tob.optional.share.api.callback.TTShareEventCallback;

import java.util.ArrayList;

public class TTShareModel {
    private final ArrayList<String> videoList;
    private final TTShareItemType shareType;
    private final TTShareContentType shareContentType;
    private final TTShareEventCallback eventCallBack;

    private TTShareModel(Builder builder) {
        this.videoList = builder.videoList;
        this.shareType = builder.shareType;
        this.shareContentType = builder.shareContentType;
        this.eventCallBack = builder.eventCallBack;
    }

    public ArrayList<String> getVideoList() {
        return videoList;
    }

    public TTShareItemType getShareType() {
        return shareType;
    }

    public TTShareContentType getShareContentType() {
        return shareContentType;
    }

    public TTShareEventCallback getEventCallBack() {
        return eventCallBack;
    }

    public static class Builder {
        private ArrayList<String> videoList;
        private TTShareItemType shareType;
        private TTShareContentType shareContentType;
        private TTShareEventCallback eventCallBack;

        public Builder setVideoList(ArrayList<String> videoList) {
            this.videoList = videoList;
            return this;
        }

        public Builder setShareType(TTShareItemType shareType) {
            this.shareType = shareType;
            return this;
        }

        public Builder setShareContentType(TTShareContentType shareContentType) {
            this.shareContentType = shareContentType;
            return this;
        }

        public Builder setEventCallBack(TTShareEventCallback eventCallBack) {
            this.eventCallBack = eventCallBack;
            return this;
        }

        public TTShareModel build() {
            return new TTShareModel(this);
        }
    }
}
