package com.elravo.sdk.business.tsl;

/** TSL settings of an ad (AdnProduct key 1092); a new one holds the defaults. */
public class TslConfig {
}
