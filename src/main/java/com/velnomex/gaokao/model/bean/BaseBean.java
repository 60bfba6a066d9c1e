package com.velnomex.gaokao.model.bean;

import com.quarevex.sdk.utils.ToastUtils;

/**
 * Server reply: code >= 1 is a success, 0 a warning, anything else an error; msg is shown for
 * warnings and errors.
 */
public class BaseBean<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Any code of 1 or more counts, so 2 succeeds too; -1 is an error.
     */
    public boolean isSuccees() {
        return code >= 1;
    }

    public boolean isWarning() {
        return code == 0;
    }

    /**
     * Shows msg as received, even if the reply had none.
     */
    public void dealErrorMsg() {
        ToastUtils.showToast(msg);
    }
}
