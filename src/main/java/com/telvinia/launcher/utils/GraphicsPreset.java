package com.telvinia.launcher.utils;

/** The game's graphics presets; the chosen one's ordinal is stored under "graphics_preset". */
public enum GraphicsPreset {
    LOW,
    MEDIUM,
    HIGH
}
