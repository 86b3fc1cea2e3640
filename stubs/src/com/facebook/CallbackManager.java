package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the SDK's callback manager: it hands an activity result for the login request to
 * the callback registered for it.
 */
public class CallbackManager {
    private final java.util.Map<Integer, ResultHandler> handlers = new java.util.HashMap<>();

    public interface ResultHandler {
        boolean onActivityResult(int resultCode, Intent data);
    }

    public void registerHandler(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = handlers.get(requestCode);
        return handler != null && handler.onActivityResult(resultCode, data);
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
