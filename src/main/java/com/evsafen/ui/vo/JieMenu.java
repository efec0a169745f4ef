/*
 * Bundles what one menu row shows and carries: type, title, description, value, icon, colour and
 * an untyped target; the constructor takes target before value.
 */
package com.evsafen.ui.vo;

/** A menu entry. */
public class JieMenu {
    public String type;
    public String title;
    public String desc;
    public String value;
    public Object target;
    public int icon;
    public int color;

    public JieMenu(String type, String title, String desc, Object target, String value, int icon, int color) {
        this.type = type;
        this.title = title;
        this.desc = desc;
        this.target = target;
        this.value = value;
        this.icon = icon;
        this.color = color;
    }
}
