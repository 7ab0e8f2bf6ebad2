package com.vivo.adloadsdk.manager.entity;

/**
 * Stores the receiver class names a plugin declares, in the same form as its activities.
 */
public class ReceiverInfoConverter extends ActivityInfoConverter {
}
