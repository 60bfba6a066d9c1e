// Stand-in for the agoo vendor push channel: a no-op (the service is not rebuilt).
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    /**
     * Does nothing; the real one registers vendor push.
     */
    public static void register(Application application) {
    }
}
