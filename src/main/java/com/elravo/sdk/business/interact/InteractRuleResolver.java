package com.elravo.sdk.business.interact;

import android.net.Uri;

import com.elravo.baseutil.NumberParser;
import com.elravo.baseutil.StringUtil;

/** Interaction rule carried by an ad's fallback URL as its "interact_rule" parameter; -1 when absent. */
public final class InteractRuleResolver {
    private InteractRuleResolver() {
    }

    public static int resolve(String fallbackUrl) {
        if (StringUtil.isEmpty(fallbackUrl)) {
            return -1;
        }
        try {
            // A missing or non-numeric parameter gives the default -1; an opaque URI makes
            // getQueryParameter throw, which is also caught as -1.
            return NumberParser.parseInt(Uri.parse(fallbackUrl).getQueryParameter("interact_rule"), -1);
        } catch (Exception e) {
            return -1;
        }
    }
}
