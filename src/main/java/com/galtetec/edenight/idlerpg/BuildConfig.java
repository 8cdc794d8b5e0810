package com.galtetec.edenight.idlerpg;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.galtetec.edenight.idlerpg";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1073;
  public static final String VERSION_NAME = "1.0.13";

  public static final String publilsh_date="2024-02-29 15:10:28";
}
