package com.elravo.sdk.service;

/** Extension service of an ad (AdnProduct key 1089). */
public class AdExtService {
}
