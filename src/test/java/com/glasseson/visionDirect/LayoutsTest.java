package com.glasseson.visionDirect;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Inflates every layout the code uses the way the code does: through its binding class's inflate() where it has
 * one (com.talrabex.corelib.databinding, named after the layout), whose bind() finds each bound view of its
 * field's class, else by name; then finds each view that a findViewById call looks up, of the class it is cast to.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** The layouts with a binding class (all 40). */
    private static final List<String> BOUND = Arrays.asList((
            "activity_automation_result icon_text_component item_result_automation "
            + "melriro_button_with_image_and_text melriro_sdk_activity_about melriro_sdk_activity_alert "
            + "melriro_sdk_activity_camera melriro_sdk_activity_flow_launcher melriro_sdk_activity_how_can_we_help "
            + "melriro_sdk_activity_interim_result melriro_sdk_activity_process_has_died_alert "
            + "melriro_sdk_activity_result melriro_sdk_activity_tutorial_image melriro_sdk_activity_tutorial_video "
            + "melriro_sdk_bottom_sheet_layout melriro_sdk_camera_calibration melriro_sdk_camera_distance_view "
            + "melriro_sdk_camera_header melriro_sdk_camera_overlay melriro_sdk_camera_prescription_view "
            + "melriro_sdk_camera_qr_header melriro_sdk_device_calibration_marker_ring "
            + "melriro_sdk_download_assets_dialog melriro_sdk_fragment_alert melriro_sdk_fragment_camera "
            + "melriro_sdk_fragment_camera_debug melriro_sdk_fragment_flow_launcher "
            + "melriro_sdk_fragment_flow_launcher_stage melriro_sdk_fragment_screen_selector "
            + "melriro_sdk_half_circle_bg_layout melriro_sdk_lenses_result_container melriro_sdk_loading_fragment "
            + "melriro_sdk_loading_view melriro_sdk_menu_layout melriro_sdk_pd_lenses_result "
            + "melriro_sdk_pd_result_container melriro_sdk_set_a_reminder_dialog melriro_sdk_view "
            + "melriro_toolbar_layout video_player_view").split(" "));

    /** layout, then the views that code finds by id, as "id:Class" (the class's simple name or its end; no class = any View). */
    private static final String[][] FOUND = {
            {"activity_alert_page", "ivAlertIcon:ImageView tvTitle:TextView tvMessage:TextView btnContinue:Button ivDotsAppMenu:ImageButton"},
            {"activity_onboarding", "vpOnboarding:ViewPager2 indicator_01:ImageView indicator_02:ImageView indicator_03:ImageView btnNext:Button btnPrev:Button ivDotsAppMenu:ImageButton"},
            {"activity_result_page", "tvTitle:TextView tvDesc:TextView ivTop:ImageView ivBottom:ImageView activityResult_supportText:TextView ivDotsAppMenu:ImageButton"},
            {"activity_selection_flow", "btnStartScan:Button ivRxImage:ImageView ivRxImagePd:ImageView tvTerms:TextViewLight ivDotsAppMenu:ImageButton"},
            {"activity_selection_three_flow", "btnStartSingleScan:Button btnStartMultiScan:Button btnStartPd:Button ivRxImage:ImageView ivRxImagePd:ImageView tvTerms:TextViewLight ivDotsAppMenu:ImageButton"},
            {"activity_selection_two_flow", "cvFullFlow:CardView cvUnSupportedFlow:CardView btnStartScan:Button btnStartPd:Button ivRxImage:ImageView ivRxImagePd:ImageView tvTerms:TextViewLight ivDotsAppMenu:ImageButton"},
            {"activity_splash", "iv_logo:ImageView iv_ce_md:ImageView pbLoading:ProgressBar"},
            {"melriro_sdk_activity_about", "toolbar:Toolbar"},
            {"melriro_sdk_activity_alert", "iv_alert:ImageView tv_title:TextView tv_message:TextView btn_continue:Button btn_second:TextView ivMenu:ImageButton"},
            {"melriro_sdk_activity_camera", "fragment_container:FrameLayout"},
            {"melriro_sdk_activity_interim_result", "tv_sub_title:TextView iv_top_image:ImageView tvDownloadTitle:TextView"},
            {"melriro_sdk_fragment_camera", "serverFocusPointIndicator camera_focus_indicator_rect cameraCenterIndicator:ImageView cropAreaPointIndicator tiltFramesCountIndicator:TextView focus_distance_value:TextView"},
            {"onboarding_fragment", "tv_title:TextView iv_onboarding_image:ImageView tv_bottom_title:TextView iv_ce_md:ImageView tvTitle tvBottomTitle"},
            {"rate_popup", "ivStarts:ImageView ivLike:ImageView ivUnLike:ImageView"},
    };

    @Test
    public void everyLayoutHoldsTheViewsItsCodeLooksUp() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        Resources res = context.getResources();
        LayoutInflater inflater = LayoutInflater.from(context);
        // FontsManager looks the fonts up by name
        for (String font : new String[]{"regular", "bold", "italic", "medium", "light"}) {
            assertNotEquals(font, 0, res.getIdentifier("roboto_" + font, "font", context.getPackageName()));
        }
        Map<String, String> layouts = new TreeMap<>();
        BOUND.forEach(layout -> layouts.put(layout, ""));
        Arrays.stream(FOUND).forEach(row -> layouts.put(row[0], row[1]));
        for (Map.Entry<String, String> layout : layouts.entrySet()) {
            View root = inflate(inflater, layout.getKey(), new FrameLayout(context));
            for (String entry : layout.getValue().split(" ")) {
                if (entry.isEmpty()) continue;
                String[] idAndClass = entry.split(":");
                View view = root.findViewById(res.getIdentifier(idAndClass[0], "id", context.getPackageName()));
                assertNotNull(layout.getKey() + " has no " + idAndClass[0], view);
                assertTrue(layout.getKey() + ": " + entry, idAndClass.length == 1 || isA(view, idAndClass[1]));
            }
        }
    }

    private static View inflate(LayoutInflater inflater, String layout, ViewGroup parent) throws Exception {
        StringBuilder binding = new StringBuilder("com.talrabex.corelib.databinding.");
        for (String word : layout.split("_")) {
            binding.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        Class<?> type;
        try {
            type = Class.forName(binding.append("Binding").toString());
        } catch (ClassNotFoundException e) {
            assertTrue(layout + " has lost its binding class", !BOUND.contains(layout));
            int id = inflater.getContext().getResources().getIdentifier(layout, "layout", inflater.getContext().getPackageName());
            assertNotEquals(layout, 0, id);
            return inflater.inflate(id, parent, false);
        }
        assertTrue(layout + " has a binding class: list it in BOUND", BOUND.contains(layout));
        try {
            return ((ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, false)).getRoot();
        } catch (InvocationTargetException e) { // bind() names the missing view
            throw new AssertionError(layout + ": " + e.getCause(), e.getCause());
        }
    }

    private static boolean isA(View view, String className) {
        for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getSimpleName().endsWith(className)) return true;
        }
        return false;
    }
}
