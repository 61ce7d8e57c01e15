package com.garrotra.kiosk;

public final class R {
  private R() {
  }

  public static final class color {
    public static int black = 2131099681;

    public static int grey_F5F5F5 = 2131099769;

    public static int ic_app_logo_background = 2131099772;

    public static int purple_200 = 2131100439;

    public static int purple_500 = 2131100440;

    public static int purple_700 = 2131100441;

    public static int teal_200 = 2131100455;

    public static int teal_700 = 2131100456;

    public static int transparent = 2131100459;

    public static int white = 2131100469;

    private color() {
    }
  }

  public static final class drawable {
    public static int ic_add = 2131230957;

    public static int ic_app_logo_ = 2131230959;

    public static int ic_arrow___left = 2131230960;

    public static int ic_arrow_down = 2131230962;

    public static int ic_arrow_next = 2131230963;

    public static int ic_back_arrow = 2131230965;

    public static int ic_back_button = 2131230966;

    public static int ic_burger = 2131230967;

    public static int ic_card_dark = 2131230974;

    public static int ic_card_new = 2131230975;

    public static int ic_cart_icon = 2131230976;

    public static int ic_cart_icon_svg = 2131230977;

    public static int ic_cash_new = 2131230978;

    public static int ic_category_placeholder = 2131230979;

    public static int ic_check_primary = 2131230981;

    public static int ic_close = 2131230985;

    public static int ic_credit_card = 2131230986;

    public static int ic_delete = 2131230988;

    public static int ic_delete_fill = 2131230989;

    public static int ic_dine_in = 2131230990;

    public static int ic_discover_menu = 2131230991;

    public static int ic_eat_in = 2131230992;

    public static int ic_eat_in_selected = 2131230993;

    public static int ic_empty_cart = 2131230994;

    public static int ic_hide_password = 2131230995;

    public static int ic_home_bottom_icon = 2131230996;

    public static int ic_launcher_background = 2131230998;

    public static int ic_launcher_foreground = 2131230999;

    public static int ic_logout = 2131231000;

    public static int ic_minus = 2131231005;

    public static int ic_more = 2131231006;

    public static int ic_place_holder = 2131231012;

    public static int ic_placeholder_img = 2131231013;

    public static int ic_plus = 2131231014;

    public static int ic_plus_sign = 2131231015;

    public static int ic_printer_primary = 2131231016;

    public static int ic_pull_data = 2131231017;

    public static int ic_qr = 2131231018;

    public static int ic_qr_code = 2131231019;

    public static int ic_qr_new = 2131231020;

    public static int ic_remove = 2131231021;

    public static int ic_settings = 2131231023;

    public static int ic_show_password = 2131231024;

    public static int ic_svg_takeout_normal = 2131231025;

    public static int ic_take_away = 2131231026;

    public static int ic_take_away_selected = 2131231027;

    public static int ic_take_out = 2131231028;

    public static int ic_takeaway_not_selected_svg = 2131231029;

    public static int ic_top_home_background = 2131231030;

    public static int ic_united_kingdom = 2131231031;

    public static int icon_basket_black = 2131231034;

    public static int icon_card_new = 2131231035;

    public static int icon_cash_new = 2131231036;

    public static int icon_qr_code = 2131231037;

    public static int img_burger = 2131231038;

    public static int img_card_bg = 2131231039;

    public static int img_alvarix_logo = 2131231040;

    public static int img_landing_bottom = 2131231041;

    public static int img_rounded_shape = 2131231042;

    public static int img_sanis_logo = 2131231043;

    public static int img_shadow_bottom = 2131231044;

    public static int img_shadow_top = 2131231045;

    public static int img_tap_to_pay = 2131231046;

    public static int outline_arrow_back_24 = 2131231120;

    private drawable() {
    }
  }

  public static final class font {
    public static int gilroy_bold = 2131296256;

    public static int gilroy_medium = 2131296257;

    public static int gilroy_regular = 2131296258;

    public static int gilroy_semi_bold = 2131296259;

    public static int inter_bold = 2131296261;

    public static int inter_medium = 2131296262;

    public static int inter_regular = 2131296263;

    public static int inter_semi_bold = 2131296264;

    public static int montserrat_black = 2131296265;

    public static int montserrat_bold_font = 2131296266;

    public static int visbycf_medium = 2131296268;

    public static int visbycf_regular = 2131296269;

    private font() {
    }
  }

  public static final class mipmap {
    public static int ic_app_logo = 2131689472;

    public static int ic_app_logo_foreground = 2131689473;

    public static int ic_app_logo_round = 2131689474;

    public static int ic_burger_stack = 2131689475;

    public static int ic_alvarix_powerd_logo = 2131689476;

    public static int ic_launcher = 2131689477;

    public static int ic_launcher_foreground = 2131689478;

    public static int ic_launcher_round = 2131689479;

    public static int img_rounded_shape = 2131689480;

    private mipmap() {
    }
  }

  public static final class string {
    public static int app_name = 2131886108;

    public static int business_list = 2131886117;

    public static int db_name = 2131886174;

    public static int default_web_client_id = 2131886177;

    public static int firebase_database_url = 2131886237;

    public static int gcm_defaultSenderId = 2131886238;

    public static int google_api_key = 2131886239;

    public static int google_app_id = 2131886240;

    public static int google_crash_reporting_api_key = 2131886241;

    public static int google_storage_bucket = 2131886242;

    public static int maps_api_key = 2131886321;

    public static int project_id = 2131886413;

    public static int pull_data = 2131886414;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_GarrotraKiosk = 2131952283;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules = 2132082688;

    public static int data_extraction_rules = 2132082689;

    private xml() {
    }
  }
}
