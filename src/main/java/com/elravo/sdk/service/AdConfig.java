package com.elravo.sdk.service;

/** Config of an ad (AdnProduct key 1148). */
public class AdConfig {
}
