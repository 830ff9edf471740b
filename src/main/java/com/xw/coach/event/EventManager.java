/*
 * Thin static wrapper over the process-wide default EventBus, so every register, unregister and
 * post uses one bus. Pair each register with an unregister.
 */
package com.xw.coach.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件总线，使用默认的 EventBus
 */
public class EventManager {
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
