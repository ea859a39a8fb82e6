package com.glasseson.visionDirect;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Inflates every layout the code uses and finds each view that its binding class or a
 * findViewById call looks up, of the class the code casts it to.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** layout, then "id:Class" (the class's simple name or its end; no class = any View). */
    private static final String[][] LAYOUTS = {
            {"activity_alert_page", "ivAlertIcon:ImageView tvTitle:TextView tvMessage:TextView btnContinue:Button ivDotsAppMenu:ImageButton"},
            {"activity_automation_result", "iv_restart:ImageView iv_share_file:ImageView rv_result:RecyclerView tv_main_title:TextViewBold"},
            {"activity_onboarding", "vpOnboarding:ViewPager2 indicator_01:ImageView indicator_02:ImageView indicator_03:ImageView btnNext:Button btnPrev:Button ivDotsAppMenu:ImageButton"},
            {"activity_result_page", "tvTitle:TextView tvDesc:TextView ivTop:ImageView ivBottom:ImageView activityResult_supportText:TextView ivDotsAppMenu:ImageButton"},
            {"activity_selection_flow", "btnStartScan:Button ivRxImage:ImageView ivRxImagePd:ImageView tvTerms:TextViewLight ivDotsAppMenu:ImageButton"},
            {"activity_selection_three_flow", "btnStartSingleScan:Button btnStartMultiScan:Button btnStartPd:Button ivRxImage:ImageView ivRxImagePd:ImageView tvTerms:TextViewLight ivDotsAppMenu:ImageButton"},
            {"activity_selection_two_flow", "cvFullFlow:CardView cvUnSupportedFlow:CardView btnStartScan:Button btnStartPd:Button ivRxImage:ImageView ivRxImagePd:ImageView tvTerms:TextViewLight ivDotsAppMenu:ImageButton"},
            {"activity_splash", "iv_logo:ImageView iv_ce_md:ImageView pbLoading:ProgressBar"},
            {"icon_text_component", "iv_icon:ImageView tv_msg:TextViewRegular"},
            {"item_result_automation", "cl_result_content:ConstraintLayout iv_copy_session:ImageView iv_status:ImageView tv_errors:TextViewRegular tv_session_id:TextViewRegular tv_station_to_station_spent:TextViewRegular tv_title:TextViewBold"},
            {"melriro_button_with_image_and_text", "ivBorder:ImageView ivImage:ImageView tvButton:TextViewBold"},
            {"melriro_sdk_activity_about", "cl_powered_by:ConstraintLayout iv_ce_md:ImageView iv_ec_rep:ImageView iv_logo:ImageView iv_manufacture:ImageView tv_about_desc:TextViewRegular tv_authorized:TextViewBold tv_authorized_text:TextViewRegular tv_manufacturer:TextViewBold tv_manufacturer_name:TextViewRegular tv_manufacturer_place:TextViewRegular tv_patent_text:TextViewRegular tv_patent_title:TextViewBold tv_powered_by:TextViewRegular tv_privacy:TextViewRegular tv_terms:TextViewRegular tv_udi_di:TextViewBold tv_version:TextViewRegular toolbar:Toolbar"},
            {"melriro_sdk_activity_alert", "iv_alert:ImageView tv_title:TextView tv_message:TextView btn_continue:Button btn_second:TextView ivMenu:ImageButton"},
            {"melriro_sdk_activity_camera", "loading_view menu fragment_container:FrameLayout"},
            {"melriro_sdk_activity_flow_launcher", "fragment_container:FrameLayout menu"},
            {"melriro_sdk_activity_how_can_we_help", "btn_cant_find_qr:Button btn_not_front_computer:Button iv_qr:ImageView menu tv_title:TextViewBold"},
            {"melriro_sdk_activity_interim_result", "l_pd_lenses_result menu tv_sub_title:TextView iv_top_image:ImageView tvDownloadTitle:TextView"},
            {"melriro_sdk_activity_process_has_died_alert", "btn_continue:Button iv_alert:ImageView tv_message:TextViewRegular tv_title:TextViewBold"},
            {"melriro_sdk_activity_result", "iv_banner:ImageView iv_top_image:ImageView l_pd_lenses_result l_pd_result menu tv_disclaimer:TextViewLight tv_main_title:TextViewBold tv_sub_title:TextViewRegular"},
            {"melriro_sdk_activity_tutorial_image", "btn_continue:Button iv_tutorial:GifImageView menu tv_content:TextViewRegular tv_title:TextViewBold"},
            {"melriro_sdk_activity_tutorial_video", "menu vp_player:VideoPlayerView"},
            {"melriro_sdk_bottom_sheet_layout", "btn_continue:Button iv_icon:ImageView pd_layout tv_message:TextViewRegular tv_title:TextViewBold"},
            {"melriro_sdk_camera_calibration", "camera_deviceCalibration_markersRings_1 camera_deviceCalibration_markersRings_2 camera_deviceCalibration_markersRings_3 camera_deviceCalibration_markersRings_4"},
            {"melriro_sdk_camera_distance_view", "camera_distance_actual:TextView camera_distance_expected:TextView tv_actual_distance_mm:TextView tv_delimiter:TextView"},
            {"melriro_sdk_camera_header", "content_pic:GifImageView instruction_text:TextViewRegular"},
            {"melriro_sdk_camera_overlay", "btn_reminder:Button camera_border_focus_indicator:ConstraintLayout camera_border_focus_indicator_text:TextView camera_deviceCalibration_markersRings_root camera_prescription_container camera_scanner_rect:ConstraintLayout distance_view scanner_line:ImageView"},
            {"melriro_sdk_camera_prescription_view", "camera_left_prescription:ConstraintLayout camera_right_prescription:ConstraintLayout cl_left_container:ConstraintLayout cl_right_container:ConstraintLayout prescription_left_axis:TextView prescription_left_cyl:TextView prescription_left_sphere:TextView prescription_right_axis:TextView prescription_right_cyl:TextView prescription_right_sphere:TextView tv_left_axis:TextView tv_left_cyl:TextView tv_left_sph:TextView tv_right_axis:TextView tv_right_cyl:TextView tv_right_sph:TextView"},
            {"melriro_sdk_camera_qr_header", "cl_computer_link:ConstraintLayout content_pic:GifImageView iv_share:ImageView tv_body_part_one:TextViewRegular tv_body_part_two:TextViewRegular tv_computer_link:TextViewRegular tv_qr_link:TextViewBold tv_title:TextViewBold"},
            {"melriro_sdk_device_calibration_marker_ring", "deviceCalibrationMarker_indication deviceCalibrationMarker_ring:ImageView"},
            {"melriro_sdk_download_assets_dialog", "pb_loading:LabeledProgressBar tv_bottom_text:TextViewRegular tv_center_img:ImageView"},
            {"melriro_sdk_fragment_alert", "btn_continue:Button btn_second:TextViewRegular iv_alert:ImageView message_list:LinearLayout tv_message:TextViewRegular tv_title:TextViewBold"},
            {"melriro_sdk_fragment_camera", "camera_overlay camera_preview_container:FrameLayout instructions_container:ConstraintLayout serverFocusPointIndicator camera_focus_indicator_rect cameraCenterIndicator:ImageView cropAreaPointIndicator tiltFramesCountIndicator:TextView focus_distance_value:TextView btn_reminder:Button"},
            {"melriro_sdk_fragment_camera_debug", "cameraCenterIndicator:ImageView camera_focus_indicator_rect cropAreaPointIndicator focus_distance_value:TextView serverFocusPointIndicator tiltFramesCountIndicator:TextView"},
            {"melriro_sdk_fragment_flow_launcher", "btn_continue:Button cl_bottom_container:ConstraintLayout cl_button_container:ConstraintLayout cl_loading:ConstraintLayout cl_use_instruction:ConstraintLayout cs_flow_stages:ConstraintLayout iv_speaker:ImageView l_pairing l_scaling l_scanning l_scanning_light loading_view pb_loading:ProgressBar tv_disclaimer:TextViewLight tv_loading:TextViewItalic tv_main_title:TextViewBold tv_use_instruction:TextViewRegular"},
            {"melriro_sdk_fragment_flow_launcher_stage", "iv_icon:ImageView tv_subtitle:TextViewItalic tv_title:TextViewRegular"},
            {"melriro_sdk_fragment_screen_selector", "desktopButton laptopButton tvNoComp:TextViewLight tvSubTitle:TextViewLight tvTitle:TextViewBold"},
            {"melriro_sdk_half_circle_bg_layout", "v_mask"},
            {"melriro_sdk_lenses_result_container", "tv_axis:TextViewBold tv_cyl:TextViewBold tv_lr_result_title:TextViewRegular tv_sph:TextViewBold"},
            {"melriro_sdk_loading_fragment", "lavLoading:LottieAnimationView pbLoading:LabeledProgressBar tvDownloadTitle:TextViewRegular"},
            {"melriro_sdk_loading_view", "pb_loading:ProgressBar tv_loading_title:TextViewBold"},
            {"melriro_sdk_menu_layout", "ivClose:ImageButton ivInstructionAnimation:LottieAnimationView ivMenu:ImageButton"},
            {"melriro_sdk_pd_lenses_result", "cl_sph_cyl_axis_title:ConstraintLayout l_pd_result l_result_left l_result_right tv_axis_title:TextViewRegular tv_cyl_title:TextViewRegular tv_empty:TextViewRegular tv_sph_title:TextViewRegular"},
            {"melriro_sdk_pd_result_container", "tv_pd:TextViewBold tv_pd_result_title:TextViewRegular"},
            {"melriro_sdk_set_a_reminder_dialog", "rgReminderTime:RadioGroup tv_title:TextViewBold"},
            {"melriro_sdk_view", "fragment_container:FrameLayout"},
            {"melriro_toolbar_layout", "toolbar:Toolbar"},
            {"onboarding_fragment", "tv_title:TextView iv_onboarding_image:ImageView tv_bottom_title:TextView iv_ce_md:ImageView tvTitle tvBottomTitle"},
            {"rate_popup", "ivStarts:ImageView ivLike:ImageView ivUnLike:ImageView"},
            {"video_player_view", "btn_continue:Button cl_button:ConstraintLayout half_circle_bg_layout iv_pause_play:ImageView ll_seek_bar:LinearLayout sb_progress:SeekBar tv_progress_timer:TextViewRegular tv_replay:TextViewRegular tv_skip_title:TextViewRegular vv_page:VideoView"},
    };

    @Test
    public void everyLayoutHoldsTheViewsItsCodeLooksUp() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        Resources res = context.getResources();
        // View classes that are not compiled yet are inflated as plain Views named after them.
        Map<View, String> standIns = new HashMap<>();
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context ctx, AttributeSet attrs) {
                return onCreateView(name, ctx, attrs);
            }

            @Override
            public View onCreateView(String name, Context ctx, AttributeSet attrs) {
                if (!name.contains(".")) return null;
                try {
                    Class.forName(name, false, ctx.getClassLoader());
                    return null;
                } catch (ClassNotFoundException e) {
                    View view = new View(ctx, attrs);
                    standIns.put(view, name);
                    return view;
                }
            }
        });
        // FontsManager looks the fonts up by name
        for (String font : new String[]{"regular", "bold", "italic", "medium", "light"}) {
            assertNotEquals(font, 0, res.getIdentifier("roboto_" + font, "font", context.getPackageName()));
        }
        for (String[] row : LAYOUTS) {
            int layout = res.getIdentifier(row[0], "layout", context.getPackageName());
            assertNotEquals(row[0], 0, layout);
            View root = inflater.inflate(layout, new FrameLayout(context), false);
            for (String entry : row[1].split(" ")) {
                String[] idAndClass = entry.split(":");
                View view = root.findViewById(res.getIdentifier(idAndClass[0], "id", context.getPackageName()));
                assertNotNull(row[0] + " has no " + idAndClass[0], view);
                if (idAndClass.length > 1) {
                    assertTrue(row[0] + ": " + entry, isA(view, idAndClass[1], standIns.get(view)));
                }
            }
        }
    }

    private static boolean isA(View view, String className, String standIn) {
        if (standIn != null) return standIn.endsWith(className);
        for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getSimpleName().endsWith(className)) return true;
        }
        return false;
    }
}
