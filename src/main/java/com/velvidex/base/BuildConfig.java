package com.velvidex.base;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.velvidex.base";
  public static final String BUILD_TYPE = "release";
  public static final boolean BC_SHOW_SA_LOG = true;
  public static final boolean BC_API_DEBUG = true;
  public static final boolean DEBUG = false;
  public static final String DEBUG_PWD = "789789";
  public static final String JENKINS_PARAMS = "e2luaXRfa3Nfc2RrX3doZW5fbG9jazowLEJVSUxEX1VTRVI6Z3JvdXAxLHVzZV9hX2xhdW5jaF90aGVtZTpmYWxzZSxCUkFOQ0g6ZzEtcWllZHVvZHVvLFBBQ0tBR0VfVFlQRTp0b3VmYW5nLEJVSUxEX1RZUEU6cmVsZWFzZSxDSEFOTkVMUzotQUxJWVVOX01BTl9DSEFOTkVMLHZlcnNpb25fY29kZToxMTEsdmVyc2lvbl9uYW1lOjEuMS4xLFNUUl9ERVNDOi0sQlVJTERfTlVNQkVSOjE5ODgsanVua2NvZGU6ZmFsc2UsbWFya2V0X2NoYW5uZWxfdWk6ZGVmYXVsdCxsaWJfYV9pbmNsdWRlX3N3aXRjaDowfQ==";
  public static final boolean HAS_COCOS = true;
}
