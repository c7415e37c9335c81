// Stand-in for the sign-in platform's SDK (not the real SDK): records the commands it is told of.
package com.baidu.platformsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatisticsManager {
    public static final int CMD_ACCOUNTMANAGER_CALL = 1;
    public static final List<Integer> commands = new ArrayList<>();

    public static synchronized void cmd(Context context, int command) {
        commands.add(command);
    }
}
