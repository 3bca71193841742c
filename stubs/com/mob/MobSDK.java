// Stands in for MobTech's MobSDK (sign-in and share service): init does nothing
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {}
}
