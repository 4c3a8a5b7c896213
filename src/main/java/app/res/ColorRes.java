/*
 * Maps each name to a fixed int id through public static final fields that callers read directly;
 * there are no methods and no mutable state. The 260 ids run from 2131099648 to 2131099907 in
 * declaration order, each exactly one above the field before, so no two fields share a value. Most
 * fields are initialized inline and are compile-time constants. Fifteen are blank finals filled by
 * the static block at the end, and their numbers still fit the same unbroken run. Lookup only goes
 * from name to number; nothing here maps a number back to a name.
 */
package app.res;

/**
 * Final, so it cannot be subclassed, and every member is a static int, so callers write
 * ColorRes.NAME without an instance. Where the field is initialized inline, the caller gets the
 * literal number built into its own class.
 */
public final class ColorRes {

    /**
     * First id of the run. Each later field equals this value plus its position after BLACK: BLUE
     * is 2131099648 + 1 = 2131099649, and zz_nomal_content_bg, the last field, is 2131099648 + 259
     * = 2131099907.
     */
    public static final int BLACK = 2131099648;
    public static final int BLUE = 2131099649;
    public static final int GRAY_DARK = 2131099650;
    public static final int GRAY_LIGHT = 2131099651;
    public static final int GREEN = 2131099652;
    public static final int GREEN_ALPHA_90 = 2131099653;
    public static final int RED = 2131099654;
    public static final int TRANSLUCENT = 2131099655;
    public static final int TRANSPARENT = 2131099656;
    /**
     * Blank final whose value, 2131099657, comes from the static block and sits exactly between
     * TRANSPARENT (2131099656) and YELLOW (2131099658). Because it is not a constant expression, a
     * switch over these ids cannot use WHITE as a case label, and callers read the field at run
     * time instead of holding 2131099657 themselves.
     */
    public static final int WHITE;
    public static final int YELLOW = 2131099658;
    public static final int aa_main_tab_color_bg = 2131099659;
    public static final int aa_topview_shadow = 2131099660;
    public static final int abc_background_cache_hint_selector_material_dark = 2131099661;
    public static final int abc_background_cache_hint_selector_material_light = 2131099662;
    public static final int abc_btn_colored_borderless_text_material = 2131099663;
    public static final int abc_btn_colored_text_material = 2131099664;
    public static final int abc_color_highlight_material = 2131099665;
    public static final int abc_hint_foreground_material_dark = 2131099666;
    public static final int abc_hint_foreground_material_light = 2131099667;
    public static final int abc_input_method_navigation_guard = 2131099668;
    public static final int abc_primary_text_disable_only_material_dark = 2131099669;
    public static final int abc_primary_text_disable_only_material_light = 2131099670;
    public static final int abc_primary_text_material_dark = 2131099671;
    public static final int abc_primary_text_material_light = 2131099672;
    public static final int abc_search_url_text = 2131099673;
    public static final int abc_search_url_text_normal = 2131099674;
    public static final int abc_search_url_text_pressed = 2131099675;
    public static final int abc_search_url_text_selected = 2131099676;
    public static final int abc_secondary_text_material_dark = 2131099677;
    public static final int abc_secondary_text_material_light = 2131099678;
    public static final int abc_tint_btn_checkable = 2131099679;
    public static final int abc_tint_default = 2131099680;
    public static final int abc_tint_edittext = 2131099681;
    public static final int abc_tint_seek_thumb = 2131099682;
    public static final int abc_tint_spinner = 2131099683;
    public static final int abc_tint_switch_track = 2131099684;
    public static final int accent_material_dark = 2131099685;
    public static final int accent_material_light = 2131099686;
    public static final int background_floating_material_dark = 2131099687;
    public static final int background_floating_material_light = 2131099688;
    public static final int background_material_dark = 2131099689;
    public static final int background_material_light = 2131099690;
    /**
     * Java names are case-sensitive, so black (2131099691) is a separate field with a separate id
     * from BLACK (2131099648). Passing one where the other is expected gives a different number.
     */
    public static final int black = 2131099691;
    public static final int bookinfo_givemoney_color = 2131099692;
    public static final int bright_foreground_disabled_material_dark = 2131099693;
    public static final int bright_foreground_disabled_material_light = 2131099694;
    public static final int bright_foreground_inverse_material_dark = 2131099695;
    public static final int bright_foreground_inverse_material_light = 2131099696;
    public static final int bright_foreground_material_dark = 2131099697;
    public static final int bright_foreground_material_light = 2131099698;
    /**
     * Blank final set to 2131099699, between bright_foreground_material_light (2131099698) and
     * button_material_dark (2131099700). The first read of a field like this from another class
     * forces ColorRes to initialize, which runs the static block. Reading an inline constant does
     * not.
     */
    public static final int btn_press_color;
    public static final int button_material_dark = 2131099700;
    public static final int button_material_light = 2131099701;
    public static final int cardview_dark_background = 2131099702;
    public static final int cardview_light_background = 2131099703;
    public static final int cardview_shadow_end_color = 2131099704;
    public static final int cardview_shadow_start_color = 2131099705;
    public static final int color_primary = 2131099706;
    public static final int color_primary_dark = 2131099707;
    public static final int design_bottom_navigation_shadow_color = 2131099708;
    public static final int design_default_color_primary = 2131099709;
    public static final int design_default_color_primary_dark = 2131099710;
    public static final int design_error = 2131099711;
    public static final int design_fab_shadow_end_color = 2131099712;
    public static final int design_fab_shadow_mid_color = 2131099713;
    public static final int design_fab_shadow_start_color = 2131099714;
    public static final int design_fab_stroke_end_inner_color = 2131099715;
    public static final int design_fab_stroke_end_outer_color = 2131099716;
    public static final int design_fab_stroke_top_inner_color = 2131099717;
    public static final int design_fab_stroke_top_outer_color = 2131099718;
    public static final int design_snackbar_background_color = 2131099719;
    public static final int design_tint_password_toggle = 2131099720;
    public static final int dim_foreground_disabled_material_dark = 2131099721;
    public static final int dim_foreground_disabled_material_light = 2131099722;
    public static final int dim_foreground_material_dark = 2131099723;
    public static final int dim_foreground_material_light = 2131099724;
    public static final int emui_color_gray_1 = 2131099725;
    public static final int emui_color_gray_10 = 2131099726;
    public static final int emui_color_gray_7 = 2131099727;
    public static final int error_color_material_dark = 2131099728;
    public static final int error_color_material_light = 2131099729;
    public static final int foreground_material_dark = 2131099730;
    public static final int foreground_material_light = 2131099731;
    public static final int globel_page_backend_color = 2131099732;
    public static final int gray = 2131099733;
    public static final int highlighted_text_material_dark = 2131099734;
    public static final int highlighted_text_material_light = 2131099735;
    /**
     * Two adjacent blank finals, set to 2131099736 and 2131099737. The inline neighbours
     * highlighted_text_material_light (2131099735) and login_type_select_color (2131099738) show
     * that the run stays unbroken across them.
     */
    public static final int light_black;
    public static final int light_red;
    public static final int login_type_select_color = 2131099738;
    public static final int main_bottom_tv_bg_color = 2131099739;
    /**
     * These two are blank finals (2131099740 and 2131099741), while main_bottom_tv_color_rank just
     * below is an inline constant (2131099742). So only the last of the three can appear as a
     * switch case label or an annotation value.
     */
    public static final int main_bottom_tv_color;
    public static final int main_bottom_tv_color_gray;
    public static final int main_bottom_tv_color_rank = 2131099742;
    public static final int main_self_top_color = 2131099743;
    public static final int main_top_color = 2131099744;
    public static final int main_top_navi_bg_click_color = 2131099745;
    /**
     * Blank final set to 2131099746, one above main_top_navi_bg_click_color, which is an inline
     * constant.
     */
    public static final int main_top_navi_bg_color;
    public static final int material_blue_grey_800 = 2131099747;
    public static final int material_blue_grey_900 = 2131099748;
    public static final int material_blue_grey_950 = 2131099749;
    public static final int material_deep_teal_200 = 2131099750;
    public static final int material_deep_teal_500 = 2131099751;
    public static final int material_grey_100 = 2131099752;
    public static final int material_grey_300 = 2131099753;
    public static final int material_grey_50 = 2131099754;
    public static final int material_grey_600 = 2131099755;
    public static final int material_grey_800 = 2131099756;
    public static final int material_grey_850 = 2131099757;
    public static final int material_grey_900 = 2131099758;
    public static final int morelist_select_color_bg = 2131099759;
    public static final int mtrl_bottom_nav_colored_item_tint = 2131099760;
    public static final int mtrl_bottom_nav_item_tint = 2131099761;
    public static final int mtrl_btn_bg_color_disabled = 2131099762;
    public static final int mtrl_btn_bg_color_selector = 2131099763;
    public static final int mtrl_btn_ripple_color = 2131099764;
    public static final int mtrl_btn_stroke_color_selector = 2131099765;
    public static final int mtrl_btn_text_btn_ripple_color = 2131099766;
    public static final int mtrl_btn_text_color_disabled = 2131099767;
    public static final int mtrl_btn_text_color_selector = 2131099768;
    public static final int mtrl_btn_transparent_bg_color = 2131099769;
    public static final int mtrl_chip_background_color = 2131099770;
    public static final int mtrl_chip_close_icon_tint = 2131099771;
    public static final int mtrl_chip_ripple_color = 2131099772;
    public static final int mtrl_chip_text_color = 2131099773;
    public static final int mtrl_fab_ripple_color = 2131099774;
    public static final int mtrl_scrim_color = 2131099775;
    public static final int mtrl_tabs_colored_ripple_color = 2131099776;
    public static final int mtrl_tabs_icon_color_selector = 2131099777;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131099778;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131099779;
    public static final int mtrl_tabs_ripple_color = 2131099780;
    public static final int mtrl_text_btn_text_color_selector = 2131099781;
    public static final int mtrl_textinput_default_box_stroke_color = 2131099782;
    public static final int mtrl_textinput_disabled_color = 2131099783;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131099784;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131099785;
    public static final int nav_bottom_bg = 2131099786;
    public static final int nav_bottom_bg_color = 2131099787;
    public static final int nav_bottom_bg_press = 2131099788;
    public static final int nav_bottom_txt = 2131099789;
    public static final int nav_bottom_txt_color = 2131099790;
    public static final int nav_bottom_txt_press = 2131099791;
    public static final int nav_item_top = 2131099792;
    public static final int nomal_background_gray = 2131099793;
    public static final int nomal_blue = 2131099794;
    public static final int nomal_booklist_black = 2131099795;
    public static final int nomal_booklist_deepgray = 2131099796;
    public static final int nomal_booklist_lightgray = 2131099797;
    public static final int nomal_booklist_litlegray = 2131099798;
    public static final int nomal_booklist_mediumgray = 2131099799;
    public static final int nomal_color = 2131099800;
    public static final int nomal_filtrate_blue = 2131099801;
    public static final int nomal_gray_light = 2131099802;
    public static final int nomal_mainbackgroud_gray = 2131099803;
    public static final int nomal_rankone_red = 2131099804;
    public static final int nomal_rankthree_yellow = 2131099805;
    public static final int nomal_ranktwo_org = 2131099806;
    /**
     * Six of the seven nomal_readpage fields are blank finals, with ids 2131099807 and 2131099809
     * to 2131099813. nomal_readpage_blue_deep alone is inline, at 2131099808, in the gap between
     * them.
     */
    public static final int nomal_readpage_blue;
    public static final int nomal_readpage_blue_deep = 2131099808;
    public static final int nomal_readpage_gray;
    public static final int nomal_readpage_gray_deep;
    public static final int nomal_readpage_green;
    public static final int nomal_readpage_pink;
    public static final int nomal_readpage_yellow;
    public static final int nomal_staus_tv_color = 2131099814;
    public static final int nomal_textcolor_gray = 2131099815;
    /**
     * Blank final set to 2131099816, between nomal_textcolor_gray (2131099815) and
     * nomal_top_nav_bg (2131099817).
     */
    public static final int nomal_textcolor_gray_getcode;
    public static final int nomal_top_nav_bg = 2131099817;
    public static final int nomal_tv_bg_color_green = 2131099818;
    public static final int nomal_tv_color_green = 2131099819;
    public static final int nomal_txt_dia = 2131099820;
    public static final int normal_listview_bg = 2131099821;
    public static final int notification_action_color_filter = 2131099822;
    public static final int notification_icon_bg_color = 2131099823;
    public static final int notification_material_background_media_default_color = 2131099824;
    public static final int photo_crop_dim_color = 2131099825;
    public static final int photo_crop_highlight_color = 2131099826;
    public static final int pink = 2131099827;
    public static final int pink_light = 2131099828;
    public static final int primary_dark_material_dark = 2131099829;
    public static final int primary_dark_material_light = 2131099830;
    public static final int primary_material_dark = 2131099831;
    public static final int primary_material_light = 2131099832;
    public static final int primary_text_default_material_dark = 2131099833;
    public static final int primary_text_default_material_light = 2131099834;
    public static final int primary_text_disabled_material_dark = 2131099835;
    public static final int primary_text_disabled_material_light = 2131099836;
    public static final int rank_list_num = 2131099837;
    public static final int reader_setting = 2131099838;
    /**
     * Differs from RED (2131099654) only in letter case, yet holds its own id, 2131099839.
     */
    public static final int red = 2131099839;
    public static final int ripple_material_dark = 2131099840;
    public static final int ripple_material_light = 2131099841;
    public static final int secondary_text_default_material_dark = 2131099842;
    public static final int secondary_text_default_material_light = 2131099843;
    public static final int secondary_text_disabled_material_dark = 2131099844;
    public static final int secondary_text_disabled_material_light = 2131099845;
    public static final int shop_title_color = 2131099846;
    public static final int shop_title_index_color = 2131099847;
    public static final int shop_title_splite_color = 2131099848;
    public static final int solid_black = 2131099849;
    public static final int solid_blue = 2131099850;
    public static final int solid_green = 2131099851;
    public static final int solid_red = 2131099852;
    public static final int solid_yellow = 2131099853;
    public static final int status_color = 2131099854;
    public static final int switch_thumb_disabled_material_dark = 2131099855;
    public static final int switch_thumb_disabled_material_light = 2131099856;
    public static final int switch_thumb_material_dark = 2131099857;
    public static final int switch_thumb_material_light = 2131099858;
    public static final int switch_thumb_normal_material_dark = 2131099859;
    public static final int switch_thumb_normal_material_light = 2131099860;
    public static final int tooltip_background_dark = 2131099861;
    public static final int tooltip_background_light = 2131099862;
    /**
     * Lower-case counterparts of TRANSLUCENT (2131099655) and TRANSPARENT (2131099656), with ids
     * 2131099863 and 2131099864. Code that compares ids treats each pair as unequal.
     */
    public static final int translucent = 2131099863;
    public static final int transparent = 2131099864;
    public static final int umeng_socialize_color_group = 2131099865;
    public static final int umeng_socialize_comments_bg = 2131099866;
    public static final int umeng_socialize_divider = 2131099867;
    public static final int umeng_socialize_edit_bg = 2131099868;
    public static final int umeng_socialize_grid_divider_line = 2131099869;
    public static final int umeng_socialize_list_item_bgcolor = 2131099870;
    public static final int umeng_socialize_list_item_textcolor = 2131099871;
    public static final int umeng_socialize_shareactivity = 2131099872;
    public static final int umeng_socialize_shareactivitydefault = 2131099873;
    public static final int umeng_socialize_text_friends_list = 2131099874;
    public static final int umeng_socialize_text_share_content = 2131099875;
    public static final int umeng_socialize_text_time = 2131099876;
    public static final int umeng_socialize_text_title = 2131099877;
    public static final int umeng_socialize_text_ucenter = 2131099878;
    public static final int umeng_socialize_ucenter_bg = 2131099879;
    public static final int umeng_socialize_web_bg = 2131099880;
    public static final int upsdk_blue_text_007dff = 2131099881;
    public static final int upsdk_category_button_select_pressed = 2131099882;
    public static final int upsdk_white = 2131099883;
    public static final int user_info_imag = 2131099884;
    public static final int wf_bookshop_tab_txt_select = 2131099885;
    public static final int wf_loading_more_txt = 2131099886;
    public static final int wf_slidmenu_bg = 2131099887;
    public static final int wf_slidmenu_cframebg = 2131099888;
    public static final int wf_slidmenu_lframebg = 2131099889;
    public static final int wf_slidmenu_rframebg = 2131099890;
    public static final int wf_subnav_bottomline_color = 2131099891;
    public static final int wf_subnav_itemcursor_bg = 2131099892;
    public static final int wf_subnav_itemcuzrsor_bg = 2131099893;
    public static final int wf_subnav_radio_bg = 2131099894;
    public static final int wf_subnav_radio_btn_drawable = 2131099895;
    public static final int wf_subnav_radio_sp_color = 2131099896;
    public static final int wf_subnav_radio_txtcolor = 2131099897;
    public static final int wf_subnav_txt_color = 2131099898;
    public static final int wf_subnav_txt_color_press = 2131099899;
    public static final int wf_subnav_txt_color_select = 2131099900;
    public static final int wf_viewpage_bg = 2131099901;
    public static final int wf_viewpage_inder_text_color = 2131099902;
    /**
     * Blank final holding 2131099903, which is not the same as WHITE's 2131099657. The two names
     * are not interchangeable even though they differ only in case.
     */
    public static final int white;
    public static final int wl_more_pop_tv = 2131099904;
    public static final int wl_rank_tab_color_bg = 2131099905;
    public static final int zz_nomal_bg = 2131099906;
    /**
     * Last and highest id, 2131099907. Any added field needs a number outside 2131099648 to
     * 2131099907 to keep every value unique.
     */
    public static final int zz_nomal_content_bg = 2131099907;

    // Assigned here, so these ids are not compile-time constants.
    static {
        // Runs once, when ColorRes is initialized. Java requires each of the fifteen blank finals
        // above to be assigned exactly once before the block ends. Their order does not matter
        // here, because no assignment reads another field.
        WHITE = 2131099657;
        btn_press_color = 2131099699;
        light_black = 2131099736;
        light_red = 2131099737;
        main_bottom_tv_color = 2131099740;
        main_bottom_tv_color_gray = 2131099741;
        main_top_navi_bg_color = 2131099746;
        nomal_readpage_blue = 2131099807;
        nomal_readpage_gray = 2131099809;
        nomal_readpage_gray_deep = 2131099810;
        nomal_readpage_green = 2131099811;
        nomal_readpage_pink = 2131099812;
        nomal_readpage_yellow = 2131099813;
        nomal_textcolor_gray_getcode = 2131099816;
        // 2131099903 equals 2131099648 + 255, matching the position of white among the
        // declarations.
        white = 2131099903;
    }

}
