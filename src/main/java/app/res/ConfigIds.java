/*
 * Gives fifteen named int ids as static final fields, running without gaps from 2131034112 to
 * 2131034126 in declaration order. Seven are blank finals set in the static block; for example,
 * globel_fenbaner gets 2131034115, right after abc_config_actionMenuItemAllCaps at 2131034114.
 */
package app.res;

public final class ConfigIds {

    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_allow_stacked_button_bar = 2131034113;
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;
    public static final int globel_fenbaner;
    public static final int globel_freebook;
    public static final int globel_lexiaoshuo = 2131034117;
    public static final int globel_milubook = 2131034118;
    public static final int globel_support_alipay = 2131034119;
    public static final int globel_support_vpay;
    public static final int globel_support_wechat = 2131034121;
    public static final int globel_timeread;
    public static final int globel_wuliwenhua;
    public static final int globel_zhizihuan;
    public static final int globel_zhizihuan_author;
    public static final int mtrl_btn_textappearance_all_caps = 2131034126;

    // Assigned here, so these ids are not compile-time constants.
    static {
        // Runs once at class initialization. The first outside read of any of these seven fields
        // triggers it, whereas inline constants are copied into callers.
        globel_fenbaner = 2131034115;
        globel_freebook = 2131034116;
        globel_support_vpay = 2131034120;
        globel_timeread = 2131034122;
        globel_wuliwenhua = 2131034123;
        globel_zhizihuan = 2131034124;
        globel_zhizihuan_author = 2131034125;
    }

}
