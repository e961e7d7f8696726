package com.sybelio.library.liveroom.baselibrary;

public final class R {

    public static final class attr {

        /**
         * 是否自动播放
         */
        public static final int auth_play = com.sybelio.library.liveroom.R.attr.auth_play;

        /**
         * 自动下载图片的view是否是圆形的
         */
        public static final int base_auto_download_view_is_circle = com.sybelio.library.liveroom.R.attr.base_auto_download_view_is_circle;

        public static final int clickable = com.sybelio.library.liveroom.R.attr.clickable;

        public static final int disableTouch = com.sybelio.library.liveroom.R.attr.disableTouch;

        /**
         * 是否在最后帧结束
         */
        public static final int end_last_frame = com.sybelio.library.liveroom.R.attr.end_last_frame;

        /**
         * gif资源
         */
        public static final int gif_src = com.sybelio.library.liveroom.R.attr.gif_src;

        public static final int halfstart = com.sybelio.library.liveroom.R.attr.halfstart;

        public static final int in_circle_color = com.sybelio.library.liveroom.R.attr.in_circle_color;

        public static final int itemPaddingTop = com.sybelio.library.liveroom.R.attr.itemPaddingTop;

        public static final int maxHeight = com.sybelio.library.liveroom.R.attr.maxHeight;

        /**
         * 播放次数
         */
        public static final int play_count = com.sybelio.library.liveroom.R.attr.play_count;

        public static final int scaleRatio = com.sybelio.library.liveroom.R.attr.scaleRatio;

        public static final int starCount = com.sybelio.library.liveroom.R.attr.starCount;

        public static final int starEmpty = com.sybelio.library.liveroom.R.attr.starEmpty;

        public static final int starFill = com.sybelio.library.liveroom.R.attr.starFill;

        public static final int starHalf = com.sybelio.library.liveroom.R.attr.starHalf;

        public static final int starImageHeight = com.sybelio.library.liveroom.R.attr.starImageHeight;

        public static final int starImagePadding = com.sybelio.library.liveroom.R.attr.starImagePadding;

        public static final int starImageSize = com.sybelio.library.liveroom.R.attr.starImageSize;

        public static final int starImageWidth = com.sybelio.library.liveroom.R.attr.starImageWidth;

        public static final int starNum = com.sybelio.library.liveroom.R.attr.starNum;

        public static final int yOffsetStep = com.sybelio.library.liveroom.R.attr.yOffsetStep;
    }

    public static final class color {

        public static final int colorAccent = com.sybelio.library.liveroom.R.color.colorAccent;

        public static final int live_background_transparent = com.sybelio.library.liveroom.R.color.live_background_transparent;

        public static final int live_black = com.sybelio.library.liveroom.R.color.live_black;

        public static final int live_color_back = com.sybelio.library.liveroom.R.color.live_color_back;

        public static final int live_color_red = com.sybelio.library.liveroom.R.color.live_color_red;

        public static final int live_color_white = com.sybelio.library.liveroom.R.color.live_color_white;

        public static final int live_commom_background = com.sybelio.library.liveroom.R.color.live_commom_background;

        public static final int live_font_common_1 = com.sybelio.library.liveroom.R.color.live_font_common_1;

        public static final int live_font_gray = com.sybelio.library.liveroom.R.color.live_font_gray;

        public static final int live_font_red = com.sybelio.library.liveroom.R.color.live_font_red;

        public static final int live_mask_background = com.sybelio.library.liveroom.R.color.live_mask_background;

        public static final int live_white = com.sybelio.library.liveroom.R.color.live_white;

        public static final int open_class_base_bg = com.sybelio.library.liveroom.R.color.open_class_base_bg;
    }

    public static final class drawable {

        public static final int course_room_loading = com.sybelio.library.liveroom.R.drawable.course_room_loading;

        public static final int live_bg_dialog_bottom_corner_white = com.sybelio.library.liveroom.R.drawable.live_bg_dialog_bottom_corner_white;

        public static final int live_bg_dialog_left_white = com.sybelio.library.liveroom.R.drawable.live_bg_dialog_left_white;

        public static final int live_bg_dialog_right_white = com.sybelio.library.liveroom.R.drawable.live_bg_dialog_right_white;

        public static final int live_bg_round_black = com.sybelio.library.liveroom.R.drawable.live_bg_round_black;

        public static final int live_bg_round_white = com.sybelio.library.liveroom.R.drawable.live_bg_round_white;

        public static final int live_loading_style = com.sybelio.library.liveroom.R.drawable.live_loading_style;

        public static final int live_luanch_bg_round = com.sybelio.library.liveroom.R.drawable.live_luanch_bg_round;

        public static final int live_normal_loading = com.sybelio.library.liveroom.R.drawable.live_normal_loading;

        public static final int live_student_def_icon = com.sybelio.library.liveroom.R.drawable.live_student_def_icon;

        public static final int live_transparent = com.sybelio.library.liveroom.R.drawable.live_transparent;

        public static final int live_voice_permission_denied = com.sybelio.library.liveroom.R.drawable.live_voice_permission_denied;

        public static final int liveroom_course_switch_bg = com.sybelio.library.liveroom.R.drawable.liveroom_course_switch_bg;

        public static final int liveroom_course_switch_btn = com.sybelio.library.liveroom.R.drawable.liveroom_course_switch_btn;

        public static final int liveroom_seekbar_thumb = com.sybelio.library.liveroom.R.drawable.liveroom_seekbar_thumb;

        public static final int open_class_dialog_bg = com.sybelio.library.liveroom.R.drawable.open_class_dialog_bg;

        public static final int seekbar_progress_drawable = com.sybelio.library.liveroom.R.drawable.seekbar_progress_drawable;
    }

    public static final class dimen {

        public static final int live_common_dialog_btn_text_size = com.sybelio.library.liveroom.R.dimen.live_common_dialog_btn_text_size;

        public static final int live_common_dialog_content_size = com.sybelio.library.liveroom.R.dimen.live_common_dialog_content_size;

        public static final int live_common_dialog_title_size = com.sybelio.library.liveroom.R.dimen.live_common_dialog_title_size;

        public static final int live_open_luanch_btn_height = com.sybelio.library.liveroom.R.dimen.live_open_luanch_btn_height;

        public static final int live_open_luanch_btn_margin = com.sybelio.library.liveroom.R.dimen.live_open_luanch_btn_margin;

        public static final int live_open_luanch_btn_width = com.sybelio.library.liveroom.R.dimen.live_open_luanch_btn_width;
    }

    public static final class id {

        public static final int bar_layout = com.sybelio.library.liveroom.R.id.bar_layout;

        public static final int head_view = com.sybelio.library.liveroom.R.id.head_view;

        public static final int live_cancel = com.sybelio.library.liveroom.R.id.live_cancel;

        public static final int live_content = com.sybelio.library.liveroom.R.id.live_content;

        public static final int live_layout_root = com.sybelio.library.liveroom.R.id.live_layout_root;

        public static final int live_loading_btn = com.sybelio.library.liveroom.R.id.live_loading_btn;

        public static final int live_loading_btn_txt = com.sybelio.library.liveroom.R.id.live_loading_btn_txt;

        public static final int live_loading_progressBar = com.sybelio.library.liveroom.R.id.live_loading_progressBar;

        public static final int live_loading_view = com.sybelio.library.liveroom.R.id.live_loading_view;

        public static final int live_loading_view_text = com.sybelio.library.liveroom.R.id.live_loading_view_text;

        public static final int live_submit = com.sybelio.library.liveroom.R.id.live_submit;

        public static final int live_title = com.sybelio.library.liveroom.R.id.live_title;

        public static final int live_voice_error_img = com.sybelio.library.liveroom.R.id.live_voice_error_img;

        public static final int live_voice_error_line_1 = com.sybelio.library.liveroom.R.id.live_voice_error_line_1;

        public static final int ll_line = com.sybelio.library.liveroom.R.id.ll_line;

        public static final int my_seekBar = com.sybelio.library.liveroom.R.id.my_seekBar;

        public static final int pullRefresh_content = com.sybelio.library.liveroom.R.id.pullRefresh_content;

        public static final int pullRefresh_reality_content = com.sybelio.library.liveroom.R.id.pullRefresh_reality_content;

        public static final int pullRefresh_text = com.sybelio.library.liveroom.R.id.pullRefresh_text;

        public static final int rl_content = com.sybelio.library.liveroom.R.id.rl_content;

        public static final int rl_score = com.sybelio.library.liveroom.R.id.rl_score;

        public static final int root = com.sybelio.library.liveroom.R.id.root;

        public static final int tv_bg = com.sybelio.library.liveroom.R.id.tv_bg;

        public static final int tv_cancel = com.sybelio.library.liveroom.R.id.tv_cancel;

        public static final int tv_component_score = com.sybelio.library.liveroom.R.id.tv_component_score;

        public static final int tv_content = com.sybelio.library.liveroom.R.id.tv_content;

        public static final int tv_get_content = com.sybelio.library.liveroom.R.id.tv_get_content;

        public static final int tv_get_score = com.sybelio.library.liveroom.R.id.tv_get_score;

        public static final int tv_myself_score = com.sybelio.library.liveroom.R.id.tv_myself_score;

        public static final int tv_ok = com.sybelio.library.liveroom.R.id.tv_ok;

        public static final int tv_opponent_get_score = com.sybelio.library.liveroom.R.id.tv_opponent_get_score;

        public static final int tv_title = com.sybelio.library.liveroom.R.id.tv_title;

        public static final int vertical_line = com.sybelio.library.liveroom.R.id.vertical_line;
    }

    public static final class layout {

        public static final int course_switch_tip_dialog = com.sybelio.library.liveroom.R.layout.course_switch_tip_dialog;

        public static final int customize_seekbar = com.sybelio.library.liveroom.R.layout.customize_seekbar;

        public static final int fl_seekbar = com.sybelio.library.liveroom.R.layout.fl_seekbar;

        public static final int live_custom_loading_progress_dialog = com.sybelio.library.liveroom.R.layout.live_custom_loading_progress_dialog;

        public static final int live_dialog_common = com.sybelio.library.liveroom.R.layout.live_dialog_common;

        public static final int live_voice_error_toast = com.sybelio.library.liveroom.R.layout.live_voice_error_toast;

        public static final int open_class_dialog = com.sybelio.library.liveroom.R.layout.open_class_dialog;

        public static final int recycleview_refresh_header = com.sybelio.library.liveroom.R.layout.recycleview_refresh_header;
    }

    public static final class string {

        public static final int app_name = com.sybelio.library.liveroom.R.string.app_name;

        public static final int live_logout_confirm = com.sybelio.library.liveroom.R.string.live_logout_confirm;
    }

    public static final class style {

        public static final int CustomSeekbarStyle = com.sybelio.library.liveroom.R.style.CustomSeekbarStyle;

        public static final int dialog = com.sybelio.library.liveroom.R.style.dialog;

        public static final int live_loading_dialog = com.sybelio.library.liveroom.R.style.live_loading_dialog;

        public static final int live_pull_to_refresh_subtext_style = com.sybelio.library.liveroom.R.style.live_pull_to_refresh_subtext_style;

        public static final int live_pull_to_refresh_text_style = com.sybelio.library.liveroom.R.style.live_pull_to_refresh_text_style;
    }

    public static final class xml {

        public static final int network_security_config = com.sybelio.library.liveroom.R.xml.network_security_config;
    }

    public static final class styleable {

        /**
         * Attributes that can be used with a CircleTextProgressbar.
         *
         * @see #CircleTextProgressbar_in_circle_color
         */
        public static final int[] CircleTextProgressbar = com.sybelio.library.liveroom.R.styleable.CircleTextProgressbar;

        /**
         * Offset of the in_circle_color attribute in the {@link #CircleTextProgressbar} array.
         */
        public static final int CircleTextProgressbar_in_circle_color = com.sybelio.library.liveroom.R.styleable.CircleTextProgressbar_in_circle_color;

        /**
         * Attributes that can be used with a GifImageView.
         *
         * @see #GifImageView_auth_play
         * @see #GifImageView_end_last_frame
         * @see #GifImageView_gif_src
         * @see #GifImageView_play_count
         */
        public static final int[] GifImageView = com.sybelio.library.liveroom.R.styleable.GifImageView;

        /**
         * Offset of the auth_play attribute in the {@link #GifImageView} array.
         */
        public static final int GifImageView_auth_play = com.sybelio.library.liveroom.R.styleable.GifImageView_auth_play;

        /**
         * Offset of the end_last_frame attribute in the {@link #GifImageView} array.
         */
        public static final int GifImageView_end_last_frame = com.sybelio.library.liveroom.R.styleable.GifImageView_end_last_frame;

        /**
         * Offset of the gif_src attribute in the {@link #GifImageView} array.
         */
        public static final int GifImageView_gif_src = com.sybelio.library.liveroom.R.styleable.GifImageView_gif_src;

        /**
         * Offset of the play_count attribute in the {@link #GifImageView} array.
         */
        public static final int GifImageView_play_count = com.sybelio.library.liveroom.R.styleable.GifImageView_play_count;

        /**
         * Attributes that can be used with a MaxHeightRecyclerView.
         *
         * @see #MaxHeightRecyclerView_maxHeight
         */
        public static final int[] MaxHeightRecyclerView = com.sybelio.library.liveroom.R.styleable.MaxHeightRecyclerView;

        /**
         * Offset of the maxHeight attribute in the {@link #MaxHeightRecyclerView} array.
         */
        public static final int MaxHeightRecyclerView_maxHeight = com.sybelio.library.liveroom.R.styleable.MaxHeightRecyclerView_maxHeight;

        /**
         * Attributes that can be used with a RatingBar.
         *
         * @see #RatingBar_clickable
         * @see #RatingBar_halfstart
         * @see #RatingBar_starCount
         * @see #RatingBar_starEmpty
         * @see #RatingBar_starFill
         * @see #RatingBar_starHalf
         * @see #RatingBar_starImageHeight
         * @see #RatingBar_starImagePadding
         * @see #RatingBar_starImageSize
         * @see #RatingBar_starImageWidth
         * @see #RatingBar_starNum
         */
        public static final int[] RatingBar = com.sybelio.library.liveroom.R.styleable.RatingBar;

        /**
         * Offset of the clickable attribute in the {@link #RatingBar} array.
         */
        public static final int RatingBar_clickable = com.sybelio.library.liveroom.R.styleable.RatingBar_clickable;

        /**
         * Offset of the halfstart attribute in the {@link #RatingBar} array.
         */
        public static final int RatingBar_halfstart = com.sybelio.library.liveroom.R.styleable.RatingBar_halfstart;

        /**
         * Offset of the starCount attribute in the {@link #RatingBar} array.
         */
        public static final int RatingBar_starCount = com.sybelio.library.liveroom.R.styleable.RatingBar_starCount;

        /**
         * Offset of the starEmpty attribute in the {@link #RatingBar} array.
         */
        public static final int RatingBar_starEmpty = com.sybelio.library.liveroom.R.styleable.RatingBar_starEmpty;

        /**
         * Offset of the starFill attribute in the {@link #RatingBar} array.
         */
        public static final int RatingBar_starFill = com.sybelio.library.liveroom.R.styleable.RatingBar_starFill;

        /**
         * Offset of the starHalf attribute in the {@link #RatingBar} array.
         */
        public static final int RatingBar_starHalf = com.sybelio.library.liveroom.R.styleable.RatingBar_starHalf;

        /**
         * Offset of the starImageHeight attribute in the {@link #RatingBar} array.
         */
        public static final int RatingBar_starImageHeight = com.sybelio.library.liveroom.R.styleable.RatingBar_starImageHeight;

        /**
         * Offset of the starImagePadding attribute in the {@link #RatingBar} array.
         */
        public static final int RatingBar_starImagePadding = com.sybelio.library.liveroom.R.styleable.RatingBar_starImagePadding;

        /**
         * Offset of the starImageSize attribute in the {@link #RatingBar} array.
         */
        public static final int RatingBar_starImageSize = com.sybelio.library.liveroom.R.styleable.RatingBar_starImageSize;

        /**
         * Offset of the starImageWidth attribute in the {@link #RatingBar} array.
         */
        public static final int RatingBar_starImageWidth = com.sybelio.library.liveroom.R.styleable.RatingBar_starImageWidth;

        /**
         * Offset of the starNum attribute in the {@link #RatingBar} array.
         */
        public static final int RatingBar_starNum = com.sybelio.library.liveroom.R.styleable.RatingBar_starNum;

        /**
         * Attributes that can be used with a SlideCardPanel.
         *
         * @see #SlideCardPanel_disableTouch
         * @see #SlideCardPanel_itemPaddingTop
         * @see #SlideCardPanel_scaleRatio
         * @see #SlideCardPanel_yOffsetStep
         */
        public static final int[] SlideCardPanel = com.sybelio.library.liveroom.R.styleable.SlideCardPanel;

        /**
         * Offset of the disableTouch attribute in the {@link #SlideCardPanel} array.
         */
        public static final int SlideCardPanel_disableTouch = com.sybelio.library.liveroom.R.styleable.SlideCardPanel_disableTouch;

        /**
         * Offset of the itemPaddingTop attribute in the {@link #SlideCardPanel} array.
         */
        public static final int SlideCardPanel_itemPaddingTop = com.sybelio.library.liveroom.R.styleable.SlideCardPanel_itemPaddingTop;

        /**
         * Offset of the scaleRatio attribute in the {@link #SlideCardPanel} array.
         */
        public static final int SlideCardPanel_scaleRatio = com.sybelio.library.liveroom.R.styleable.SlideCardPanel_scaleRatio;

        /**
         * Offset of the yOffsetStep attribute in the {@link #SlideCardPanel} array.
         */
        public static final int SlideCardPanel_yOffsetStep = com.sybelio.library.liveroom.R.styleable.SlideCardPanel_yOffsetStep;

        /**
         * 自动下载图片的Custom view style样式
         *
         * @see #live_image_view_style_base_auto_download_view_is_circle
         */
        public static final int[] live_image_view_style = com.sybelio.library.liveroom.R.styleable.live_image_view_style;

        /**
         * Offset of the base_auto_download_view_is_circle attribute in the {@link #live_image_view_style} array.
         */
        public static final int live_image_view_style_base_auto_download_view_is_circle = com.sybelio.library.liveroom.R.styleable.live_image_view_style_base_auto_download_view_is_circle;
    }
}
