package com.syvotia.lib.theme;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static final int main_exit_console_ok_bg = 0x7f0804ff;
        public static final int news_search_bg_entry_bar = 0x7f080550;
        public static final int scratch_ic_coin_rain = 0x7f08061d;
        public static final int scratch_money_bg = 0x7f080634;
        public static final int scratch_subtital_icon = 0x7f080638;
        public static final int theme_btn_make_money_bg = 0x7f080642;
        public static final int theme_coin_top_bar_money_bg = 0x7f080643;
        public static final int theme_ic_coin_small = 0x7f080644;
        public static final int welfare_big_coin = 0x7f0806d1;
        public static final int welfare_ic_condition_arrow = 0x7f0806e9;
        public static final int welfare_ic_condition_done = 0x7f0806ea;
        public static final int welfare_list_top_bk = 0x7f0806f4;
        public static final int welfare_main_banner_first = 0x7f0806f6;
        public static final int welfare_main_banner_sec = 0x7f0806f7;
        public static final int welfare_novice_head_icon = 0x7f0806fd;
        public static final int welfare_sign_remind_open = 0x7f080708;
        public static final int welfare_small_coin = 0x7f080709;
        public static final int welfare_watch_vedio = 0x7f080710;
        public static final int welfare_withdraw_bg = 0x7f080711;
        public static final int welfare_withdraw_fuli_video = 0x7f080712;
        public static final int welfare_withdraw_pop_coin = 0x7f080713;
        public static final int welfare_withdraw_pop_fulivideo = 0x7f080714;
        public static final int welfare_withdraw_pop_scratch = 0x7f080715;
        public static final int welfare_withdraw_pop_video = 0x7f080716;
        public static final int welfare_withdraw_scratch = 0x7f080719;
        public static final int welfare_withdraw_sign = 0x7f08071a;
        public static final int welfare_withdraw_video = 0x7f08071b;
        public static final int welfare_withdrawa_selected = 0x7f08071c;
        public static final int welfarew_cash_title_reward_icon = 0x7f08071d;
    }
    public static final class id {
        private id() {}
        public static final int theme_coin_num_text = 0x7f0a0c09;
        public static final int theme_do_monkey_money = 0x7f0a0c0a;
        public static final int theme_money_text = 0x7f0a0c0b;
    }
    public static final class integer {
        private integer() {}
        public static final int welfare_main_banner_view_first_id = 0x7f0b001b;
        public static final int welfare_main_banner_view_sec_id = 0x7f0b001c;
    }
    public static final class layout {
        private layout() {}
        public static final int theme_coin_top_bar = 0x7f0d0354;
    }
    public static final class mipmap {
        private mipmap() {}
        public static final int theme_red_envelope_shake = 0x7f0e000c;
        public static final int theme_reward_header = 0x7f0e000d;
    }
    public static final class string {
        private string() {}
        public static final int bricks_red_envelope_congratulation_gold_color_str = 0x7f11007f;
        public static final int main_exit_dialog_content = 0x7f11042c;
        public static final int theme_reward_unit = 0x7f110519;
        public static final int welfare_formate_text_select_color_one = 0x7f1105b5;
        public static final int welfare_main_top_title = 0x7f1105d8;
        public static final int welfare_withdraw_status_select_text = 0x7f110623;
    }
    public static final class color {
        private color() {}
        public static final int rdenv_dialog_background = 0x7f0601d7;
        public static final int rdenv_dialog_button_color_end = 0x7f0601d8;
        public static final int rdenv_dialog_button_color_start = 0x7f0601d9;
        public static final int rdenv_dialog_clicked_tip = 0x7f0601da;
        public static final int rdenv_dialog_count_down_text = 0x7f0601db;
        public static final int theme_btn_make_money_bg_color_end = 0x7f060224;
        public static final int theme_btn_make_money_bg_color_start = 0x7f060225;
        public static final int theme_coin_top_bar_coin_txt = 0x7f060226;
        public static final int theme_coin_top_bar_do_makemoney = 0x7f060227;
        public static final int theme_coin_top_bar_money_txt = 0x7f060228;
        public static final int theme_money_bg_color_end = 0x7f060229;
        public static final int theme_money_bg_color_start = 0x7f06022a;
        public static final int theme_primary_bg_color = 0x7f06022b;
        public static final int theme_primary_txt_color = 0x7f06022c;
        public static final int theme_top_status_color = 0x7f06022d;
        public static final int welfare_button_task_bg_color_end = 0x7f060266;
        public static final int welfare_button_task_bg_color_start = 0x7f060267;
        public static final int welfare_button_task_pressed_color = 0x7f06026a;
        public static final int welfare_cash_limit_select_color = 0x7f06027b;
        public static final int welfare_coin_text_color = 0x7f060283;
        public static final int welfare_day_withdraw_highlight_color = 0x7f06028a;
        public static final int welfare_main_text_color = 0x7f060291;
        public static final int welfare_yellow_btn_color_center = 0x7f0602a5;
        public static final int welfare_yellow_btn_color_end = 0x7f0602a6;
        public static final int welfare_yellow_btn_color_start = 0x7f0602a7;
    }
    public static final class bool {
        private bool() {}
        public static final int status_bar_light_mode_game = 0x7f050004;
        public static final int status_bar_light_mode_novel = 0x7f050005;
        public static final int status_bar_light_mode_scratch = 0x7f050006;
        public static final int welfare_main_hide_account_setting = 0x7f050007;
        public static final int welfare_main_noneed_newuser_reward = 0x7f050008;
    }
}
