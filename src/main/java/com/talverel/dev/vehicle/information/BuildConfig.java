package com.talverel.dev.vehicle.information;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
