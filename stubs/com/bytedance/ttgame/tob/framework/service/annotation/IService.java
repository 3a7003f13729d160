// Stand-in for the SDK service framework: the marker of every service type.
package com.bytedance.ttgame.tob.framework.service.annotation;

public interface IService {
}
