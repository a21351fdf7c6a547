/*
 * Categories of the events that SessionTracker reports.
 */
package com.dorlebex.sdk.api.general.utils;

public enum EventCategory {
    SESSION
}
