package com.elravo.sdk.service;

/** Delegate of an ad (AdnProduct key 1214). */
public class AdDelegate {
}
