/*
 * Checks that AbstractAnalyticsHelper reports the user type when setNativeDelegates gets only an
 * analytics reporter and a products provider. The fake provider says the user is not gifted and is
 * on trial, and the reporter proxy records each setUserType argument.
 */
package com.zalberel.spotassist.library;

import com.zalberel.spotassist.library.crossdata.IAnalyticsReporter;
import com.zalberel.spotassist.library.crossdata.IProductsProvider;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class AbstractAnalyticsHelperTest {
    /** The log reporter is optional: without one the user type still reaches the analytics reporter. */
    @Test
    public void userTypeIsReportedWithoutALogReporter() {
        final List<String> userTypes = new ArrayList<>();
        AbstractAnalyticsHelper helper = new AbstractAnalyticsHelper() {
            @Override
            public void fillReportAttributes(Map<String, String> m) {
            }
        };
        helper.setNativeDelegates((IAnalyticsReporter) Proxy.newProxyInstance(IAnalyticsReporter.class.getClassLoader(),
                new Class<?>[]{IAnalyticsReporter.class}, (proxy, m, args) -> {
                    if (m.getName().equals("setUserType")) userTypes.add((String) args[0]);
                    return null;
                }), Fakes.of(IProductsProvider.class, "isGifted", false, "isTrial", true));
        // Exactly one setUserType call, carrying "Trial", must have happened during
        // setNativeDelegates itself.
        assertEquals(Collections.singletonList("Trial"), userTypes);
    }
}
