package fui.bftv.com.common;

public final class R {
	public static final class xml {
		public static final int provider_paths = 2131230720;
	}

	public static final class style {
		public static final int block_canary_BlockCanary_Base = 2131558433;
		public static final int player_dialog = 2131558792;
		public static final int system_dialog = 2131558793;
	}

	public static final class raw {
		public static final int cant_move = 2131296256;
	}

	public static final class string {

		public static final int strToastCheckUpgradeError = 2131361853;

		public static final int strToastCheckingUpgrade = 2131361854;

		public static final int strNotificationDownloading = 2131361851;
		public static final int strNotificationClickToContinue = 2131361845;

		public static final int strUpgradeDialogFileSizeLabel = 2131361859;
		public static final int strUpgradeDialogUpgradeBtn = 2131361863;
		public static final int strUpgradeDialogCancelBtn = 2131361856;
		public static final int strUpgradeDialogVersionLabel = 2131361864;
		public static final int strUpgradeDialogContinueBtn = 2131361857;
		public static final int strUpgradeDialogFeatureLabel = 2131361858;
		public static final int strUpgradeDialogUpdateTimeLabel = 2131361862;

		public static final int strToastYourAreTheLatestVersion = 2131361855;
		public static final int strNotificationHaveNewVersion = 2131361852;
		public static final int strNotificationClickToRetry = 2131361847;
		public static final int strNotificationClickToInstall = 2131361846;
		public static final int strNotificationDownloadError = 2131361849;
		public static final int strNotificationDownloadSucc = 2131361850;

		public static final int app_name = 2131361866;

		public static final int strUpgradeDialogRetryBtn = 2131361861;

		public static final int strNotificationClickToView = 2131361848;

		public static final int strUpgradeDialogInstallBtn = 2131361860;

		public static final int no_data = 2131361917;

		public static final int no_collection = 2131361915;

		public static final int no_search = 2131361924;

		public static final int no_piandan = 2131361923;

		public static final int no_net = 2131361921;

		public static final int no_attention = 2131361914;

		public static final int no_message = 2131361920;

		public static final int no_funs = 2131361918;

		public static final int no_order = 2131361922;

		public static final int no_history = 2131361919;

		public static final int no_song = 2131361926;

		public static final int no_subscribe = 2131361927;	
		
		public static final int strNetworkTipsCancelBtn = 2131361841;
		
		public static final int strNetworkTipsConfirmBtn = 2131361842;

		public static final int strNetworkTipsMessage = 2131361843;
		
		public static final int strNetworkTipsTitle = 2131361844;
		
		public static final int error = 2131361892;

		public static final int block_canary_no = 2131361874;
		public static final int block_canary_block_list_title = 2131361868;
		public static final int block_canary_yes = 2131361879;
		public static final int block_canary_notification_message = 2131361875;
		public static final int block_canary_delete = 2131361870;
		public static final int block_canary_delete_all_dialog_content = 2131361872;
		public static final int block_canary_delete_all = 2131361871;
		public static final int block_canary_class_has_blocked = 2131361869;
		public static final int block_canary_share_stack_dump = 2131361877;
		public static final int block_canary_display_activity_label = 2131361873;
		public static final int block_canary_share_with = 2131361878;
		public static final int block_canary_share_leak = 2131361876;
	}

	public static final class color {
		public static final int white = 2131689620;
		public static final int transparent = 2131689612;
		public static final int focus_blue = 2131689505;
		public static final int focus_red = 2131689507;
		public static final int player_time_text_color = 2131689580;
		public static final int player_white_30 = 2131689583;
		public static final int player_white = 2131689581;
		public static final int player_black = 2131689579;
		public static final int player_white_20 = 2131689582;

	}

	public static final class styleable {
		public static final int FRootView_float_focus_type = 0;
		public static final int[] FRootView = { R.attr.float_focus_type };

		public static final int FBaselineFocusRowsRecycleView_baselineMargin = 0;
		
		public static final int FRelativeLayout_value_focus_scaleY = 8;
		public static final int FRelativeLayout_value_focus_scaleX = 7;
		public static final int FRelativeLayout_value_focus_scale = 6;
		public static final int FRelativeLayout_float_focus_marginTop = 5;
		public static final int FRelativeLayout_float_focus_marginRight = 4;
		public static final int FRelativeLayout_float_focus_marginLeft = 3;
		public static final int FRelativeLayout_float_focus_marginBottom = 2;
		public static final int FRelativeLayout_float_focus_focused_alpha = 1;
		public static final int FRelativeLayout_duration_focus_scale = 0;
		public static final int[] FFocusFrameMoveView = { R.attr.focus_frame_pic, R.attr.focus_frame_shadow, R.attr.focus_frame_item_height, R.attr.focus_frame_item_width,
				R.attr.focus_frame_left_offset, R.attr.focus_frame_top_offset, R.attr.focus_frame_top, R.attr.focus_frame_left, R.attr.focus_frame_move_duration, R.attr.focus_frame_shake_end,R.attr.focus_frame_contain_items};
		
		public static final int FCardView_value_focus_scaleY = 8;
		public static final int[] FRelativeLayout = { R.attr.duration_focus_scale, R.attr.float_focus_focused_alpha, R.attr.float_focus_marginBottom,
				R.attr.float_focus_marginLeft, R.attr.float_focus_marginRight, R.attr.float_focus_marginTop, R.attr.value_focus_scale, R.attr.value_focus_scaleX,
				R.attr.value_focus_scaleY };
		public static final int FCardView_value_focus_scaleX = 7;
		public static final int FCardView_value_focus_scale = 6;
		public static final int FCardView_float_focus_marginTop = 5;
		public static final int FCardView_float_focus_marginRight = 4;
		public static final int FCardView_float_focus_marginLeft = 3;
		public static final int FCardView_float_focus_marginBottom = 2;
		public static final int FCardView_float_focus_focused_alpha = 1;
		public static final int FCardView_duration_focus_scale = 0;
		public static final int[] FCardView = { R.attr.duration_focus_scale, R.attr.float_focus_focused_alpha, R.attr.float_focus_marginBottom,
				R.attr.float_focus_marginLeft, R.attr.float_focus_marginRight, R.attr.float_focus_marginTop,
				R.attr.value_focus_scale, R.attr.value_focus_scaleX, R.attr.value_focus_scaleY
				};

		public static final int FSimpleBlueFrame_enable_black_background = 0;
		public static final int[] FSimpleBlueFrame = { R.attr.enable_black_background};
		
		public static final int FTextView_value_focus_scaleY = 8;
		public static final int FTextView_value_focus_scaleX = 7;
		public static final int FTextView_value_focus_scale = 6;
		public static final int FTextView_float_focus_marginTop = 5;
		public static final int FTextView_float_focus_marginRight = 4;
		public static final int FTextView_float_focus_marginLeft = 3;
		public static final int FTextView_float_focus_marginBottom = 2;
		public static final int FTextView_float_focus_focused_alpha = 1;
		public static final int FTextView_duration_focus_scale = 0;
		public static final int[] FTextView = { R.attr.duration_focus_scale, R.attr.float_focus_focused_alpha, R.attr.float_focus_marginBottom,
				R.attr.float_focus_marginLeft, R.attr.float_focus_marginRight, R.attr.float_focus_marginTop,
				R.attr.value_focus_scale, R.attr.value_focus_scaleX, R.attr.value_focus_scaleY
				};
		
		public static final int FImageView_value_focus_scaleX = 7;
		public static final int[] FImageView = { R.attr.duration_focus_scale, R.attr.float_focus_focused_alpha, R.attr.float_focus_marginBottom,
				R.attr.float_focus_marginLeft, R.attr.float_focus_marginRight, R.attr.float_focus_marginTop,
				R.attr.value_focus_scale, R.attr.value_focus_scaleX, R.attr.value_focus_scaleY
		};

		public static final int FExtendGallery_item_span_idle = 0;
		public static final int[] FFocusFrameView = { R.attr.tag_hightlight, R.attr.tag_focusbar, R.attr.tag_cover, R.attr.tag_shadow, 
			R.attr.enable_focus_scale,R.attr.tag_frame, R.attr.tag_shadow_default};

		public static final int FImageView_float_focus_marginBottom = 2;
		public static final int FGallery_item_span_normal = 0;
		public static final int FGallery_item_span_selected = 1;
		public static final int FImageView_float_focus_marginLeft = 3;
		public static final int FImageView_float_focus_marginRight = 4;
		public static final int[] FExtendGallery = { R.attr.item_span_idle};
		
		public static final int FImageView_float_focus_marginTop = 5;
		public static final int FExtraSpaceLayout_extra_height = 0;
		public static final int FImageView_value_focus_scaleY = 8;
		public static final int FHugeDataListView_orientation = 0;
		public static final int FImageView_float_focus_focused_alpha = 1;
		public static final int FExtraSpaceLayout_extra_width = 1;
		public static final int FExtraSpaceLayout[] = { R.attr.extra_height, R.attr.extra_width};
		public static final int FImageView_value_focus_scale = 6;
		public static final int[] FRippleImageView = { R.attr.space_time, R.attr.ripple_width,R.attr.ripple_height};
		public static final int FImageView_duration_focus_scale = 0;
		public static final int CircleDominateImageView_dominate_radius = 0;
		public static final int FRecycleView_enable_dispatch_keyevent = 1;

		public static final int MarqueView_gravity = 3;
		public static final int MarqueView_marqueAble = 4;
		public static final int MarqueView_paddingLeft = 5;
		public static final int MarqueView_paddingRight = 6;
		public static final int MarqueView_paddingTop = 7;
		public static final int MarqueView_paddingBottom = 8;
		public static final int MarqueView_offset = 9;
		public static final int MarqueView_textContent = 0;
		public static final int MarqueView_textSize = 1;
		public static final int MarqueView_textColor = 2;
		public static final int[] MarqueView = { R.attr.textContent, R.attr.textSize, R.attr.textColor, R.attr.gravity, R.attr.marqueAble, R.attr.paddingLeft,
			R.attr.paddingRight, R.attr.paddingTop, R.attr.paddingBottom, R.attr.offset };

		public static final int RoundAngleImageView[] = {R.attr.round_radius};
		public static final int RoundAngleImageView_round_radius = 0;
		
		public static final int SystemDialogBtnView_fui_content = 2;
		public static final int SystemDialogBtnView_fui_lastfocus = 3;
		public static final int SystemDialogBtnView_fui_subcontent = 4;
		public static final int SystemDialogBtnView_fui_normal = 1;
		public static final int SystemDialogBtnView_fui_focus = 0;
		public static final int SystemDialogBtnView_fui_focus_width = 6;
		public static final int SystemDialogBtnView_fui_titlecontent = 5;
		public static final int SystemDialogBtnView_fui_focus_height = 7;
		public static final int SystemDialogBtnView_fui_normal_width = 8;
		public static final int SystemDialogBtnView_fui_normal_height = 9;
		public static final int[] SystemDialogBtnView = { R.attr.fui_focus, R.attr.fui_normal, R.attr.fui_content, R.attr.fui_lastfocus, R.attr.fui_subcontent,
				R.attr.fui_titlecontent, R.attr.fui_focus_width, R.attr.fui_focus_height, R.attr.fui_normal_width, R.attr.fui_normal_height };
			
		public static final int CircleDominateImageView[] = {R.attr.dominate_radius};

		public static final int FGallery[] = { R.attr.item_span_normal, R.attr.item_span_selected, R.attr.orientation };
		public static final int FExtraSpaceView_extra_height = 0;
		public static final int[] FFocusBarView = { R.attr.tag_content };
		public static final int FHugeDataListView[] = { R.attr.orientation };
		public static final int FRecycleView_enable_dispatch_draw = 0;
		public static final int FLinearLayout_value_focus_scaleY = 8;
		public static final int FLinearLayout_value_focus_scaleX = 7;
		public static final int FLinearLayout_value_focus_scale = 6;
		public static final int FLinearLayout_float_focus_marginTop = 5;
		public static final int FLinearLayout_float_focus_marginRight = 4;
		public static final int FLinearLayout_float_focus_marginLeft = 3;
		public static final int FLinearLayout_float_focus_marginBottom = 2;
		public static final int FLinearLayout_float_focus_focused_alpha = 1;
		public static final int FLinearLayout_duration_focus_scale = 0;
		public static final int FRecycleView[] = { R.attr.enable_dispatch_draw, R.attr.enable_dispatch_keyevent,R.attr.enable_shake_list_end };
		public static final int FRippleImageView_space_time = 0;
		public static final int FGallery_orientation = 2;
		public static final int FWheelRecyclerView[] = { R.attr.item_height, 2130772125 };
		public static final int FWheelRecyclerView_item_height = 0;
		public static final int FFocusBarView_tag_content = 0;
		
		public static final int FFocusFrameView_tag_hightlight = 0;

		public static final int FFocusFrameView_tag_focusbar = 1;

		public static final int FFocusFrameView_tag_cover = 2;

		public static final int FFocusFrameView_tag_shadow = 3;

		public static final int FFocusFrameView_enable_focus_scale = 4;

		public static final int FFocusFrameView_tag_frame = 5;
		public static final int FFocusFrameView_tag_shadow_default = 6;

		public static final int FFocusFrameMoveView_focus_frame_top_offset = 5;
		public static final int FFocusFrameMoveView_focus_frame_top = 6;
		public static final int FFocusFrameMoveView_focus_frame_left_offset = 4;
		public static final int FFocusFrameMoveView_focus_frame_shadow = 1;
		public static final int FFocusFrameMoveView_focus_frame_pic = 0;
		public static final int FFocusFrameMoveView_focus_frame_item_width = 3;
		public static final int FFocusFrameMoveView_focus_frame_item_height = 2;
		public static final int FFocusFrameMoveView_focus_frame_shake_end = 9;
		public static final int FFocusFrameMoveView_focus_frame_left = 7;
		public static final int FFocusFrameMoveView_focus_frame_move_duration = 8;
		public static final int FFocusFrameMoveView_focus_frame_contain_items = 10;
		
		public static final int[] FFocusTitleBarView = { R.attr.subtitle_visible };
		public static final int FFocusTitleBarView_subtitle_visible = 0;		
		public static final int FLinearLayout[] = { R.attr.duration_focus_scale, R.attr.float_focus_focused_alpha, R.attr.float_focus_marginBottom,
			R.attr.float_focus_marginLeft, R.attr.float_focus_marginRight, R.attr.float_focus_marginTop, R.attr.value_focus_scale, R.attr.value_focus_scaleX,
			R.attr.value_focus_scaleY };

		public static final int FBaselineFocusRowsRecycleView[] = { R.attr.baselineMargin};

		public static final int FFrameLayout[] = { R.attr.duration_focus_scale, R.attr.float_focus_focused_alpha, R.attr.float_focus_marginBottom,
			R.attr.float_focus_marginLeft, R.attr.float_focus_marginRight, R.attr.float_focus_marginTop, R.attr.value_focus_scale, R.attr.value_focus_scaleX,
			R.attr.value_focus_scaleY };
		public static final int FFrameLayout_value_focus_scaleY = 8;
		public static final int FFrameLayout_value_focus_scaleX = 7;
		public static final int FFrameLayout_value_focus_scale = 6;
		public static final int FFrameLayout_float_focus_marginTop = 5;
		public static final int FFrameLayout_float_focus_marginRight = 4;
		public static final int FFrameLayout_float_focus_marginLeft = 3;
		public static final int FFrameLayout_float_focus_marginBottom = 2;
		public static final int FFrameLayout_float_focus_focused_alpha = 1;
		public static final int FFrameLayout_duration_focus_scale = 0;

		//DataStateView
		public static final int FDataStateView_off_y = 0;
		public static final int FDataStateView_data_state = 1;
		public static final int[] FDataStateView = { R.attr.off_y, R.attr.data_state };

		public static final int[] FFocusDropBarView = { R.attr.tag_content };
		public static final int FFocusDropBarView_tag_content = 0;

		public static final int FRecycleView_enable_shake_list_end = 2;

		public static final int FRippleImageView_ripple_width = 1;

		public static final int FRippleImageView_ripple_height = 2;
		public static final int FColorBorderFrame[] = { R.attr.enable_black_background, R.attr.border_color, R.attr.inner_black_frame_width };
		public static final int FColorBorderFrame_border_color = 1;

		public static final int FColorBorderFrame_inner_black_frame_width = 2;
		public static final int FColorBorderFrame_enable_black_background = 0;
		
		public static final int[] FLoading = { R.attr.black_alpha, R.attr.progress_diameter, R.attr.progress_stroke_width };
		public static final int FLoading_black_alpha = 0;
		public static final int FLoading_progress_diameter = 1;
		public static final int FLoading_progress_stroke_width = 2;
		
		public static final int FMarqueeText[] = { R.attr.marquee_text_align, R.attr.scrollSpeed };
		public static final int FMarqueeText_marquee_text_align = 0;

		public static final int[] FNinePatchShadow = { R.attr.shadow_image, R.attr.append_width,R.attr.append_height,R.attr.shadow_left,R.attr.shadow_right,
				R.attr.shadow_top, R.attr.shadow_bottom};
		public static final int FMarqueeText_scrollSpeed = 1;
		
		public static final int FNinePatchShadow_shadow_image = 0;

		public static final int FNinePatchShadow_append_width = 1;
		public static final int FNinePatchShadow_append_height = 2;

		public static final int FNinePatchShadow_shadow_left = 3;

		public static final int FNinePatchShadow_shadow_right = 4;

		public static final int FNinePatchShadow_shadow_top = 5;

		public static final int FNinePatchShadow_shadow_bottom = 6;

		public static final int[] FPagingGridView =new int[] { 
				R.attr.columnCount,R.attr.rowCount,R.attr.preloadRowNum
		};

		public static final int[] FRoundLoadingView =new int[] { 
				R.attr.progress_color,R.attr.stroke
		};

		public static final int FPagingGridView_columnCount = 0;

		public static final int FPagingGridView_rowCount = 1;

		public static final int FPagingGridView_preloadRowNum = 2;

		public static final int FRoundLoadingView_progress_color = 0;

		public static final int FRoundLoadingView_stroke = 1;
		public static final int FExtraSpaceView[] = { R.attr.extra_height,R.attr.extra_width,R.attr.layout_offset_x,R.attr.layout_offset_y };

		public static final int FExtraSpaceView_extra_width = 1;

		public static final int FExtraSpaceView_layout_offset_x = 2;

		public static final int FExtraSpaceView_layout_offset_y = 3;

		public static final int[] FShadowView = new int[] { 
			R.attr.ext_image,R.attr.ext_left,R.attr.ext_right,R.attr.ext_top,R.attr.ext_bottom 
		};

		public static final int FShadowView_ext_image = 0;

		public static final int FShadowView_ext_left = 1;

		public static final int FShadowView_ext_right = 2;

		public static final int FShadowView_ext_top = 3;

		public static final int FShadowView_ext_bottom = 4;
		public static final int[] FVerticalViewPager = { R.attr.float_focus_reappear_interval };
		public static final int FVerticalViewPager_float_focus_reappear_interval = 0;
		public static final int[] FWaveView = { R.attr.fwave_background_color, R.attr.fwave_front_acolor, R.attr.fwave_back_acolor, R.attr.fwave_front_acolor_after,
				R.attr.fwave_back_acolor_after, R.attr.fwave_front_alpha, R.attr.fwave_back_alpha, R.attr.fwave_weight };

		public static final int FWaveView_fwave_background_color = 0;
		public static final int FWaveView_fwave_front_acolor = 1;
		public static final int FWaveView_fwave_back_acolor = 2;
		public static final int FWaveView_fwave_front_acolor_after = 3;
		public static final int FWaveView_fwave_back_acolor_after = 4;
		public static final int FWaveView_fwave_front_alpha = 5;
		public static final int FWaveView_fwave_back_alpha = 6;
		public static final int FWaveView_fwave_weight = 7;
	}

	public static final class mipmap {
		public static final int ic_launcher = 2130903040;
	}

	public static final class layout {
		public static final int loading = 2130968692;

		public static final int data_state = 2130968615;
		public static final int corner_mark_layout = 2130968610;

		public static final int inner_focus_bar_subtitle = 2130968631;

		public static final int inner_focus_bar_title = 2130968632;

		public static final int player_progress_root_view = 2130968701;
		public static final int player_seekbar_layout = 2130968702;

		public static final int item_wrapper_huge_data_gallery = 2130968649;

		public static final int system_dialog = 2130968710;

		public static final int fui_listitem_empty = 2130968629;
		public static final int block_canary_block_row = 2130968606;
		public static final int block_canary_display_leak = 2130968607;
		public static final int block_canary_ref_row = 2130968608;
		public static final int block_canary_ref_top_row = 2130968609;
	}

	public static final class id {
		public static final int item_wrapper_huge_data_gallery_loading = 2131820891;

		public static final int focus_title = 2131820557;

		public static final int player_title_time_tx = 2131820996;

		public static final int focus_subtitle = 2131820556;
		public static final int player_coursor_line = 2131821002;
		public static final int focus_frame_cover = 2131820551;
		public static final int focus_frame_bottombar = 2131820550;
		public static final int focus_frame_frame = 2131820552;
		public static final int focus_frame_higilight = 2131820553;
		public static final int focus_frame_shadow = 2131820554;
		public static final int focus_frame_shadowdefault = 2131820555;
		public static final int player_seekbar_group = 2131820998;
		public static final int player_cursor_time_tx = 2131821001;
		public static final int center = 2131820634;
		
		public static final int special_mark_pay_img = 2131820732;
		public static final int error = 2131820622;

		public static final int focus_titles_parent = 2131820558;

		public static final int left = 2131820635;

		public static final int player_duration_time_tx = 2131821005;
		public static final int None = 2131820638;
		public static final int player_center_play_icon = 2131820997;
		public static final int Default = 2131820637;
		public static final int Custom = 2131820636;
		public static final int player_cursor_group = 2131821000;
		public static final int progress = 2131820980;
		public static final int player_video_name = 2131820994;
		public static final int player_progress_dialog_bg_img = 2131820993;
		public static final int right = 2131820642;

		public static final int horizontal = 2131820588;
			
		public static final int data_state_text_view = 2131820744;

		public static final int no_net = 2131820629;

		public static final int no_piandan = 2131820631;

		public static final int no_search = 2131820632;

		public static final int no_message = 2131820628;
		
		public static final int no_collection = 2131820624;

		public static final int no_attention = 2131820623;

		public static final int no_funs = 2131820626;

		public static final int no_order = 2131820630;

		public static final int no_history = 2131820627;

		public static final int no_data = 2131820625;

		public static final int no_song = 2131820633;

		public static final int key_tag_alpha_anim = 2131820566;

		public static final int vip_mark_vip_img = 2131820730;

		public static final int dialog_style = 2131821015;

		public static final int dialog_icon = 2131821016;

		public static final int dialog_hint_tit = 2131821017;

		public static final int dialog_hint = 2131820753;

		public static final int left_btn = 2131821018;

		public static final int tv_left_btn = 2131821019;

		public static final int right_btn = 2131821020;

		public static final int tv_right_btn = 2131821021;

		public static final int player_pause_seekbar = 2131820999;

		public static final int textview = 2131820799;

		public static final int player_seekbar = 2131821004;
		public static final int player_time_layout = 2131820995;
		public static final int data_state_bg_view = 2131820743;
		public static final int special_mark_special_img = 2131820731;
		public static final int vertical = 2131820589;
		public static final int vip_mark_pay_img = 2131820729;
		public static final int player_current_time_tx = 2131821003;

		public static final int floatFocus = 2131820549;
		public static final int fui_tag_view_bean = 2131820559;
		public static final int fui_tag_view_holder = 2131820560;

		public static final int __leak_canary_action = 2131820726;
		public static final int __leak_canary_display_leak_failure = 2131820725;
		public static final int __leak_canary_display_leak_list = 2131820724;
		public static final int __leak_canary_row_connector = 2131820727;
		public static final int __leak_canary_row_more = 2131820728;
		public static final int __leak_canary_row_text = 2131820722;
		public static final int __leak_canary_row_time = 2131820723;
	}


	public static final class integer {
		public static final int block_canary_max_stored_count = 2131623939;
	}

	public static final class dimen {

		public static final int focus_border_stroke = 2131492942;

		public static final int player_title_margin_right = 2131493124;
		public static final int player_title_margin_top = 2131493125;
		public static final int player_title_margin_left = 2131493123;
	}

	public static final class drawable {
		public static final int item_focus_frame = 2130837638;
		public static final int blue_frame = 2130837584;

		public static final int data_state_error = 2130837603;

		public static final int no_net = 2130837701;

		public static final int semi_buffer_progress = 2130837730;

		public static final int player_time_bg = 2130837714;


		public static final int point_empty = 2130837722;

		public static final int no_search = 2130837704;

		public static final int no_piandan = 2130837703;

		public static final int black_bg_blue_frame = 2130837581;

		public static final int player_play_icon = 2130837711;

		public static final int no_data = 2130837698;

		public static final int player_progress_bottom_bg = 2130837713;

		public static final int dialog_bg = 2130837605;

		public static final int player_time_cursor_bg = 2130837715;
		
		public static final int no_collection = 2130837697;

		public static final int no_attention_or_funs = 2130837696;

		public static final int ic_common_special = 2130837622;

		public static final int player_forward_icon = 2130837709;

		public static final int no_message = 2130837700;

		public static final int no_order = 2130837702;

		public static final int no_history = 2130837699;

		public static final int player_progress_bg = 2130837712;

		public static final int no_song = 2130837705;

		public static final int point_org = 2130837723;

		public static final int dialog_btn_unfocus = 2130837607;
		public static final int semi_background_bottom = 2130837728;

		public static final int ic_common_vip = 2130837623;

		public static final int style_progressbar = 2130837739;

		public static final int dialog_btn_focus = 2130837606;

		public static final int semi_round_background_middle = 2130837732;

		public static final int player_backward_icon = 2130837708;

		public static final int semi_round_background_bottom = 2130837731;

		public static final int semi_background_top = 2130837729;

		public static final int block_canary_icon = 2130837582;
		public static final int style_progressbar_pause = 2130837740;

		public static final int video_detail_dts = 2130837747;

		public static final int ic_common_pay = 2130837621;

		public static final int semi_round_background_top = 2130837733;
		public static final int no_subscribe = 2130837706;

		public static final int block_canary_notification = 2130837583;

		public static final int left_focus_frame = 2130837687;
		public static final int left_focus_shadow = 2130837688;
		public static final int shadow = 2130837734;
	}



	public static final class attr {
		public static final int addtion_scroll_offset = 2130771968;
		public static final int append_height = 2130772093;
		public static final int append_width = 2130772092;
		public static final int baselineMargin = 2130772049;
		public static final int black_alpha = 2130772086;
		public static final int border_color = 2130772050;
		public static final int columnCount = 2130772098;
		public static final int data_state = 2130772053;
		public static final int dominate_radius = 2130772030;
		public static final int duration_focus_scale = 2130771970;
		public static final int enable_black_background = 2130771971;
		public static final int enable_dispatch_draw = 2130771972;
		public static final int enable_dispatch_keyevent = 2130771973;
		public static final int enable_focus_scale = 2130772070;
		public static final int enable_shake_list_end = 2130772101;
		public static final int ext_bottom = 2130772112;
		public static final int ext_image = 2130772108;
		public static final int ext_left = 2130772109;
		public static final int ext_right = 2130772110;
		public static final int ext_top = 2130772111;
		public static final int extra_height = 2130771974;
		public static final int extra_width = 2130771975;
		public static final int float_focus_focused_alpha = 2130771976;
		public static final int float_focus_marginBottom = 2130771977;
		public static final int float_focus_marginLeft = 2130771978;
		public static final int float_focus_marginRight = 2130771979;
		public static final int float_focus_marginTop = 2130771980;
		public static final int float_focus_reappear_interval = 2130771981;
		public static final int float_focus_type = 2130772105;
		public static final int focus_frame_contain_items = 2130772065;
		public static final int focus_frame_item_height = 2130772057;
		public static final int focus_frame_item_width = 2130772058;
		public static final int focus_frame_left = 2130772062;
		public static final int focus_frame_left_offset = 2130772059;
		public static final int focus_frame_move_duration = 2130772063;
		public static final int focus_frame_pic = 2130772055;
		public static final int focus_frame_shadow = 2130772056;
		public static final int focus_frame_shake_end = 2130772064;
		public static final int focus_frame_top = 2130772061;
		public static final int focus_frame_top_offset = 2130772060;
		public static final int fui_content = 2130772266;
		public static final int fui_focus = 2130772264;
		public static final int fui_focus_height = 2130772271;
		public static final int fui_focus_width = 2130772270;
		public static final int fui_lastfocus = 2130772267;
		public static final int fui_normal = 2130772265;
		public static final int fui_normal_height = 2130772273;
		public static final int fui_normal_width = 2130772272;
		public static final int fui_subcontent = 2130772268;
		public static final int fui_titlecontent = 2130772269;
		public static final int fwave_back_acolor = 2130772118;
		public static final int fwave_back_acolor_after = 2130772120;
		public static final int fwave_back_alpha = 2130772122;
		public static final int fwave_background_color = 2130772116;
		public static final int fwave_front_acolor = 2130772117;
		public static final int fwave_front_acolor_after = 2130772119;
		public static final int fwave_front_alpha = 2130772121;
		public static final int fwave_weight = 2130772123;
		public static final int gravity = 2130772224;
		public static final int inner_black_frame_width = 2130772051;
		public static final int item_height = 2130772124;
		public static final int item_span_idle = 2130772054;
		public static final int item_span_normal = 2130771984;
		public static final int item_span_selected = 2130771985;
		public static final int layout_offset_x = 2130771986;
		public static final int layout_offset_y = 2130771987;
		public static final int marqueAble = 2130772225;
		public static final int marquee_text_align = 2130772089;
		public static final int off_y = 2130772052;
		public static final int offset = 2130772230;
		public static final int orientation = 2130771988;
		public static final int paddingBottom = 2130772229;
		public static final int paddingLeft = 2130772226;
		public static final int paddingRight = 2130772227;
		public static final int paddingTop = 2130772228;
		public static final int preloadRowNum = 2130772100;
		public static final int progress_color = 2130772106;
		public static final int progress_diameter = 2130772087;
		public static final int progress_stroke_width = 2130772088;
		public static final int ripple_height = 2130772104;
		public static final int ripple_width = 2130772103;
		public static final int round_radius = 2130772243;
		public static final int rowCount = 2130772099;
		public static final int scrollSpeed = 2130772090;
		public static final int shadow_bottom = 2130772097;
		public static final int shadow_image = 2130772091;
		public static final int shadow_left = 2130772094;
		public static final int shadow_right = 2130772095;
		public static final int shadow_top = 2130772096;
		public static final int space_time = 2130772102;
		public static final int stroke = 2130772107;
		public static final int subtitle_visible = 2130772085;
		public static final int tag_content = 2130771989;
		public static final int tag_cover = 2130772068;
		public static final int tag_focusbar = 2130772067;
		public static final int tag_frame = 2130772071;
		public static final int tag_hightlight = 2130772066;
		public static final int tag_shadow = 2130772069;
		public static final int tag_shadow_default = 2130772072;
		public static final int textColor = 2130772223;
		public static final int textContent = 2130772221;
		public static final int textSize = 2130772222;
		public static final int value_focus_scale = 2130771991;
		public static final int value_focus_scaleX = 2130771992;
		public static final int value_focus_scaleY = 2130771993;
	}

}
