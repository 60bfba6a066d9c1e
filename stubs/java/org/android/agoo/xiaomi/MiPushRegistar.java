// Stand-in for the agoo vendor push channel: a no-op (the service is not rebuilt).
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    /**
     * Does nothing; the real one registers vendor push.
     */
    public static void register(Context context, String appId, String appKey) {
    }
}
