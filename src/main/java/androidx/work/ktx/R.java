package androidx.work.ktx;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230879;
        public static final int notification_bg = 2131230880;
        public static final int notification_bg_low = 2131230881;
        public static final int notification_bg_low_normal = 2131230882;
        public static final int notification_bg_low_pressed = 2131230883;
        public static final int notification_bg_normal = 2131230884;
        public static final int notification_bg_normal_pressed = 2131230885;
        public static final int notification_icon_background = 2131230886;
        public static final int notification_template_icon_bg = 2131230887;
        public static final int notification_template_icon_low_bg = 2131230888;
        public static final int notification_tile_bg = 2131230889;
        public static final int notify_panel_notification_icon_bg = 2131230890;

        private drawable() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
        public static final int enable_system_alarm_service_default = 2131034115;
        public static final int enable_system_job_service_default = 2131034116;
        public static final int workmanager_test_configuration = 2131034118;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100087;
        public static final int notification_icon_bg_color = 2131100088;
        public static final int ripple_material_light = 2131100103;
        public static final int secondary_text_default_material_light = 2131100106;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165274;
        public static final int compat_button_inset_vertical_material = 2131165275;
        public static final int compat_button_padding_horizontal_material = 2131165276;
        public static final int compat_button_padding_vertical_material = 2131165277;
        public static final int compat_control_corner_material = 2131165278;
        public static final int notification_action_icon_size = 2131165472;
        public static final int notification_action_text_size = 2131165473;
        public static final int notification_big_circle_margin = 2131165474;
        public static final int notification_content_margin_start = 2131165475;
        public static final int notification_large_icon_height = 2131165476;
        public static final int notification_large_icon_width = 2131165477;
        public static final int notification_main_column_padding_top = 2131165478;
        public static final int notification_media_narrow_margin = 2131165479;
        public static final int notification_right_icon_size = 2131165480;
        public static final int notification_right_side_padding_top = 2131165481;
        public static final int notification_small_icon_background_padding = 2131165482;
        public static final int notification_small_icon_size_as_large = 2131165483;
        public static final int notification_subtext_size = 2131165484;
        public static final int notification_top_pad = 2131165485;
        public static final int notification_top_pad_large_text = 2131165486;

        private dimen() {
        }
    }

    public static final class attr {
        public static final int font = 2130968808;
        public static final int fontProviderAuthority = 2130968810;
        public static final int fontProviderCerts = 2130968811;
        public static final int fontProviderFetchStrategy = 2130968812;
        public static final int fontProviderFetchTimeout = 2130968813;
        public static final int fontProviderPackage = 2130968814;
        public static final int fontProviderQuery = 2130968815;
        public static final int fontStyle = 2130968816;
        public static final int fontWeight = 2130968818;

        private attr() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296272;
        public static final int action_divider = 2131296274;
        public static final int action_image = 2131296275;
        public static final int action_text = 2131296283;
        public static final int actions = 2131296284;
        public static final int async = 2131296293;
        public static final int blocking = 2131296299;
        public static final int chronometer = 2131296317;
        public static final int forever = 2131296360;
        public static final int icon = 2131296371;
        public static final int icon_group = 2131296372;
        public static final int info = 2131296378;
        public static final int italic = 2131296381;
        public static final int line1 = 2131296389;
        public static final int line3 = 2131296390;
        public static final int normal = 2131296457;
        public static final int notification_background = 2131296458;
        public static final int notification_main_column = 2131296459;
        public static final int notification_main_column_container = 2131296460;
        public static final int right_icon = 2131296475;
        public static final int right_side = 2131296476;
        public static final int text = 2131296537;
        public static final int text2 = 2131296538;
        public static final int time = 2131296546;
        public static final int title = 2131296547;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361807;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131492944;
        public static final int notification_action_tombstone = 2131492945;
        public static final int notification_template_custom_big = 2131492952;
        public static final int notification_template_icon_group = 2131492953;
        public static final int notification_template_part_chronometer = 2131492957;
        public static final int notification_template_part_time = 2131492958;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131689679;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755338;
        public static final int TextAppearance_Compat_Notification_Info = 2131755339;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755341;
        public static final int TextAppearance_Compat_Notification_Time = 2131755344;
        public static final int TextAppearance_Compat_Notification_Title = 2131755346;
        public static final int Widget_Compat_NotificationActionContainer = 2131755515;
        public static final int Widget_Compat_NotificationActionText = 2131755516;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968808, 2130968816, 2130968817, 2130968818, 2130969202};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;

        private styleable() {
        }
    }
}
