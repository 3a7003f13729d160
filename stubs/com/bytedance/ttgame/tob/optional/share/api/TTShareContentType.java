// Stand-in for the host's share plug-in: the kinds of content shared (here only video).
package com.bytedance.ttgame.tob.optional.share.api;

public enum TTShareContentType {
    VIDEO
}
