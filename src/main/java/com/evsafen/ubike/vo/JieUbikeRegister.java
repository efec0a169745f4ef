package com.evsafen.ubike.vo;

/**
 * A city's member sign-up row: title, description, button text and address.
 */
public class JieUbikeRegister {
    public String title = "";
    public String desc = "";
    public String value = "";
    public String url = "";
}
