/*
 * Builds the center title of the navigation bar from one inflated layout. The layout holds a
 * subtitle view and three title holders: plain text, image and trip, each inflated lazily from its
 * own ViewStub. The text, image and subtitle setters choose a title type through setTitleType,
 * which shows one holder and hides the rest. Colors are stored per part and applied in
 * applyRangeOffset from the current scroll offset, theme color and inherited flags. updateTheme
 * and the color setters call onRangeChange with the current offset so the colors are redone.
 */
package mivevan.android.navbar.impl.components.title;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.zenvelix.fast.R;
import com.google.auto.service.AutoService;

import mivevan.android.navbar.components.BaseCenterComponent;
import mivevan.android.navbar.components.IZenvelixTitleComponent;
import mivevan.android.navbar.thememanager.IZenvelixTheme;
import mivevan.android.navbar.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航栏的中间标题部分
 */
public class ZenvelixTitleComponent extends BaseCenterComponent implements IZenvelixTitleComponent {

    /**
     * Doubles as the "no theme color" marker in computeTextColor.
     */
    @ColorInt
    private static final int defaultTextColor = Color.parseColor("#333333");

    protected final Context context;
    private View view;
    private TextView subTitleView;

    private TitleNormalTypeHolder normalHolder;
    private TitleImageTypeHolder imageHolder;
    private TitleTripTypeHolder tripHolder;

    private List<AbstractTitleHolder> holders;
    @ColorInt
    private int themeColor = defaultTextColor;
    @ColorInt
    private int normalTitleColor = defaultTextColor;
    @ColorInt
    private int subTitleColor = defaultTextColor;
    @ColorInt
    private int leftIconColor = defaultTextColor;
    @ColorInt
    private int rightIconColor = defaultTextColor;
    @ColorInt
    private int tripTitleColor = defaultTextColor;

    /**
     * Title type: 1 is image, 2 is trip, any other value is plain text. It starts at -1, so the
     * first setter that picks a type always applies it.
     */
    private int titleType = -1;
    /**
     * Set only from a dark theme with a text color, and passed to the image handler.
     */
    private boolean whiteIcon = false;
    private boolean layoutAlwaysShow = true;
    
    public ZenvelixTitleComponent(Context context) {
        holders = new ArrayList<>(3);
        this.context = context;
        this.view = View.inflate(context, R.layout.navbar_component_title_layout, null);
        this.subTitleView = view.findViewById(R.id.mivevan_titlebar_component_sub_title);
        this.normalHolder = new TitleNormalTypeHolder(view.findViewById(R.id.mivevan_titlebar_component_title_normal_layout));
        this.holders.add(normalHolder);

        this.imageHolder = new TitleImageTypeHolder(view.findViewById(R.id.mivevan_titlebar_component_title_image_layout));
        this.holders.add(imageHolder);

        this.tripHolder = new TitleTripTypeHolder(view.findViewById(R.id.mivevan_titlebar_component_title_trip_layout));
        this.holders.add(tripHolder);
    }

    /**
     * Runs the visibility switch and recolor only when the type actually changes, so repeated
     * setters don't reshow holders. Showing a holder inflates it; hiding one that was never shown
     * does nothing.
     */
    private void setTitleType(int type) {
        if (this.titleType != type) {
            this.titleType = type;
            if (this.titleType == 1) {
                imageHolder.show();
                normalHolder.hide();
                tripHolder.hide();
                // Image titles hide the subtitle; the text and trip branches leave its visibility
                // to updateTextView.
                subTitleView.setVisibility(View.GONE);
            } else if (titleType == 2) {
                tripHolder.show();
                normalHolder.hide();
                imageHolder.hide();
            } else {
                normalHolder.show();
                imageHolder.hide();
                tripHolder.hide();
            }
            onRangeChange(getCurOffset());
        }
    }

    /**
     * Like the text button's logic, but the caller passes the fallback color for one part. If the
     * theme is disabled at offset start, the start is that part's own color. Otherwise it is WHITE
     * under force-white, or else the end color. Example: no theme color, not disabled, no
     * force-white gives start = end = defaultColor, with no blending.
     */
    private int computeTextColor(@ColorInt int defaultColor, float offset) {
        int endColor = themeColor;
        if (endColor == defaultTextColor) {
            endColor = isDisableThemeWhenOffsetStart() ? defaultTextColor : defaultColor;
        }
        int startColor = defaultColor;
        if (!isDisableThemeWhenOffsetStart()) {
            startColor = isEnableForceWhiteText() ? Color.WHITE : endColor;
        }
        // On a transparent bar, blend from the start color towards the theme color by the offset
        return startColor != endColor && isTitleBarBgTransparent() ? ColorUtil.blend(startColor, endColor, offset) : endColor;
    }

    private void applyTextColor(TextView textView, @ColorInt int defaultColor, float offset) {
        textView.setTextColor(computeTextColor(defaultColor, offset));
    }

    /**
     * Empty or null text hides the view. The outer layout's visibility is then checked again,
     * because it depends on the title text.
     */
    private void updateTextView(TextView textView, CharSequence text, @ColorInt int defaultColor) {
        applyTextColor(textView, defaultColor, getCurOffset());
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
        updateLayoutVisibility();
    }

    /**
     * Whether the title area shows while it has no title text; when not, a text title that is
     * empty hides the whole area. Image and trip titles always show.
     */
    @Override
    public ZenvelixTitleComponent setLayoutAlwaysShow(boolean alwaysShow) {
        this.layoutAlwaysShow = alwaysShow;
        updateLayoutVisibility();
        return this;
    }

    /**
     * Types -1 and 0 both count as text titles here, and reading the title view inflates the
     * normal holder even when another type is showing.
     */
    private void updateLayoutVisibility() {
        boolean emptyText = titleType != 1 && titleType != 2
                && TextUtils.isEmpty(normalHolder.getTitleView().getText());
        view.setVisibility(!layoutAlwaysShow && emptyText ? View.GONE : View.VISIBLE);
    }

    @Override
    public IZenvelixTitleComponent setTitleColor(int color) {
        if (this.subTitleColor != color) {
            this.subTitleColor = color;
            onRangeChange(getCurOffset());
        }
        return this;
    }

    @Override
    public CharSequence getSubTitleText() {
        return this.subTitleView.getText();
    }

    @Override
    public CharSequence getTitleText() {
        // Returns null for image and trip titles and before any type is set (-1).
        return titleType == 0 ? normalHolder.getTitleView().getText() : null;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public IZenvelixTitleComponent setImageTitleResources(@DrawableRes int normalResId, @DrawableRes int whiteResId) {
        setTitleType(1);
        imageHolder.getImageHandler().setImageResIds(normalResId, whiteResId);
        return this;
    }

    @Override
    public ZenvelixTitleComponent setSubTitleText(String text) {
        // Keeps a trip or text type, but an image title switches to text, since image titles hide
        // the subtitle.
        setTitleType(this.titleType != 1 ? this.titleType : 0);
        if (!TextUtils.isEmpty(text)) {
            // A subtitle makes the main title smaller (15dip, against 18dip without one).
            setTitleTextSize(15f);
        } else {
            setTitleTextSize(18f);
        }
        updateTextView(subTitleView, text, subTitleColor);
        return this;
    }

    @Override
    public IZenvelixTitleComponent setImageTitleDrawables(Drawable normalDrawable, Drawable whiteDrawable) {
        setTitleType(1);
        imageHolder.getImageHandler().setImageDrawables(normalDrawable, whiteDrawable);
        return this;
    }

    @Override
    public IZenvelixTitleComponent setSubTitleColor(int color) {
        if (this.normalTitleColor != color) {
            this.normalTitleColor = color;
            applyRangeOffset(getCurOffset());
        }
        return this;
    }

    @Override
    protected final void applyRangeOffset(float offset) {
        AbstractTitleHolder holder;
        if (this.titleType == 1) {
            holder = imageHolder;
            // The image handler gets 0 unless force-white is on; then it gets 1 minus the offset.
            // For example, offset 0.25 gives 0.75.
            float imageOffset = isEnableForceWhiteText() ? 1 - offset : 0;
            imageHolder.getImageHandler().applyOffset(imageOffset, whiteIcon);
        }  else if (this.titleType == 2) {
            holder = tripHolder;
            // Trip side texts share the normal title color; the center uses its own trip color.
            int color = computeTextColor(normalTitleColor, offset);
            tripHolder.getLeftView().setTextColor(color);
            tripHolder.getRightView().setTextColor(color);
            applyTextColor(tripHolder.getCenterView(), tripTitleColor, offset);
            applyTextColor(subTitleView, subTitleColor, offset);
        }  else {
            holder = normalHolder;
            applyTextColor(normalHolder.getTitleView(), normalTitleColor, offset);
            applyTextColor(subTitleView, subTitleColor, offset);
        }
        // Every type colors its holder's left and right icons, which are shared by all holders.
        applyTextColor(holder.getLeftIcon(), leftIconColor, offset);
        applyTextColor(holder.getRightIcon(), rightIconColor, offset);
    }

    @Override
    public void setDisableThemeWhenOffsetStart(boolean disable) {
        super.setDisableThemeWhenOffsetStart(disable);
        normalHolder.setDisableTheme(disable);
        imageHolder.setDisableTheme(disable);
        tripHolder.setDisableTheme(disable);
    }

    @Override
    public void setEnableForceWhiteText(boolean disable) {
        super.setEnableForceWhiteText(disable);
        onRangeChange(getCurOffset());
    }

    @Override
    public IZenvelixTitleComponent setImageTitleBitmap(Bitmap normalBitmap, Bitmap whiteBitmap) {
        setTitleType(1);
        imageHolder.getImageHandler().setImageBitmaps(normalBitmap, whiteBitmap);
        return this;
    }

    @Override
    public IZenvelixTitleComponent setImageTitleUrl(String normalUrl, String whiteUrl) {
        setTitleType(1);
        imageHolder.getImageHandler().setImageUrls(normalUrl, whiteUrl);
        return this;
    }

    @Override
    public ZenvelixTitleComponent setTitleText(String text) {
        setTitleType(0);
        updateTextView(normalHolder.getTitleView(), text, normalTitleColor);
        return this;
    }

    @Override
    public void updateTheme(IZenvelixTheme theme) {
        int themeColor = ZenvelixTitleComponent.defaultTextColor;
        boolean whiteIcon = false;
        // whiteIcon is taken from the theme only together with a usable dark theme text color; any
        // other theme resets it to false.
        if(theme != null && theme.isDarkTheme() && !TextUtils.isEmpty(theme.getTextColor())){
            try {
                themeColor = Color.parseColor(theme.getTextColor());
            } catch (Throwable e) {
                Log.w("ZenvelixTextComponent", e);
            }
            whiteIcon = theme.useWhiteIcon();
        }
        this.whiteIcon = whiteIcon;
        this.themeColor = themeColor;
        onRangeChange(getCurOffset());

    }

    public ZenvelixTitleComponent setTitleTextSize(float textSize) {
        setTitleTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        return this;
    }

    @Override
    public ZenvelixTitleComponent setTitleTextSize(int unit, float textSize) {
        // Sets the size on the normal and trip title views together, so switching type keeps one
        // size.
        normalHolder.getTitleView().setTextSize(unit, textSize);
        tripHolder.getCenterView().setTextSize(unit, textSize);
        tripHolder.getLeftView().setTextSize(unit, textSize);
        tripHolder.getRightView().setTextSize(unit, textSize);
        return this;
    }

    /**
     * AutoService registers this builder as an IZenvelixTitleComponent.Builder provider for
     * ServiceLoader lookup.
     */
    @AutoService(IZenvelixTitleComponent.Builder.class)
    public static class ZenvelixTitleComponentBuilder implements IZenvelixTitleComponent.Builder {
        @Override
        public IZenvelixTitleComponent create(Context context) {
            return new ZenvelixTitleComponent(context);
        }
    }
}
