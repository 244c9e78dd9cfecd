package com.brimemex.diabetes_risk_calculator;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
