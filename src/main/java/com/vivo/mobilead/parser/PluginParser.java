/*
 * Checks the plugin-config response. A non-null body whose "code" is not 1 becomes an ApiException
 * built through ErrorMapper. A code of 1 returns the whole body, code included, serialized as a
 * string for the caller to parse again. A null body yields null.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.ApiException;
import com.vivo.mobilead.unified.base.error.ErrorMapper;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

public class PluginParser extends ResponseParser {

    @Override
    protected Object parseData(JSONObject data) {
        if (data != null) {
            VADLog.d("PluginParser", "parseData: " + data);
            int code = JsonParserUtil.getInt("code", data);
            String msg = JsonParserUtil.getString("message", data);
            VADLog.d("PluginParser", "parse sdk config, code: " + code + " msg: " + msg);
            if (code != 1) {
                throw sneakyThrow(new ApiException(ErrorMapper.mapErrorCode(code), ErrorMapper.mapErrorMsg(code, msg)));
            }
            return data.toString();
        }
        return null;
    }

    // Throws a checked exception without declaring it, since the overridden method only declares JSONException.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked because of erasure, so the original exception propagates
        // unchanged; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
