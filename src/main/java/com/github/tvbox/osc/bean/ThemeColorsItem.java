package com.github.tvbox.osc.bean;

/**
 * A named theme entry: either a text style resource or a colour in hex text.
 */
public class ThemeColorsItem {
    public final String name;
    public final int themeStyle;
    private final String hexValue;

    public ThemeColorsItem(String name, int themeStyle) {
        this.name = name;
        this.themeStyle = themeStyle;
        this.hexValue = null;
    }

    public ThemeColorsItem(String name, String hexValue) {
        this.name = name;
        this.themeStyle = 0;
        this.hexValue = hexValue;
    }

    public String getHexValue() {
        return hexValue;
    }
}
