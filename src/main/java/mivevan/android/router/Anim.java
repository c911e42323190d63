package mivevan.android.router;

/**
 * The page transition of a navigation; ZenvelixNavigator maps each to its enter and exit
 * animations. The names are the ones pages and URLs give.
 */
public enum Anim {
    none, push, push_inverse, present, present_inverse, slide, slide_inverse, fade, city_guide
}
