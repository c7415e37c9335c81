// Stand-in for the sign-in platform's SDK (not the real SDK): a result handed back to the caller.
package com.baidu.platformsdk;

public interface ICallback<T> {
    void onCallback(int resultCode, String resultDesc, T data);
}
