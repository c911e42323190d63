/*
 * Holds static tables of style tokens (font sizes, colors, corner radii, margins and paddings, all
 * kept as strings) and answers lookups from whichever table the current branch picks. selectBranch
 * turns a business key into one of three branches and stores it in the shared static
 * currentBranch. getToken then reads that field to choose mainTokens, buyTokens or noneTokens.
 * Because the branch is process-wide state, each getToken result depends on the last selectBranch
 * call made anywhere, and until the first call the branch is main. Both methods first offer the
 * call to an ISurgeon dispatcher and skip their own logic when it accepts.
 */
package mivevan.android.uikit.style;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class fd_dx {
    /**
     * Dispatcher checked at the start of both public methods: id "1" stands for getToken and id
     * "2" for selectBranch, each passing its single argument in an Object array.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Public and writable, so callers can bypass selectBranch; if it is set to null, getToken
     * returns null for every word.
     */
    public static PARSE_FD_BRANCH currentBranch;
    /**
     * Exact-match keys that select the buy branch; if this field is set to null, selectBranch
     * falls back to main for any key.
     */
    public static List<String> branchKeywords;

    /**
     * Token name to raw string value; getToken returns the text unparsed, so callers must turn
     * "24" or "#ff0f131a" into a number or color themselves.
     */
    public static Map<String, String> mainTokens;
    public static Map<String, String> buyTokens;
    // Left empty: lookups on the "none" branch always yield null.
    public static Map<String, String> noneTokens;

    static {
        // Starts every process on main, so getToken serves mainTokens even if selectBranch is
        // never called.
        currentBranch = PARSE_FD_BRANCH.main;
        branchKeywords = Arrays.asList("hotel", "trip", "flight", "iflight", "INTER", "DOMESTIC");
        // The maps are created before any put below, since the puts would fail on a null field.
        mainTokens = new HashMap<>();
        buyTokens = new HashMap<>();
        noneTokens = new HashMap<>();
        mainTokens.put("font_size_large_title", "24");
        mainTokens.put("font_size_middle_title", "18");
        mainTokens.put("font_size_sub_title", "15");
        mainTokens.put("font_size_text_1", "14");
        mainTokens.put("font_size_text_2", "13");
        mainTokens.put("font_size_text_3", "12");
        mainTokens.put("font_size_text_4", "10");
        mainTokens.put("color_darkgray", "#ff0f131a");
        mainTokens.put("color_midgray", "#ff5c5f66");
        mainTokens.put("color_lightgray", "#ff919499");
        mainTokens.put("color_auxiliary", "#ffd2d4d9");
        mainTokens.put("color_bg", "#fff2f3f5");
        mainTokens.put("color_label", "#fff7f8fa");
        mainTokens.put("color_white", "#ffffffff");
        mainTokens.put("color_highlight", "#ff149aa8");
        mainTokens.put("color_brand_1", "#ffffe033");
        mainTokens.put("color_brand_2", "#ffffe866");
        mainTokens.put("color_brand_3", "#fffff099");
        mainTokens.put("color_brand_4", "#fffff7cc");
        mainTokens.put("color_book_1", "#ffff8c1a");
        mainTokens.put("color_book_2", "#ffffa54d");
        mainTokens.put("color_book_3", "#ffffbf80");
        mainTokens.put("color_book_4", "#ffffe5cc");
        mainTokens.put("color_pay_1", "#ffff5533");
        mainTokens.put("color_pay_2", "#ffff8066");
        mainTokens.put("color_pay_3", "#ffffaa99");
        mainTokens.put("color_pay_4", "#ffffdfd9");
        mainTokens.put("color_warning_1", "#ffff3333");
        mainTokens.put("color_warning_2", "#ffff6666");
        mainTokens.put("color_warning_3", "#ffff9999");
        mainTokens.put("color_warning_4", "#ffffd9d9");
        mainTokens.put("color_indigo_1", "#ff6666ff");
        mainTokens.put("color_indigo_2", "#ff9999ff");
        mainTokens.put("color_indigo_3", "#ffccccff");
        mainTokens.put("color_indigo_4", "#ffebebff");
        mainTokens.put("color_blue_1", "#ff4da6ff");
        mainTokens.put("color_blue_2", "#ff80bfff");
        mainTokens.put("color_blue_3", "#ffb3d8ff");
        mainTokens.put("color_blue_4", "#ffe6f2ff");
        mainTokens.put("color_green_1", "#ff47b359");
        mainTokens.put("color_green_2", "#ff7acc88");
        mainTokens.put("color_green_3", "#ffb8e6bf");
        mainTokens.put("color_green_4", "#ffdaf2de");
        mainTokens.put("color_brand_5", "#fffffceb");
        mainTokens.put("color_book_5", "#fffff5eb");
        mainTokens.put("color_pay_5", "#fffff2f0");
        mainTokens.put("color_warning_5", "#fffff0f0");
        mainTokens.put("color_indigo_5", "#fff5f5ff");
        mainTokens.put("color_blue_5", "#fff2f8ff");
        mainTokens.put("color_green_5", "#fff2fff4");
        mainTokens.put("color_secondary", "#ff6666ff");
        mainTokens.put("color_assure_dark", "#ff805540");
        mainTokens.put("color_assure_mid", "#ffefd0a4");
        mainTokens.put("color_assure_light", "#fffef5ec");
        mainTokens.put("corner_small", "6");
        mainTokens.put("corner_large", "12");
        mainTokens.put("margin_horizontal_large", "15");
        mainTokens.put("margin_horizontal_small", "9");
        mainTokens.put("margin_vertical_large", "15");
        mainTokens.put("margin_vertical_mid", "12");
        mainTokens.put("margin_vertical_small", "9");
        mainTokens.put("padding_horizontal_mid", "12");
        // buyTokens is filled with the same keys and values as mainTokens, so the main and buy
        // branches resolve each word to the same string.
        buyTokens.put("font_size_large_title", "24");
        buyTokens.put("font_size_middle_title", "18");
        buyTokens.put("font_size_sub_title", "15");
        buyTokens.put("font_size_text_1", "14");
        buyTokens.put("font_size_text_2", "13");
        buyTokens.put("font_size_text_3", "12");
        buyTokens.put("font_size_text_4", "10");
        buyTokens.put("color_darkgray", "#ff0f131a");
        buyTokens.put("color_midgray", "#ff5c5f66");
        buyTokens.put("color_lightgray", "#ff919499");
        buyTokens.put("color_auxiliary", "#ffd2d4d9");
        buyTokens.put("color_bg", "#fff2f3f5");
        buyTokens.put("color_label", "#fff7f8fa");
        buyTokens.put("color_white", "#ffffffff");
        buyTokens.put("color_highlight", "#ff149aa8");
        buyTokens.put("color_brand_1", "#ffffe033");
        buyTokens.put("color_brand_2", "#ffffe866");
        buyTokens.put("color_brand_3", "#fffff099");
        buyTokens.put("color_brand_4", "#fffff7cc");
        buyTokens.put("color_book_1", "#ffff8c1a");
        buyTokens.put("color_book_2", "#ffffa54d");
        buyTokens.put("color_book_3", "#ffffbf80");
        buyTokens.put("color_book_4", "#ffffe5cc");
        buyTokens.put("color_pay_1", "#ffff5533");
        buyTokens.put("color_pay_2", "#ffff8066");
        buyTokens.put("color_pay_3", "#ffffaa99");
        buyTokens.put("color_pay_4", "#ffffdfd9");
        buyTokens.put("color_warning_1", "#ffff3333");
        buyTokens.put("color_warning_2", "#ffff6666");
        buyTokens.put("color_warning_3", "#ffff9999");
        buyTokens.put("color_warning_4", "#ffffd9d9");
        buyTokens.put("color_indigo_1", "#ff6666ff");
        buyTokens.put("color_indigo_2", "#ff9999ff");
        buyTokens.put("color_indigo_3", "#ffccccff");
        buyTokens.put("color_indigo_4", "#ffebebff");
        buyTokens.put("color_blue_1", "#ff4da6ff");
        buyTokens.put("color_blue_2", "#ff80bfff");
        buyTokens.put("color_blue_3", "#ffb3d8ff");
        buyTokens.put("color_blue_4", "#ffe6f2ff");
        buyTokens.put("color_green_1", "#ff47b359");
        buyTokens.put("color_green_2", "#ff7acc88");
        buyTokens.put("color_green_3", "#ffb8e6bf");
        buyTokens.put("color_green_4", "#ffdaf2de");
        buyTokens.put("color_brand_5", "#fffffceb");
        buyTokens.put("color_book_5", "#fffff5eb");
        buyTokens.put("color_pay_5", "#fffff2f0");
        buyTokens.put("color_warning_5", "#fffff0f0");
        buyTokens.put("color_indigo_5", "#fff5f5ff");
        buyTokens.put("color_blue_5", "#fff2f8ff");
        buyTokens.put("color_green_5", "#fff2fff4");
        buyTokens.put("color_secondary", "#ff6666ff");
        buyTokens.put("color_assure_dark", "#ff805540");
        buyTokens.put("color_assure_mid", "#ffefd0a4");
        buyTokens.put("color_assure_light", "#fffef5ec");
        buyTokens.put("corner_small", "6");
        buyTokens.put("corner_large", "12");
        buyTokens.put("margin_horizontal_large", "15");
        buyTokens.put("margin_horizontal_small", "9");
        buyTokens.put("margin_vertical_large", "15");
        buyTokens.put("margin_vertical_mid", "12");
        buyTokens.put("margin_vertical_small", "9");
        buyTokens.put("padding_horizontal_mid", "12");
    }

    /**
     * Sets the global branch from a key; the value lasts until the next call and affects every
     * later getToken caller, not just this one.
     */
    public static void selectBranch(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{key});
            return;
        }
        // A null or empty key counts as no business context: TextUtils.isEmpty(null) is true, so
        // selectBranch(null) gives main.
        if (branchKeywords == null || TextUtils.isEmpty(key)) {
            currentBranch = PARSE_FD_BRANCH.main;
        } else if (branchKeywords.contains(key)) {
            currentBranch = PARSE_FD_BRANCH.buy;
        } else {
            // Any non-empty key not in the list lands here, for example "train", and all lookups
            // then return null because noneTokens is left empty.
            currentBranch = PARSE_FD_BRANCH.none;
        }
    }

    /** The name some callers use for selectBranch. */
    public static void a(String key) {
        selectBranch(key);
    }

    /**
     * Resolves a token name against the table of the current branch, returning null when the
     * branch is null, the table is null, or the word is absent.
     */
    public static String getToken(String word) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{word});
        }
        // Reads the shared field once into a local, so the switch below works on one value even if
        // currentBranch is reassigned in the meantime.
        PARSE_FD_BRANCH branch = currentBranch;
        if (branch == null) {
            return null;
        }

        // The switch matches on the constant's name string, so renaming an enum constant would
        // silently send it to default instead of failing to compile.
        switch (branch.name()) {
            case "main":
                try {
                    // containsKey comes before get so that a missing word returns null; a null
                    // word is accepted by HashMap and just finds no entry.
                    if (mainTokens != null && mainTokens.containsKey(word)) {
                        return mainTokens.get(word);
                    }
                } catch (Exception e) {
                    Log.e("fd_dx", e.toString());
                }
                return null;
            case "buy":
                try {
                    if (buyTokens != null && buyTokens.containsKey(word)) {
                        return buyTokens.get(word);
                    }
                } catch (Exception e) {
                    Log.e("fd_dx", e.toString());
                }
                return null;
            case "none":
                try {
                    if (noneTokens != null && noneTokens.containsKey(word)) {
                        return noneTokens.get(word);
                    }
                } catch (Exception e) {
                    Log.e("fd_dx", e.toString());
                }
                return null;
            // Each of the three constants has its own case, so this path returns null only for a
            // name not listed above.
            default:
                return null;
        }
    }

    /**
     * getToken matches these constants by name() text, so the spellings main, buy and none must
     * stay in step with its case labels.
     */
    public enum PARSE_FD_BRANCH {
        main, buy, none;
    }
}
