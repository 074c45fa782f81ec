// Stand-in for the Facebook SDK's CallbackManager (com.facebook), which routes activity results to the SDK:
// a result whose request code a login waits for ends that login; other results it only logs.
package com.facebook;

import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    /** The manager that Factory creates; LoginManager waits on it for its request's result. */
    class Impl implements CallbackManager {
        private final Map<Integer, Runnable> waiting = new HashMap<>();

        public void waitForResult(int requestCode, Runnable onResult) {
            waiting.put(requestCode, onResult);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            Log.i("CallbackManager", "onActivityResult " + requestCode + " " + resultCode);
            Runnable onResult = waiting.remove(requestCode);
            if (onResult == null)
                return false;
            onResult.run();
            return true;
        }
    }
}
