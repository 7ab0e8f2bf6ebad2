package com.elravo.api;

public interface IUCParamsFetcher {
    /** "k=v&k2=v2" for the asked keys. */
    String getUCParams(String url, String keys, boolean isHttps);
}
