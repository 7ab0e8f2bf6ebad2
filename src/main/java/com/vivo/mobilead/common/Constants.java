package com.vivo.mobilead.common;

public class Constants {
    public static final class SdkType {
        /**
         * Boxed Integer; compare with equals.
         */
        public static final Integer SDK = 1;
    }
}
