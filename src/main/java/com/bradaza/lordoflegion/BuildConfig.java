package com.bradaza.lordoflegion;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
