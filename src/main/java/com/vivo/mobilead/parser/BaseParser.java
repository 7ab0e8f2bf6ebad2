/*
 * Report type constants; ReportType.NORMAL is the boxed Integer 0.
 */
package com.vivo.mobilead.parser;

public class BaseParser {
    public static final class ReportType {
        public static final Integer NORMAL = 0;
    }
}
