/*
 * Lifecycle states of a trade session: ACTIVE while running, then SUCCESS or FAILED once it ends.
 */
package com.example.client.executor;

public enum SessionStatus {
    ACTIVE,
    SUCCESS,
    FAILED
}
