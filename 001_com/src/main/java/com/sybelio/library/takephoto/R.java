package com.sybelio.library.takephoto;

public final class R {

    public static final class anim {
        public static final int base_slide_in_bottom = 2130771985;
        public static final int base_slide_out_bottom = 2130771986;

        private anim() {
        }
    }

    public static final class attr {
        public static final int base_auto_download_view_blur = 2130968683;
        public static final int base_auto_download_view_blur_circle_size = 2130968684;
        public static final int base_auto_download_view_circle_color = 2130968685;
        public static final int base_auto_download_view_circle_size = 2130968686;
        public static final int base_auto_download_view_circle_width = 2130968687;
        public static final int base_auto_download_view_is_adjust = 2130968688;
        public static final int base_auto_download_view_is_circle = 2130968689;
        public static final int base_auto_download_view_is_relative_x = 2130968690;
        public static final int base_auto_download_view_max_img_height = 2130968691;
        public static final int base_auto_download_view_max_img_width = 2130968692;
        public static final int base_auto_download_view_xyscale = 2130968693;
        public static final int base_deleIcon = 2130968694;
        public static final int base_dividerColor = 2130968695;
        public static final int base_gravity = 2130968696;
        public static final int base_riv_border_color = 2130968697;
        public static final int base_riv_border_width = 2130968698;
        public static final int base_riv_corner_radius = 2130968699;
        public static final int base_riv_corner_radius_left_bottom = 2130968700;
        public static final int base_riv_corner_radius_left_top = 2130968701;
        public static final int base_riv_corner_radius_right_bottom = 2130968702;
        public static final int base_riv_corner_radius_right_top = 2130968703;
        public static final int base_riv_mutate_background = 2130968704;
        public static final int base_riv_oval = 2130968705;
        public static final int base_riv_tile_mode = 2130968706;
        public static final int base_riv_tile_mode_x = 2130968707;
        public static final int base_riv_tile_mode_y = 2130968708;
        public static final int base_textColorCenter = 2130968709;
        public static final int base_textColorOut = 2130968710;
        public static final int base_wheelViewTextSize = 2130968711;

        private attr() {
        }
    }

    public static final class bool {
        public static final int base_pickerview_customTextSize = 2131034115;

        private bool() {
        }
    }

    public static final class color {
        public static final int base_background_transparent = 2131099686;
        public static final int base_bgColor_overlay = 2131099687;
        public static final int base_btn_gradient_end = 2131099688;
        public static final int base_btn_gradient_start = 2131099689;
        public static final int base_dialog_line = 2131099690;
        public static final int base_font_color_dark = 2131099691;
        public static final int base_loading_dialog_bg = 2131099692;
        public static final int base_login_register = 2131099693;
        public static final int base_new_left_btn_end = 2131099694;
        public static final int base_new_left_btn_start = 2131099695;
        public static final int base_new_right_btn_end = 2131099696;
        public static final int base_new_right_btn_start = 2131099697;
        public static final int base_pickerview_bg_topbar = 2131099698;
        public static final int base_pickerview_timebtn_nor = 2131099699;
        public static final int base_pickerview_timebtn_pre = 2131099700;
        public static final int base_pickerview_topbar_title = 2131099701;
        public static final int base_pickerview_wheelview_textcolor_center = 2131099702;
        public static final int base_pickerview_wheelview_textcolor_divider = 2131099703;
        public static final int base_pickerview_wheelview_textcolor_out = 2131099704;
        public static final int base_red = 2131099705;
        public static final int base_seekbar_title_text_color = 2131099706;
        public static final int base_setting_backgroud = 2131099707;
        public static final int base_white = 2131099708;
        public static final int framework_filter_dialog_spilt_line = 2131099876;
        public static final int framework_remote_log_color_black = 2131099877;

        private color() {
        }
    }

    public static final class dimen {
        public static final int base_group_id_stroke = 2131165268;
        public static final int base_pickerview_textsize = 2131165269;
        public static final int base_pickerview_topbar_btn_textsize = 2131165270;
        public static final int base_pickerview_topbar_height = 2131165271;
        public static final int base_pickerview_topbar_paddingleft = 2131165272;
        public static final int base_pickerview_topbar_paddingright = 2131165273;
        public static final int base_pickerview_topbar_title_textsize = 2131165274;
        public static final int base_seekbar_title_text_size = 2131165275;
        public static final int base_view_more_footer = 2131165276;
        public static final int framework_remote_log_filter_height = 2131165807;
        public static final int framework_remote_log_filter_marginleft = 2131165808;
        public static final int framework_remote_log_filter_marginright = 2131165809;
        public static final int framework_remote_log_filter_textsize = 2131165810;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int base_common_dialog_close = 2131230863;
        public static final int base_default_normal_loading = 2131230864;
        public static final int base_dialog_border = 2131230865;
        public static final int base_dialog_checkbox = 2131230866;
        public static final int base_dialog_checked_box_i = 2131230867;
        public static final int base_dialog_left_btn_border = 2131230868;
        public static final int base_dialog_only_btn_border = 2131230869;
        public static final int base_dialog_right_btn_border = 2131230870;
        public static final int base_dialog_unchecked_box_i = 2131230871;
        public static final int base_icon_dele = 2131230872;
        public static final int base_loading_style = 2131230873;
        public static final int base_pulltorefresh_arrow = 2131230874;
        public static final int base_selector_pickerview_btn = 2131230875;
        public static final int base_shape_bg_whit_big = 2131230876;
        public static final int base_shape_common_180_f6f6f6_bg = 2131230877;
        public static final int base_shape_common_radius_5_d8d8_bg = 2131230878;
        public static final int base_shape_edit_text_cursor = 2131230879;
        public static final int base_slideswitch_bottom = 2131230880;
        public static final int base_slideswitch_mask = 2131230881;
        public static final int base_toast_transparent = 2131230882;
        public static final int base_transparent = 2131230883;
        public static final int base_very_bright = 2131230884;
        public static final int base_very_dark = 2131230885;
        public static final int base_very_default = 2131230886;
        public static final int base_very_good = 2131230887;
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
        public static final int parent_common_button = 2131232154;
        public static final int student_back_arrow = 2131232286;
        public static final int student_button_white_normal_up_press = 2131232297;
        public static final int student_button_white_press_up_press = 2131232298;
        public static final int student_camera_work_bg = 2131232299;
        public static final int student_cancel_btn_normal = 2131232300;
        public static final int student_cancel_btn_pressed = 2131232301;
        public static final int student_cancel_btn_selector = 2131232302;
        public static final int student_close = 2131232303;
        public static final int student_close_btn_selector = 2131232304;
        public static final int student_close_press = 2131232305;
        public static final int student_delete_img_btn = 2131232319;
        public static final int student_flash_off = 2131232327;
        public static final int student_flash_off_btn_selector = 2131232328;
        public static final int student_flash_off_press = 2131232329;
        public static final int student_flash_on = 2131232330;
        public static final int student_ic_focus_failed = 2131232339;
        public static final int student_ic_focus_focused = 2131232340;
        public static final int student_ic_focus_focusing = 2131232341;
        public static final int student_image_pageindex_bg = 2131232352;
        public static final int student_select_album_btn_normal = 2131232375;
        public static final int student_select_album_btn_pressed = 2131232376;
        public static final int student_select_album_btn_selector = 2131232377;
        public static final int student_select_image_btn = 2131232378;
        public static final int student_select_image_btn_press = 2131232379;
        public static final int student_select_img_select = 2131232380;
        public static final int student_take_photo_btn = 2131232399;
        public static final int student_take_photo_btn_selector = 2131232400;
        public static final int student_take_photo_press = 2131232401;
        public static final int student_take_photo_select = 2131232402;
        public static final int student_take_photo_tip = 2131232403;
        public static final int student_take_photo_tip_bg = 2131232404;
        public static final int student_upload_delete = 2131232406;

        private drawable() {
        }
    }

    public static final class id {
        public static final int base_alert_listView = 2131296411;
        public static final int base_alert_title_text = 2131296412;
        public static final int base_btnCancel = 2131296413;
        public static final int base_btnSubmit = 2131296414;
        public static final int base_clamp = 2131296415;
        public static final int base_confirm_checkbox = 2131296416;
        public static final int base_confirm_title_text = 2131296417;
        public static final int base_content_container = 2131296418;
        public static final int base_custom_alert_dialog_msg_text = 2131296419;
        public static final int base_custom_alert_dialog_negative_button = 2131296420;
        public static final int base_custom_alert_dialog_positive_button = 2131296422;
        public static final int base_custom_confirm_dialog_button = 2131296423;
        public static final int base_custom_confirm_dialog_msg_text = 2131296424;
        public static final int base_custom_progress_dialog_image = 2131296425;
        public static final int base_custom_progress_dialog_msg_text = 2131296426;
        public static final int base_custom_progress_dialog_negative_button = 2131296427;
        public static final int base_custom_progress_dialog_progress_bar = 2131296428;
        public static final int base_custom_toast_message_text = 2131296429;
        public static final int base_day = 2131296430;
        public static final int base_dialog_close = 2131296431;
        public static final int base_hori_black_line = 2131296432;
        public static final int base_hour = 2131296433;
        public static final int base_image_code_dialog_title = 2131296434;
        public static final int base_image_code_ok = 2131296435;
        public static final int base_image_message_code = 2131296436;
        public static final int base_layout_root = 2131296437;
        public static final int base_ll_container = 2131296438;
        public static final int base_loading_view_progressBar = 2131296439;
        public static final int base_loading_view_text = 2131296440;
        public static final int base_min = 2131296441;
        public static final int base_mirror = 2131296442;
        public static final int base_month = 2131296443;
        public static final int base_options1 = 2131296444;
        public static final int base_options2 = 2131296445;
        public static final int base_options3 = 2131296446;
        public static final int base_optionspicker = 2131296447;
        public static final int base_outmost_container = 2131296448;
        public static final int base_refresh_image_code = 2131296449;
        public static final int base_repeat = 2131296450;
        public static final int base_send_btn_layout = 2131296451;
        public static final int base_timepicker = 2131296452;
        public static final int base_tvTitle = 2131296453;
        public static final int base_upversion_rate = 2131296454;
        public static final int base_view_line = 2131296455;
        public static final int base_view_more_btn1 = 2131296456;
        public static final int base_view_more_btn2 = 2131296457;
        public static final int base_view_more_btn3 = 2131296458;
        public static final int base_view_more_btn4 = 2131296459;
        public static final int base_wv_option = 2131296460;
        public static final int base_year = 2131296461;
        public static final int center = 2131296534;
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
        public static final int left = 2131297126;
        public static final int login_input_message_code = 2131297267;
        public static final int login_send_image_message_code_layout = 2131297269;
        public static final int right = 2131298205;
        public static final int student_Button_TakePhoto = 2131298406;
        public static final int student_ImageButton_CameraCancel = 2131298407;
        public static final int student_ImageButton_Cancel = 2131298408;
        public static final int student_ImageButton_SureScissor = 2131298409;
        public static final int student_ImageButton_pic = 2131298410;
        public static final int student_SurfaceView_ShowPhoto = 2131298411;
        public static final int student_alert_listView = 2131298412;
        public static final int student_alert_title_text = 2131298413;
        public static final int student_arraw_up = 2131298414;
        public static final int student_back_btn = 2131298415;
        public static final int student_bottom_layout = 2131298416;
        public static final int student_camera_preview = 2131298417;
        public static final int student_center_text = 2131298418;
        public static final int student_comment = 2131298424;
        public static final int student_crop_tip = 2131298433;
        public static final int student_delete_btn = 2131298437;
        public static final int student_frame_layout = 2131298440;
        public static final int student_gifImageView = 2131298441;
        public static final int student_gifScrollView = 2131298442;
        public static final int student_image = 2131298446;
        public static final int student_imageCloseBtn = 2131298447;
        public static final int student_imagePageIndex = 2131298448;
        public static final int student_imageSaveBtn = 2131298449;
        public static final int student_imageViewPager = 2131298450;
        public static final int student_image_item = 2131298451;
        public static final int student_imageroot = 2131298452;
        public static final int student_img_flash = 2131298455;
        public static final int student_img_num = 2131298456;
        public static final int student_img_tip = 2131298457;
        public static final int student_item_name = 2131298460;
        public static final int student_layout_root = 2131298461;
        public static final int student_line1 = 2131298468;
        public static final int student_line2 = 2131298469;
        public static final int student_line3 = 2131298470;
        public static final int student_line4 = 2131298471;
        public static final int student_loadingImage = 2131298472;
        public static final int student_opbar = 2131298486;
        public static final int student_photo_img = 2131298487;
        public static final int student_quit_btn = 2131298501;
        public static final int student_rel_bottomView = 2131298503;
        public static final int student_rel_line = 2131298504;
        public static final int student_rel_txt_tip = 2131298505;
        public static final int student_relativeLayout_cropView = 2131298506;
        public static final int student_select_from_album_btn = 2131298509;
        public static final int student_taking_picture_btn = 2131298515;
        public static final int student_top_layout = 2131298516;
        public static final int student_view1 = 2131298532;
        public static final int student_view2 = 2131298533;
        public static final int student_view3 = 2131298534;
        public static final int student_view_focus = 2131298535;
        public static final int student_zoomImageView = 2131298536;

        private id() {
        }
    }

    public static final class layout {
        public static final int base_custom_alert_dialog = 2131492927;
        public static final int base_custom_confirm_checkbox_dialog = 2131492928;
        public static final int base_custom_confirm_dialog = 2131492929;
        public static final int base_custom_list_dialog = 2131492930;
        public static final int base_custom_loading_progress_dialog = 2131492931;
        public static final int base_custom_progress_dialog = 2131492932;
        public static final int base_custom_toast = 2131492933;
        public static final int base_image_code_dialog = 2131492934;
        public static final int base_include_pickerview_topbar = 2131492935;
        public static final int base_layout_basepickerview = 2131492936;
        public static final int base_layout_bottom_wheel_option = 2131492937;
        public static final int base_normal_alert_dialog = 2131492938;
        public static final int base_pickerview_options = 2131492939;
        public static final int base_pickerview_time = 2131492940;
        public static final int base_single_alert_dialog = 2131492941;
        public static final int base_view_more_footer = 2131492942;
        public static final int framework_filter_dialog = 2131493045;
        public static final int framework_log_item = 2131493046;
        public static final int framework_remote_log_listview = 2131493048;
        public static final int framework_update_error_dialog = 2131493049;
        public static final int framework_update_notify = 2131493050;
        public static final int framework_update_progress_dialog = 2131493051;
        public static final int franework_custom_toast = 2131493052;
        public static final int student_activity_take_photo = 2131493490;
        public static final int student_custom_list_dialog = 2131493497;
        public static final int student_image_activity = 2131493500;
        public static final int student_image_item = 2131493501;
        public static final int student_image_setting_activity = 2131493502;
        public static final int student_item_homework_img = 2131493503;
        public static final int student_item_simple_text_layout = 2131493504;
        public static final int student_preview_frame = 2131493513;
        public static final int take_photo_activity_crop_image = 2131493527;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820586;
        public static final int base_back_button_text = 2131820591;
        public static final int base_custom_loading_hint = 2131820592;
        public static final int base_day_pre = 2131820593;
        public static final int base_download_error_network = 2131820594;
        public static final int base_download_fail = 2131820595;
        public static final int base_download_jzt = 2131820596;
        public static final int base_download_jzt_message = 2131820597;
        public static final int base_error_data_parse = 2131820598;
        public static final int base_error_network_connect = 2131820599;
        public static final int base_error_no_network = 2131820600;
        public static final int base_error_no_network_app_update = 2131820601;
        public static final int base_finish_button_text = 2131820602;
        public static final int base_get_download_url_error = 2131820603;
        public static final int base_hour_pre = 2131820604;
        public static final int base_install_jzt = 2131820605;
        public static final int base_install_jzt_tip = 2131820606;
        public static final int base_minute_pre = 2131820607;
        public static final int base_neg_button_text = 2131820608;
        public static final int base_new_capital = 2131820609;
        public static final int base_new_update = 2131820610;
        public static final int base_no_more_item = 2131820611;
        public static final int base_pickerview_cancel = 2131820612;
        public static final int base_pickerview_day = 2131820613;
        public static final int base_pickerview_hours = 2131820614;
        public static final int base_pickerview_minutes = 2131820615;
        public static final int base_pickerview_month = 2131820616;
        public static final int base_pickerview_seconds = 2131820617;
        public static final int base_pickerview_submit = 2131820618;
        public static final int base_pickerview_year = 2131820619;
        public static final int base_pos_button_text = 2131820620;
        public static final int base_refresh_label = 2131820621;
        public static final int base_refresh_pull_label = 2131820622;
        public static final int base_refresh_release_label = 2131820623;
        public static final int base_remote_log_setting = 2131820624;
        public static final int base_second_pre = 2131820625;
        public static final int base_update_no_update = 2131820626;
        public static final int base_update_notice = 2131820627;
        public static final int base_update_now_update = 2131820628;
        public static final int framework_no_network = 2131820806;
        public static final int framework_server_now_update_loading = 2131820807;
        public static final int framework_src_file_create_error = 2131820808;
        public static final int framework_src_file_not_found = 2131820809;
        public static final int framework_update_connection_timeout = 2131820810;
        public static final int framework_update_donwload_ioexception = 2131820811;
        public static final int framework_update_fail = 2131820812;
        public static final int framework_update_now_update_loading = 2131820813;
        public static final int framework_update_space_notenough = 2131820814;
        public static final int student_camera_permission_limit = 2131821270;
        public static final int student_error_file_not_found_pic = 2131821278;
        public static final int student_error_network_connect = 2131821280;
        public static final int student_error_no_network = 2131821281;
        public static final int student_error_no_network_app_update = 2131821282;
        public static final int student_error_no_sdcard = 2131821283;
        public static final int student_get_category_fail = 2131821285;
        public static final int student_get_pic_error = 2131821286;
        public static final int student_no_pic_tips = 2131821292;
        public static final int student_not_support_gif = 2131821295;
        public static final int student_pic_parse_fail = 2131821300;
        public static final int student_re_photo = 2131821303;
        public static final int student_running_face_detection = 2131821324;
        public static final int student_saving_image = 2131821331;
        public static final int student_upload_image_loading = 2131821343;
        public static final int student_upload_photo_false = 2131821344;
        public static final int student_upload_photo_size = 2131821345;
        public static final int student_upload_photo_success = 2131821346;
        public static final int student_upload_sure = 2131821350;

        private string() {
        }
    }

    public static final class style {
        public static final int base_loading_dialog = 2131886857;
        public static final int base_pull_to_refresh_subtext_style = 2131886858;
        public static final int base_pull_to_refresh_subtext_style_1 = 2131886859;
        public static final int base_pull_to_refresh_text_style = 2131886860;
        public static final int base_pull_to_refresh_text_style_1 = 2131886861;
        public static final int framework_dialog = 2131886873;

        private style() {
        }
    }

    public static final class styleable {
        public static final int base_ClearEditText_base_deleIcon = 0;
        public static final int base_RoundedImageView_android_scaleType = 0;
        public static final int base_RoundedImageView_base_riv_border_color = 1;
        public static final int base_RoundedImageView_base_riv_border_width = 2;
        public static final int base_RoundedImageView_base_riv_corner_radius = 3;
        public static final int base_RoundedImageView_base_riv_corner_radius_left_bottom = 4;
        public static final int base_RoundedImageView_base_riv_corner_radius_left_top = 5;
        public static final int base_RoundedImageView_base_riv_corner_radius_right_bottom = 6;
        public static final int base_RoundedImageView_base_riv_corner_radius_right_top = 7;
        public static final int base_RoundedImageView_base_riv_mutate_background = 8;
        public static final int base_RoundedImageView_base_riv_oval = 9;
        public static final int base_RoundedImageView_base_riv_tile_mode = 10;
        public static final int base_RoundedImageView_base_riv_tile_mode_x = 11;
        public static final int base_RoundedImageView_base_riv_tile_mode_y = 12;
        public static final int base_auto_download_view_base_auto_download_view_blur = 0;
        public static final int base_auto_download_view_base_auto_download_view_blur_circle_size = 1;
        public static final int base_auto_download_view_base_auto_download_view_circle_color = 2;
        public static final int base_auto_download_view_base_auto_download_view_circle_size = 3;
        public static final int base_auto_download_view_base_auto_download_view_circle_width = 4;
        public static final int base_auto_download_view_base_auto_download_view_is_adjust = 5;
        public static final int base_auto_download_view_base_auto_download_view_is_circle = 6;
        public static final int base_auto_download_view_base_auto_download_view_is_relative_x = 7;
        public static final int base_auto_download_view_base_auto_download_view_max_img_height = 8;
        public static final int base_auto_download_view_base_auto_download_view_max_img_width = 9;
        public static final int base_auto_download_view_base_auto_download_view_xyscale = 10;
        public static final int base_wheelview_base_dividerColor = 0;
        public static final int base_wheelview_base_gravity = 1;
        public static final int base_wheelview_base_textColorCenter = 2;
        public static final int base_wheelview_base_textColorOut = 3;
        public static final int base_wheelview_base_wheelViewTextSize = 4;
        public static final int[] base_ClearEditText = {2130968694};
        public static final int[] base_RoundedImageView = {android.R.attr.scaleType, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708};
        public static final int[] base_auto_download_view = {2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693};
        public static final int[] base_wheelview = {2130968695, 2130968696, 2130968709, 2130968710, 2130968711};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2132017152;

        private xml() {
        }
    }

    private R() {
    }
}
