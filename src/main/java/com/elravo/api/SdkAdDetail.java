package com.elravo.api;

/** Detail data of an SDK ad (AdnProduct key 1033). */
public class SdkAdDetail {
}
