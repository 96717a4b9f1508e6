package com.blankj.utilcode.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Registers BusUtils subscribers the way its build plugin would at build time (there is no Gradle
 * here). Lives in BusUtils' package to reach its package-private registerBus4Test.
 */
public final class BusRegistry {

    // BusUtils keeps every registration, so one registered twice would be called twice per post.
    private static final Set<String> REGISTERED = new HashSet<>();

    private BusRegistry() {
    }

    /** One subscriber method: not sticky, called on the posting thread, priority 0. */
    public static synchronized void register(String tag, String className, String funName, String paramType) {
        if (REGISTERED.add(tag + " " + className + "#" + funName + "(" + paramType + ")")) {
            BusUtils.registerBus4Test(tag, className, funName, paramType, "event", false, "POSTING", 0);
        }
    }
}
