// Small working replacement for the unavailable AgentWeb library, written from the app's calls.
package com.just.agentweb;

/** Asked before AgentWeb acts on a permission-needing action; true stops the action. */
public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
