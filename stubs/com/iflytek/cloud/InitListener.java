// Stand-in for iFlytek MSC's InitListener: told the engine's start code (0 when ready).
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
