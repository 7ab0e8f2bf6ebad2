package com.elravo.sdk.business.struct;

/** Structured info of an ad (AdnProduct key 1110). */
public class StructInfo {
}
