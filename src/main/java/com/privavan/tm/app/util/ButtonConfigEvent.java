/*
 * Carries the settings for one button as a mutable value object: a type plus optional text, icon,
 * id and state.
 */
package com.privavan.tm.app.util;

public class ButtonConfigEvent {
    private String type;
    private String text;
    /**
     * The icon and id are held as strings, not as integer resource ids.
     */
    private String iconRes;
    private String idRes;
    private int state;
    /**
     * Leaves text, iconRes and idRes null and state 0, with only type set.
     */
    public ButtonConfigEvent(String type) {
        this.type = type;
    }

    public ButtonConfigEvent(String type,String text, String iconRes, String idRes, int state) {
        this.type = type;
        this.text = text;
        this.iconRes = iconRes;
        this.idRes = idRes;
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIconRes() {
        return iconRes;
    }

    public void setIconRes(String iconRes) {
        this.iconRes = iconRes;
    }

    public String getIdRes() {
        return idRes;
    }

    public void setIdRes(String idRes) {
        this.idRes = idRes;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
