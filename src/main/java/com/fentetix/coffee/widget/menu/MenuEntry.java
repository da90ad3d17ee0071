/*
 * Plain holder for one menu row's text, its icon, text colour and background resource ids, and its
 * enabled and visible flags, read through getters.
 */
package com.fentetix.coffee.widget.menu;

/**
 * One row of the popup option menu. Resource ids of zero mean the defaults.
 */
public class MenuEntry {
    private String text;
    private int iconRes;
    private int textColorRes;
    private int backgroundRes;
    /**
     * New entries start enabled and visible, with null text.
     */
    private boolean enabled = true;
    private boolean visible = true;

    public String getText() {
        return text;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTextColorRes() {
        return textColorRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }
}
