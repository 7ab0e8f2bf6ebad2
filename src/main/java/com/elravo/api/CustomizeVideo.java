package com.elravo.api;

/** A video the host renders itself for an ad (AdnProduct key 1096). */
public class CustomizeVideo {
}
