/*
 * Lists layout ids as public static mutable ints: one fixed literal, layout1, followed by fields
 * copied from R.layout when LayoutIds first initializes. Field names mix camelCase and snake_case
 * and do not always match their resource, so the initializer, not the name, tells which layout a
 * field loads. Reassigning any field changes it for every later reader.
 */
package app.resources;

import app.R;

public abstract class LayoutIds {
    /**
     * This literal is fixed and does not change when the R class changes.
     */
    public static int layout1 = 2131624166;

    public static int activityWorkout = R.layout.activity_workout;
    public static int activity_app_summary = R.layout.activity_app_summary;
    public static int activity_photo_viewer = R.layout.activity_photo_viewer;
    public static int authenticationItem = R.layout.authentication_item;
    public static int batteryStatus = R.layout.battery_status;
    public static int cardItem = R.layout.card_item;
    public static int cardRecycler = R.layout.card_recycler;
    public static int channel_item = R.layout.channel_item;
    public static int chartCard = R.layout.chart_card;
    public static int coach = R.layout.coach;
    public static int constraint_screen = R.layout.constraint_screen;
    public static int continueButton = R.layout.continue_button;
    public static int controlsPanel = R.layout.controls_panel;
    public static int coordinator_screen = R.layout.coordinator_screen;
    public static int datePicker = R.layout.date_picker;
    public static int detailPanel = R.layout.detail_panel;
    /**
     * detailScreen loads workout_info_screen, not detail_screen; detail_screen two lines below is
     * the field that loads R.layout.detail_screen.
     */
    public static int detailScreen = R.layout.workout_info_screen;
    /**
     * detailPanel, detailScroll, detail_screen and screen_detail each load their own layout, so
     * none of them is an alias of another.
     */
    public static int detailScroll = R.layout.detail_scroll;
    public static int detail_screen = R.layout.detail_screen;
    public static int emailAndPasswordLoginStartActivity = R.layout.email_and_password_login_start_activity;
    public static int form = R.layout.form;
    public static int fragmentCountdown = R.layout.fragment_countdown;
    public static int fragmentHost = R.layout.fragment_host;
    public static int fragmentIntroVideo = R.layout.fragment_intro_video;
    public static int fragment_container = R.layout.fragment_container;
    public static int header = R.layout.header;
    public static int headerStub = R.layout.header_stub;
    public static int imageTextRow = R.layout.image_text_row;
    public static int imageTwoTextItem = R.layout.image_two_text_item;
    public static int impactWrapFullScreenLoader = R.layout.impact_wrap_full_screen_loader;
    public static int info = R.layout.info;
    public static int infoPanel = R.layout.info_panel;
    public static int inlineError = R.layout.inline_error;
    public static int itemGear = R.layout.item_gear;
    public static int itemHomeBonusPointLayout = R.layout.item_home_bonus_point_layout;
    public static int item_feed = R.layout.item_feed;
    public static int item_list_footer = R.layout.item_list_footer;
    /**
     * listScreen loads R.layout.list_screen while screen_list loads R.layout.screen_list; the
     * swapped word order names two different layouts.
     */
    public static int listScreen = R.layout.list_screen;
    public static int lottieHeader = R.layout.lottie_header;
    public static int lottie_screen = R.layout.lottie_screen;
    public static int main_screen = R.layout.main_screen;
    public static int numberPickerPair = R.layout.number_picker_pair;
    public static int photoOptionItem = R.layout.photo_option_item;
    public static int pickerRow = R.layout.picker_row;
    public static int playerControls = R.layout.player_controls;
    public static int player_item = R.layout.player_item;
    public static int productCard = R.layout.product_card;
    public static int refreshableList = R.layout.refreshable_list;
    public static int screen_detail = R.layout.screen_detail;
    public static int screen_list = R.layout.screen_list;
    public static int search_bar = R.layout.search_bar;
    public static int simpleText = R.layout.simple_text;
    public static int stat_row = R.layout.stat_row;
    public static int swipe_refresh = R.layout.swipe_refresh;
    public static int tab_pager = R.layout.tab_pager;
    public static int text_label_item = R.layout.text_label_item;
    public static int text_view_item = R.layout.text_view_item;
    /**
     * toolbar and toolbarScreen are separate layouts, as are lottieHeader and lottie_screen above.
     */
    public static int toolbar = R.layout.toolbar;
    public static int toolbarScreen = R.layout.toolbar_screen;
    public static int video_header = R.layout.video_header;
    public static int viewSelectableItem = R.layout.view_selectable_item;
    public static int web_view = R.layout.web_view;
    public static int workoutPacks = R.layout.workout_packs;
}
