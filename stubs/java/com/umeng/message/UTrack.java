// Stand-in for the Umeng push SDK: a plain stand-in (the service is not rebuilt) with the members this app calls.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
