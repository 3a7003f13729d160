// Stand-in for the SDK service framework: how a module describes and creates one of its services.
package com.bytedance.ttgame.tob.framework.service.annotation;

public interface IServiceConfig<T extends IService> {

    String getApiName();

    String getImplName();

    boolean isLifecycle();

    T newInstance();
}
