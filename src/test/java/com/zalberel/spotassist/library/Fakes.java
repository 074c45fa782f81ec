/*
 * Builds fakes of interfaces with java.lang.reflect.Proxy. Each call is answered by its method
 * name from a map filled with alternating name and value arguments. Call arguments are ignored
 * except by equals and isStationType.
 */
package com.zalberel.spotassist.library;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** Host interfaces answered from a name-to-value map, as a host would hand them to the library. */
public class Fakes {
    @SuppressWarnings("unchecked")
    public static <T> T of(Class<T> type, Object... namesAndValues) {
        final Map<String, Object> answers = new HashMap<>();
        // Names and values must alternate: an odd count throws ArrayIndexOutOfBoundsException, and
        // a method whose name was not given answers null.
        for (int i = 0; i < namesAndValues.length; i += 2)
            answers.put((String) namesAndValues[i], namesAndValues[i + 1]);
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            switch (m.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return type.getSimpleName() + answers;
                // isStationType is answered from the list given for getStationTypes, so a fake
                // used this way needs that list set.
                case "isStationType": return ((java.util.List<?>) answers.get("getStationTypes")).contains(args[0]);
                default: return answers.get(m.getName());
            }
        });
    }
}
