package com.sybelio.library.zipfile;

public final class R {
    private R() {
    }

    public final static class color {
        public static final int framework_filter_dialog_spilt_line = 2131099876;
        public static final int framework_remote_log_color_black = 2131099877;

        private color() {
        }
    }

    public final static class dimen {
        public static final int framework_remote_log_filter_height = 2131165807;
        public static final int framework_remote_log_filter_marginleft = 2131165808;
        public static final int framework_remote_log_filter_marginright = 2131165809;
        public static final int framework_remote_log_filter_textsize = 2131165810;

        private dimen() {
        }
    }

    public final static class drawable {
        public static final int framework_button_normal_white = 2131231199;
        public static final int framework_common_button_normal = 2131231200;
        public static final int framework_common_button_pressed = 2131231201;

        public static final int framework_dialog_full_holo_light = 2131231204;
        public static final int framework_ic_btn_right_angle = 2131231205;
        public static final int framework_ratio_button_normal = 2131231206;
        public static final int framework_ratio_button_selected = 2131231207;
        public static final int framework_toast_transparent = 2131231208;
        public static final int framework_update_common_progress_styles = 2131231209;
        public static final int framework_update_notification_down_icon = 2131231210;
        public static final int framework_update_progress_bg = 2131231211;

        private drawable() {
        }
    }

    public final static class id {
        public static final int base_upversion_rate = 2131296454;
        public static final int framework_alert_title_text = 2131296792;
        public static final int framework_button_filter = 2131296793;
        public static final int framework_button_log = 2131296794;
        public static final int framework_button_save_beginend = 2131296795;
        public static final int framework_button_save_current = 2131296796;

        public static final int framework_custom_alert_dialog_negative_button = 2131296799;
        public static final int framework_custom_alert_dialog_positive_button = 2131296800;
        public static final int framework_custom_progress_msg_text = 2131296801;
        public static final int framework_custom_toast_message_text = 2131296802;
        public static final int framework_error_info = 2131296803;
        public static final int framework_filter_dialog_main_layout = 2131296804;
        public static final int framework_filter_dialog_spilt_line = 2131296805;
        public static final int framework_filter_dialog_title = 2131296806;
        public static final int framework_filter_dialog_title_layout = 2131296807;
        public static final int framework_history_item_rigth_layout = 2131296808;
        public static final int framework_layout_root = 2131296809;
        public static final int framework_list_item_debug = 2131296810;
        public static final int framework_list_item_debug_button = 2131296811;
        public static final int framework_list_item_debug_layout = 2131296812;
        public static final int framework_list_item_error = 2131296813;
        public static final int framework_list_item_error_button = 2131296814;
        public static final int framework_list_item_error_layout = 2131296815;
        public static final int framework_list_item_info = 2131296816;
        public static final int framework_list_item_info_button = 2131296817;
        public static final int framework_list_item_info_layout = 2131296818;
        public static final int framework_list_item_special = 2131296819;
        public static final int framework_list_item_special_button = 2131296820;
        public static final int framework_list_item_special_layout = 2131296821;
        public static final int framework_list_item_verbose = 2131296822;
        public static final int framework_list_item_verbose_button = 2131296823;
        public static final int framework_list_item_verbose_layout = 2131296824;
        public static final int framework_list_item_warn = 2131296825;
        public static final int framework_list_item_warn_button = 2131296826;
        public static final int framework_list_item_warn_layout = 2131296827;
        public static final int framework_list_layout = 2131296828;
        public static final int framework_listendown_progressBar = 2131296829;
        public static final int framework_log_horizontalscrollview = 2131296830;
        public static final int framework_log_level = 2131296831;
        public static final int framework_log_listview = 2131296832;
        public static final int framework_log_message = 2131296833;
        public static final int framework_log_tag = 2131296834;
        public static final int framework_log_time = 2131296835;
        public static final int framework_upversion_error_info = 2131296836;
        public static final int framework_upversion_iv = 2131296837;
        public static final int framework_upversion_layout = 2131296838;
        public static final int framework_upversion_prgbar = 2131296839;
        public static final int framework_upversion_tv = 2131296840;
        public static final int framework_view_line = 2131296841;
        public static final int framework_view_line2 = 2131296842;

        private id() {
        }
    }

    public final static class layout {
        public static final int framework_filter_dialog = 2131493045;
        public static final int framework_log_item = 2131493046;

        public static final int framework_remote_log_listview = 2131493048;
        public static final int framework_update_error_dialog = 2131493049;
        public static final int framework_update_notify = 2131493050;
        public static final int framework_update_progress_dialog = 2131493051;
        public static final int franework_custom_toast = 2131493052;

        private layout() {
        }
    }

    public final static class string {
        public static final int framework_no_network = 2131820806;
        public static final int framework_server_now_update_loading = 2131820807;
        public static final int framework_src_file_create_error = 2131820808;
        public static final int framework_src_file_not_found = 2131820809;
        public static final int framework_update_connection_timeout = 2131820810;
        public static final int framework_update_donwload_ioexception = 2131820811;
        public static final int framework_update_fail = 2131820812;
        public static final int framework_update_now_update_loading = 2131820813;
        public static final int framework_update_space_notenough = 2131820814;

        private string() {
        }
    }

    public final static class style {
        public static final int framework_dialog = 2131886873;

        private style() {
        }
    }

    public final static class xml {
        public static final int file_paths = 2132017152;

        private xml() {
        }
    }
}
