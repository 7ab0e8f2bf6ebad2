package com.elravo.sdk.service;

/** Remote-render data of an ad (AdnProduct key 1172). */
public class RemoteInfo {
}
