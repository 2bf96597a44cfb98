package com.velberia;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String APPLICATION_ID = "com.velberia";

  public static final String BUILD_TYPE = "debug";

  public static final String VERSION_NAME = "1.0.0";

  public static final int VERSION_CODE = 1;

  public static final String BASE_URL = "https://app-server.example/api/index.php/";

  public static final String TELEGRAM_BOT_TOKEN = "YOUR_TELEGRAM_BOT_TOKEN";

  public static final String TELEGRAM_CHANNEL_ID = "YOUR_TELEGRAM_CHANNEL_ID";

  public static final Boolean USE_MOCK_API = false;

  public static final Boolean USE_TELEGRAM_STORAGE = true;
}
