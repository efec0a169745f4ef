package com.evsafen.ui.util;

/** Shared ARGB colors. */
public class JieColor {
    public static int accent = 0xFFFF4081;
    public static int blue = 0xFF2196F3;
    public static int cyan = 0xFF00BCD4;
    public static int gray = 0xFF9E9E9E;
    public static int grayDark = 0xFF616161;
    public static int green = 0xFF4CAF50;
    public static int lightGreen = 0xFF8BC34A;
    public static int orange = 0xFFFF9800;
    public static int orangeDark = 0xFFF57C00;
    public static int primaryDark = 0xFF00695C;
    public static int purple = 0xFF9C27B0;
    public static int red = 0xFFF44336;
    public static int white = 0xFFFFFFFF;
    public static int yellowDark = 0xFFFBC02D;
}
