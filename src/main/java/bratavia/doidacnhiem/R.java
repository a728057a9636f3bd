package bratavia.doidacnhiem;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int background_shape=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int icon72=0x7f020003;
        public static final int partner_logo=0x7f020004;
    }
    public static final class id {
        public static final int board=0x7f060014;
        public static final int button_cancel=0x7f06000a;
        public static final int button_close=0x7f06001b;
        public static final int button_login=0x7f06001a;
        public static final int button_other=0x7f060009;
        public static final int button_regist=0x7f060019;
        public static final int button_scratch=0x7f060008;
        public static final int check_remember=0x7f060018;
        public static final int icon=0x7f060015;
        public static final int imageWaitDlg=0x7f060012;
        public static final int layout_coupon_root=0x7f06000f;
        public static final int layout_root=0x7f060001;
        public static final int main_frame=0x7f060000;
        public static final int panel_button=0x7f060007;
        public static final int radio_group=0x7f060002;
        public static final int radio_scratch_coupon=0x7f060006;
        public static final int radio_scratch_mobi=0x7f060004;
        public static final int radio_scratch_viettel=0x7f060005;
        public static final int radio_scratch_vina=0x7f060003;
        public static final int rdb_female=0x7f06001e;
        public static final int rdb_male=0x7f06001d;
        public static final int splash_view=0x7f060013;
        public static final int tbr_scratch_seri=0x7f06000c;
        public static final int text_confirm_password=0x7f06001c;
        public static final int text_login_name=0x7f060016;
        public static final int text_password=0x7f060017;
        public static final int tv_coupon_description=0x7f060011;
        public static final int tv_scratch_description=0x7f06000e;
        public static final int txt_coupon_code=0x7f060010;
        public static final int txt_scratch_code=0x7f06000b;
        public static final int txt_scratch_seri=0x7f06000d;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int card_main_landscape=0x7f030001;
        public static final int coupon_main=0x7f030002;
        public static final int dialog=0x7f030003;
        public static final int scratch_main=0x7f030004;
        public static final int splash=0x7f030005;
        public static final int calridor_login=0x7f030006;
        public static final int calridor_register=0x7f030007;
    }
    public static final class string {
        public static final int LS_OTHER_GAME=0x7f040005;
        public static final int app_name=0x7f040000;
        public static final int buy_game_text_1=0x7f04000c;
        public static final int buy_game_text_web=0x7f04000f;
        public static final int exit_app_dialog_message=0x7f040002;
        public static final int message_about=0x7f040004;
        public static final int message_download_title=0x7f04000b;
        public static final int message_share_content=0x7f040009;
        public static final int message_share_subject=0x7f040008;
        public static final int message_share_title=0x7f040007;
        public static final int message_title=0x7f040003;
        public static final int payment_description_coupon=0x7f040011;
        public static final int payment_description_scratch=0x7f040013;
        public static final int payment_do_scratch=0x7f040010;
        public static final int payment_failure_coupon=0x7f040016;
        public static final int payment_failure_scratch=0x7f040018;
        public static final int payment_failure_sms=0x7f04001a;
        public static final int payment_label_card_info=0x7f040023;
        public static final int payment_label_coupon_code=0x7f04001b;
        public static final int payment_label_coupon_description=0x7f04001d;
        public static final int payment_label_coupon_hint=0x7f04001c;
        public static final int payment_label_scratch_code=0x7f04001e;
        public static final int payment_label_scratch_code_hint=0x7f04001f;
        public static final int payment_label_scratch_operator=0x7f040022;
        public static final int payment_label_scratch_seri=0x7f040020;
        public static final int payment_label_scratch_seri_hint=0x7f040021;
        public static final int payment_other=0x7f04000e;
        public static final int payment_success_coupon=0x7f040015;
        public static final int payment_success_scratch=0x7f040017;
        public static final int payment_success_sms=0x7f040019;
        public static final int payment_title=0x7f04000d;
        public static final int payment_title_coupon=0x7f040012;
        public static final int payment_title_scratch=0x7f040014;
        public static final int title_activity_main=0x7f040001;
        public static final int title_download=0x7f04000a;
        public static final int title_share=0x7f040006;
    }
    public static final class style {
        public static final int AppTheme=0x7f050000;
    }
}
