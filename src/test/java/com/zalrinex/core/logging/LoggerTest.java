/*
 * Checks that Logger's static calls forward, with arguments unchanged, to the ILogger installed by
 * setInstance, and that setInstance(null) silences logging. The @After hook clears the static
 * instance so other tests don't inherit the recording logger.
 */
package com.zalrinex.core.logging;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;

public class LoggerTest {

    @After
    public void uninstall() {
        Logger.setInstance(null);
    }

    @Test
    public void forwardsToTheInstalledLoggerAndFallsBackToNoOpOnNull() {
        List<String> got = new ArrayList<>();
        // A dynamic proxy records each call as the method name plus its arguments, so the expected
        // list shows which ILogger method each static call reaches.
        Logger.setInstance((ILogger) Proxy.newProxyInstance(ILogger.class.getClassLoader(),
                new Class<?>[] {ILogger.class},
                (p, m, a) -> {
                    got.add(m.getName() + Arrays.toString(a));
                    return null;
                }));
        Logger.Log(LogLevel.Warning, "t", "0");
        Logger.LogD("t", "1");
        Logger.LogV("t", "2");
        Logger.LogI("t", "3");
        Logger.LogW("t", "4");
        Logger.LogE("t", "5");
        assertEquals(Arrays.asList("Log[Warning, t, 0]", "LogD[t, 1]", "LogV[t, 2]", "LogI[t, 3]",
                "LogW[t, 4]", "LogE[t, 5]"), got);

        Logger.setInstance(null);
        Logger.LogE("t", "6");
        assertEquals(6, got.size());
    }
}
