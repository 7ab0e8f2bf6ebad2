package com.elravo.sdk.business.fetchad;

/** The fetch request an ad came from (AdnProduct key 1066). */
public class FetchRequest {
}
