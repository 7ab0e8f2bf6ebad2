package com.vivo.mobilead.unified.base.error;

/**
 * The SDK error that a server sub-error 2 to 5 becomes: slot missing, slot frozen, no ad, server
 * error. Other values keep their own code and have no message.
 */
public final class ErrorCodeUtil {
    private ErrorCodeUtil() {
    }

    public static int getErrorCode(int error) {
        // Sub-errors 2 to 5 map to 40212 to 40215. For example, 4 gives 40214, while 7 stays 7.
        return error >= 2 && error <= 5 ? 40210 + error : error;
    }

    public static String getErrorMsg(int error) {
        switch (error) {
            case 2:
                return "广告位不存在";
            case 3:
                return "广告位被冻结";
            case 4:
                return "没有广告";
            case 5:
                return "广告服务异常";
            default:
                // Any other code gets an empty message, never null.
                return "";
        }
    }
}
