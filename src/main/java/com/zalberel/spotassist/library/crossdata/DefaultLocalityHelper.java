/*
 * Supplies English display text for the ILocalityHelper lookup: a fixed table maps resource-style
 * key names to strings, and getLocalString returns the entry for a key. The table is filled once
 * by a static initializer when the class is first loaded and is only read after that. Because the
 * map is static, every instance shares the same table. It covers menus, settings labels, dialogs,
 * purchase and registration prompts, intro slides, pattern labels and forecast labels.
 */
package com.zalberel.spotassist.library.crossdata;

import java.util.HashMap;
import java.util.Map;

/**
 * Needs no locale or context, because all of its text is built in at class load time.
 */
public class DefaultLocalityHelper implements ILocalityHelper {
    /**
     * Static and shared by every instance; the only writes are in the static block below, and JVM
     * class initialisation completes before any caller can reach getLocalString, so later reads
     * from any thread see the full table.
     */
    static private final Map<String, String> stringsMap = new HashMap<String, String>();
    static {
        // Keys must match exactly and are case-sensitive; a key added twice keeps only the last
        // value, because HashMap.put overwrites it.
        stringsMap.put("app_name", "Spot Assist");

        // Stored as a bare address with no mail scheme, so any code that opens a mail composer has
        // to build that itself.
        stringsMap.put("contact_email", "contact@mail.example");

        stringsMap.put("loading_dropzones", "Loading ...");

        stringsMap.put("action_settings", "Settings");
        stringsMap.put("action_layers", "Layers");
        stringsMap.put("action_search", "Search");
        stringsMap.put("action_other", "Other");

        // Preference text mostly comes in title and summary pairs that share a suffix, but not for
        // every suffix; the cutaway entries use an altitude summary and a time title, so looking
        // up the other half of a pair returns null.
        stringsMap.put("pref_summary_api_url", "Url to call weather API");
        stringsMap.put("pref_title_api_url", "API URL");
        stringsMap.put("pref_summary_open_altitude", "Fully Inflated Canopy Altitude");
        stringsMap.put("pref_title_open_altitude", "Open Altitude");
        stringsMap.put("pref_summary_cutaway_altitude", "Cutaway Altitude");
        stringsMap.put("pref_title_cutaway_time", "Cutaway Time");
        stringsMap.put("pref_summary_canopy", "Canopy Type");
        stringsMap.put("pref_title_canopy", "Canopy");
        stringsMap.put("pref_summary_pattern", "Pattern Direction");
        stringsMap.put("pref_title_pattern", "Pattern");
        stringsMap.put("pref_summary_auto_adjust_upwind", "How do you want to pick landing direction when conditions(wind) change");
        stringsMap.put("pref_title_auto_adjust_upwind", "Pick Landing Direction");
        // The title and summary for wind speed hold the same text, so a screen that shows both
        // shows "Speed" twice.
        stringsMap.put("pref_title_wind_speed", "Speed");
        stringsMap.put("pref_summary_wind_speed", "Speed");

        stringsMap.put("display_layers", "Display Layers");
        stringsMap.put("ok", "OK");
        stringsMap.put("cancel", "Cancel");

        stringsMap.put("layer_windaloft", "Winds Aloft");
        stringsMap.put("layer_drift", "Drift");
        stringsMap.put("layer_pattern", "Pattern");
        stringsMap.put("search_hint", "Find Dropzone");

        stringsMap.put("drawer_open", "Open Menu");
        stringsMap.put("drawer_close", "Close Menu");
        stringsMap.put("menuitem_status", "Weather Data Status");
        stringsMap.put("menuitem_add_canopy", "Add Canopy");

        stringsMap.put("version_not_supported", "Version Is Not Supported");
        stringsMap.put("update_message", "Update");

        stringsMap.put("version_expired_title", "Trial Version Is Expired");
        // Embedded \n breaks are part of the value, so the view that shows it must allow more than
        // one line.
        stringsMap.put("version_expired_message", "Thank you for trying out Spot Assist.\nTrial version is expired.\nPlease buy a full version.");
        stringsMap.put("giftcode_activated", "Giftcode is already activated on another device.");
        stringsMap.put("buy_message", "Buy");

        stringsMap.put("edit_dropzone_off", "Edit");
        stringsMap.put("edit_dropzone_on", "Save");

        stringsMap.put("rta_dialog_title", "Rate Us");
        stringsMap.put("rta_dialog_message", "If you enjoy Spot Assist, would you mind taking a moment to rate it? It won\u2019t take more than a minute. Thanks for your support!");
        stringsMap.put("rta_dialog_ok", "Rate It");
        stringsMap.put("rta_dialog_cancel", "Later");
        stringsMap.put("rta_dialog_no", "No, Thanks");

        stringsMap.put("action_glideratio_logs", "Recordings");
        stringsMap.put("action_recording_status", "Status");

        stringsMap.put("dropzones_update_now_button", "Update");
        stringsMap.put("dropzones_update_later_button", "Later");

        stringsMap.put("screenshot_title", "This is how it will look like");
        stringsMap.put("switch_station_title", "Station Switch");

        // The \n splits short menu titles onto two lines; the same pattern is used by the other
        // two-word titles further down.
        stringsMap.put("target_menu_title", "Landing\nTarget");
        // Lookups must use the key exactly as spelled here, "discosure" included; any other
        // spelling returns null.
        stringsMap.put("subscription_discosure_title", "About Subscriptions");
        // Begins with an empty string so each bullet can sit on its own source line. The whole
        // expression is a compile-time constant, and the \n\n after each bullet leaves a blank
        // line between items when shown.
        stringsMap.put("subscription_discosure_text", "" +
                "* Subscription length is one month\n\n" +
                "* Payment will be charged to iTunes Account at confirmation of purchase\n\n" +
                "* Subscription automatically renews unless auto-renew is turned off at least 24-hours before the end of the current period\n\n" +
                "* Account will be charged for renewal within 24-hours prior to the end of the current period\n\n" +
                "* Cost of renewal is the same every month\n\n" +
                "* You can manage subscription and turn off auto-renewal by going to your Account Settings after purchase\n\n" +
                "* Please find links to Privacy Policy and Terms of Use in About screen");
        stringsMap.put("switch_station_message", "You are switching to another weather station.");
        stringsMap.put("switch_station_ok", "Switch");

        // Both the title and the message contain the literal word ACTION. Nothing in this class
        // replaces it, so any substitution, for example with a delete verb, happens in the caller
        // after lookup.
        stringsMap.put("delete_dropzone_title", "ACTION Dropzone");
        stringsMap.put("delete_dropzone_message", "Are you sure you want to ACTION this dropzone?");

        stringsMap.put("register_option_title", "Please register");
        stringsMap.put("register_option_text", "Do you want to register, so we could save your products and subscriptions?");
        stringsMap.put("registered_offer_title", "You are a registered user");
        stringsMap.put("registered_offer_enjoy_trial", "As a registered user, please enjoy One Week All features trial");
        stringsMap.put("wind_changed_title", "Wind has changed");
        // A multi-line message whose numbered choices are plain text lines, not separate values;
        // the caller shows it as one block.
        stringsMap.put("wind_changed_message", "" +
                "You adjusted your landing direction, but wind has changed.\n" +
                "How do you want to pick the landing direction for this dropzone?\n" +
                "1. Adjust upwind - this is good for big square dropzones\n" +
                "2. Keep it as a default for this dropzone - this is the best for small narrow landing fields\n" +
                "You can always change it later in Settings");

        stringsMap.put("register_option_thank_you_title", "Thank You for registering");
        stringsMap.put("register_option_trial_title", "Register for One Week All features trial");
        stringsMap.put("new_target_title", "Draw\nTarget");
        stringsMap.put("edit_target_title", "Target\nDetails");
        stringsMap.put("direction_menu_title", "Landing\nDirection");
        stringsMap.put("make_corridor_title", "Make\nCorridor");
        stringsMap.put("reset_corridor_title", "Remove\nCorridor");
        stringsMap.put("pick_direction_title", "Pick\nDirection");
        stringsMap.put("lock_pattern_title", "Corridor Pattern Side");
        stringsMap.put("lock_pattern_message", "" +
                "Do you want to keep the pattern always to one side of the dropzone?\n" +
                "If yes - the pattern will switch from Left to Right automatically to stay on this side.");

        stringsMap.put("register_label_title", "Register your app.");
        stringsMap.put("purchase_options_title", "Your purchase options");
        stringsMap.put("dropzones_outdated_title", "Dropzones Update");
        stringsMap.put("dropzones_outdated_message", "" +
                "Spot Assist has a world-wide dropzones database. You can also update them from Settings.\n\n" +
                "Do you want to update now?");

        // Both values end in ": " so a price string can be added directly after them. The text in
        // each value is what gets shown, whatever the key name says.
        stringsMap.put("purchase_options_month", "Buy This Feature For Life : ");
        stringsMap.put("purchase_options_life", "Buy All Features For One Month : ");

        stringsMap.put("big_picture_notification_title", "New feature for your dropzone");
        stringsMap.put("big_picture_notification_description", "Your Dropzone can be displayed on the TV screen.");
        stringsMap.put("big_picture_notification_question", "Do you want to see how to use Spot Assist for entire dropzone?");

        stringsMap.put("product_ad_forecast_product_text", "See clouds altitudes");
        stringsMap.put("product_ad_forecast_snippet", "Use forecast to plan safe jumping");

        stringsMap.put("no_target_warning", "Please select your target.");
        // Each line starts with a space, and the spacing is kept exactly as written when the text
        // is displayed.
        stringsMap.put("pattern_warning", " Unable to calculate pattern.\n Wind speed is close to canopy speed.\n Selected canopy might fly backwards.");

        stringsMap.put("about_read_blog", "Read Explanatory Articles");
        stringsMap.put("about_watch_tutorials", "Watch Video Tutorials");
        stringsMap.put("about_like_facebook", "Like Us on Facebook");
        stringsMap.put("about_play_rate", "Rate Us on Google Play");
        stringsMap.put("about_email_us", "Email Us");
        stringsMap.put("tour_slide1_title", "Exit Area Feature");
        stringsMap.put("tour_slide1_description", "" +
                "Best exit area, based on current wind and selected canopy.\n\n" +
                "You will be surprised, but best place to exit is not always over the dropzone.");

        stringsMap.put("tour_slide2_title", "Pattern Feature");
        stringsMap.put("tour_slide2_description", "" +
                "Optimal pattern, based on current wind and selected canopy.\n\n" +
                "Plan it on the ground, execute it in the sky.");

        stringsMap.put("tour_slide3_title", "Forecast Feature");
        stringsMap.put("tour_slide3_description", "" +
                "Detailed Forecast. Keeping an eye on wind gusts. Clouds at all altitudes.\n\n" +
                "Sometimes forecast says there are clouds, but what if there is a hole?");

        stringsMap.put("tour_slide4_title", "Cutaway Finder Feature");
        stringsMap.put("tour_slide4_description", "" +
                "Cutaway Canopy Locator is based on the winds on the cutaway day.\n\n" +
                "Without You around the canopy is just a piece of fabric. The only thing to know is where does it drift.");

        stringsMap.put("tour_slide5_title", "Stay up to date");
        stringsMap.put("tour_slide5_description", "" +
                "Restore previous purchases, register, learn more any time in About screen.");

        stringsMap.put("corridor_slide1_title", "All dropzones are different");
        stringsMap.put("corridor_slide1_description", "" +
                "Narrow dropzones have a general landing direction, even if it makes a crosswind landing.\n\n" +
                "Big and square dropzones have enough space to choose any landing  direction to land upwind.");

        stringsMap.put("corridor_slide2_title", "Set up dropzone landing corridor");
        stringsMap.put("corridor_slide2_description", "" +
                "If dropzone has a general landing direction, Spot Assist will adjust pattern according to it.\n\n" +
                "You can also set it yourself, and we will make sure it becomes known to everybody.");

        stringsMap.put("corridor_slide3_title", "Use Settings");
        stringsMap.put("corridor_slide3_description", "" +
                "You can always change the way Spot Assist picks landing pattern direction.");

        stringsMap.put("crowd_slide1_title", "Adjust Your dropzone landing target");
        stringsMap.put("crowd_slide1_description", "" +
                "You can move the target to be at the right place.\n\n" +
                "Press the target icon, hold and drag.");

        stringsMap.put("crowd_slide2_title", "Share Your targets");
        // The space before the comma is only source formatting and does not change the key.
        stringsMap.put("crowd_slide2_description" , "" +
                "You can be a part of crowd sourcing the most complete world dropzones database.\n\n" +
                "Please register and we will include your dropzone too. You can also register later from About menu.");

        stringsMap.put("register_option_enjoy_trial", "Enjoy One Week All features trial");
        // Ends with "on " so that an expiry date string can be added straight after it.
        stringsMap.put("register_option_used_trial", "Your trial expired on ");
        stringsMap.put("product_buy_action_text", "Buy");
        stringsMap.put("product_ad_exit_product_text", "See the best spot to exit");
        stringsMap.put("product_ad_exit_snippet", "Use weather data to calculate exit area");
        stringsMap.put("product_ad_canopy_product_text", "See perfect landing pattern");
        stringsMap.put("product_ad_canopy_snippet", "Use weather data to visualize landing");
        stringsMap.put("pref_summary_speed_units", "Pick Speed Units");
        stringsMap.put("pref_title_speed_units", "Speed Units");
        stringsMap.put("pref_summary_distance_units", "Pick Distance Units");
        stringsMap.put("pref_title_distance_units", "Distance Units");
        stringsMap.put("pref_summary_altitude_units", "Pick Altitude Units");
        stringsMap.put("pref_title_altitude_units", "Altitude Units");
        stringsMap.put("pref_summary_temperature_units", "Pick Temperature Units");
        stringsMap.put("pref_title_temperature_units", "Temperature Units");
        stringsMap.put("pref_summary_time_units", "Pick Time Units");
        stringsMap.put("pref_title_time_units", "Time Units");
        stringsMap.put("register_button_title", "Register");
        stringsMap.put("rate_app_title", "Rate Spot Assist");
        stringsMap.put("no_data_warning", "No Weather data available. Please check your connection.");
        stringsMap.put("billing_error_title", "Purchases Unavailable");
        stringsMap.put("billing_error_message", "In-app purchases cannot be made right now. Please check that Google Play is installed and signed in, then try again.");

        // Display names for the three canopy levels; code that looks them up must use these three
        // keys.
        stringsMap.put("canopy_student", "Student");
        stringsMap.put("canopy_sport", "Sport");
        stringsMap.put("canopy_pro", "Pro");

        stringsMap.put("open_by", "Open By");

        // One label per landing pattern strategy choice, from letting the weather decide to
        // keeping a fixed side or a fixed turn direction.
        stringsMap.put("pattern_no_strategy", "Based on Weather");
        stringsMap.put("pattern_stay_north", "Stay on the North Side");
        stringsMap.put("pattern_stay_south", "Stay on the South Side");
        stringsMap.put("pattern_stay_east", "Stay on the East Side");
        stringsMap.put("pattern_stay_west", "Stay on the West Side");
        stringsMap.put("pattern_always_left", "Always Left Pattern");
        stringsMap.put("pattern_always_right", "Always Right Pattern");

        // Labels for the pattern legs, given in pairs of a turn point and the leg that follows it;
        // the final leg uses the key final_l.
        stringsMap.put("base_to_final", "Base To Final");
        stringsMap.put("final_l", "Final");

        stringsMap.put("downwind_to_base", "Downwind To Base");
        stringsMap.put("base", "Base");

        stringsMap.put("start_downwind", "Start Downwind");
        stringsMap.put("downwind", "Downwind");

        // Forecast row labels use \n to stack words vertically; the trailing \n on the wind and
        // temperature labels adds an empty last line, which the layout has to allow for.
        stringsMap.put("surface_wind_forecast_label", "Surface\nWind\nGust\n");
        stringsMap.put("surface_conditions_forecast_label", "Surface\nconditions");
        stringsMap.put("surface_temp_forecast_label", "Surface\nTemp\n");

        stringsMap.put("surface_temp_chart_label", "Temperature");
        // The key says latitude, but its value is the altitude axis label, so callers must ask for
        // this exact key to get it.
        stringsMap.put("surface_latitude_chart_label", "Altitude");
    }

    /**
     * Returns null for any key not in the table, so callers that show the result must handle a
     * missing entry themselves.
     */
    @Override
    public String getLocalString(String name) {
        return stringsMap.get(name);
    }
}
