/*
 * Holds 30 int constants, each pairing a drawable name (sign-in button states, plus-one icons,
 * attribution logos) with a fixed numeric ID. It has no methods or mutable state, so callers only
 * read these values.
 */
package com.google.android.gms;

/**
 * Every field is a static final int with a constant initializer, so Java inlines each value into
 * the classes that use it. If a value changes here, those callers must be recompiled.
 */
public final class R$drawable {
    /**
     * The 24 sign-in button IDs run without gaps from 2130837726 to 2130837749: 12 icon variants
     * first, then 12 text variants, each with dark and light forms.
     */
    public static final int common_signin_btn_icon_dark = 2130837726;
    public static final int common_signin_btn_icon_disabled_dark = 2130837727;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837728;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837729;
    public static final int common_signin_btn_icon_disabled_light = 2130837730;
    public static final int common_signin_btn_icon_focus_dark = 2130837731;
    public static final int common_signin_btn_icon_focus_light = 2130837732;
    public static final int common_signin_btn_icon_light = 2130837733;
    public static final int common_signin_btn_icon_normal_dark = 2130837734;
    public static final int common_signin_btn_icon_normal_light = 2130837735;
    public static final int common_signin_btn_icon_pressed_dark = 2130837736;
    public static final int common_signin_btn_icon_pressed_light = 2130837737;
    public static final int common_signin_btn_text_dark = 2130837738;
    public static final int common_signin_btn_text_disabled_dark = 2130837739;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837740;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837741;
    public static final int common_signin_btn_text_disabled_light = 2130837742;
    public static final int common_signin_btn_text_focus_dark = 2130837743;
    public static final int common_signin_btn_text_focus_light = 2130837744;
    public static final int common_signin_btn_text_light = 2130837745;
    public static final int common_signin_btn_text_normal_dark = 2130837746;
    public static final int common_signin_btn_text_normal_light = 2130837747;
    public static final int common_signin_btn_text_pressed_dark = 2130837748;
    public static final int common_signin_btn_text_pressed_light = 2130837749;
    /**
     * The four plus-one icon IDs form a separate consecutive block, 2130837918 to 2130837921.
     */
    public static final int ic_plusone_medium_off_client = 2130837918;
    public static final int ic_plusone_small_off_client = 2130837919;
    public static final int ic_plusone_standard_off_client = 2130837920;
    public static final int ic_plusone_tall_off_client = 2130837921;
    /**
     * The dark and light logo IDs are adjacent, 2130837945 and 2130837946.
     */
    public static final int powered_by_google_dark = 2130837945;
    public static final int powered_by_google_light = 2130837946;
}
