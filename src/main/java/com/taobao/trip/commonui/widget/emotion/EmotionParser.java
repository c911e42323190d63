package com.taobao.trip.commonui.widget.emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.zenvelix.fast.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emotions a text can hold as bracketed keys such as "[微笑]": parser shows each known key
 * of a text as its image, linkEmotionForEditText does so for a key just typed into an EditText.
 */
public class EmotionParser {

    private static final Pattern KEY = Pattern.compile("\\[[^\\[\\]]+\\]");

    public enum EmotionIdentifier {
        SMILE("[微笑]", R.drawable.emotion_smile),
        LAUGH("[大笑]", R.drawable.emotion_laugh),
        CRY("[流泪]", R.drawable.emotion_cry),
        ANGRY("[生气]", R.drawable.emotion_angry),
        SURPRISE("[惊讶]", R.drawable.emotion_surprise),
        LOVE("[爱心]", R.drawable.emotion_love),
        LIKE("[赞]", R.drawable.emotion_like),
        BYE("[再见]", R.drawable.emotion_bye);

        private final String key;
        private final int resid;

        EmotionIdentifier(String key, int resid) {
            this.key = key;
            this.resid = resid;
        }

        public String key() {
            return key;
        }

        public int resid() {
            return resid;
        }

        /** The emotions the panel offers, in its order. */
        public static EmotionIdentifier[] visibleValues() {
            return values();
        }

        /** The emotion of that key, or null. */
        public static EmotionIdentifier fromKey(String key) {
            for (EmotionIdentifier identifier : values()) {
                if (identifier.key.equals(key)) {
                    return identifier;
                }
            }
            return null;
        }
    }

    public static boolean isEmotionIdentifier(String text) {
        return EmotionIdentifier.fromKey(text) != null;
    }

    /** The text with each known emotion key shown as its image, sized to the text. */
    public static CharSequence parser(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        int size = (int) (18 * context.getResources().getDisplayMetrics().scaledDensity);
        Matcher matcher = KEY.matcher(text);
        while (matcher.find()) {
            setImage(context, spannable, matcher.group(), matcher.start(), matcher.end(), size);
        }
        return spannable;
    }

    /** Shows the key that now stands between start and end of the edit text as its image. */
    public static void linkEmotionForEditText(Context context, EditText editText, String key, int start, int end) {
        Editable editable = editText.getEditableText();
        if (editable == null || start < 0 || end > editable.length()) {
            return;
        }
        setImage(context, editable, key, start, end, (int) editText.getTextSize());
    }

    private static void setImage(Context context, Spannable text, String key, int start, int end, int size) {
        EmotionIdentifier identifier = EmotionIdentifier.fromKey(key);
        if (identifier == null) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(context, identifier.resid());
        if (drawable == null) {
            return;
        }
        drawable.setBounds(0, 0, size, size);
        text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
