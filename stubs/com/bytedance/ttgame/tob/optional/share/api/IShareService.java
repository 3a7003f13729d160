// Stand-in for the host's share plug-in: its service interface, as the host hands it in.
package com.bytedance.ttgame.tob.optional.share.api;

import android.app.Activity;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

public interface IShareService extends IService {

    void share(Activity activity, TTShareModel model);
}
