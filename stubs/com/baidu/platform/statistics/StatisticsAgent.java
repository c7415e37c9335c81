// Stand-in for the sign-in platform's SDK (not the real SDK): records the events it is told of.
package com.baidu.platform.statistics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatisticsAgent {
    private static final StatisticsAgent INSTANCE = new StatisticsAgent();
    public final List<String> events = new ArrayList<>();

    public static StatisticsAgent init() {
        return INSTANCE;
    }

    public synchronized void onEvent(Context context, String event) {
        events.add(event);
    }
}
