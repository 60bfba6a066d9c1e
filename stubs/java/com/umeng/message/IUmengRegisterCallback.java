// Stand-in for the Umeng push SDK: a plain stand-in (the service is not rebuilt) with the members this app calls.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
