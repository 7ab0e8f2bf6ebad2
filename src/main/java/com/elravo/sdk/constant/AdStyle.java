package com.elravo.sdk.constant;

/** Style of an ad (AdnProduct key 1151). */
public class AdStyle {
}
