/*
 * Computes pixel layout for a timeline's picture block of up to nine images: container
 * LinearLayout.LayoutParams plus one Rect per picture, relative to the container.
 * getMobileTimelinePicsViewParams drives it, taking screen width from getScreenWidth, subtracting
 * side margins via dip2px, resolving the per-instance gap lazily, then sizing cells by picture
 * count and taking three-column positions from getPicsViewRect. Screen width, density and the grid
 * rectangles live in static fields shared by every instance, while gap is per instance. Each
 * method first asks the static hook whether it supports that method's id and, if so, returns the
 * dispatched result instead of running its body.
 */
package com.taobao.trip.common.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

import util.DimensionUtils;

public class PicLocationUtils {
    /**
     * Hook checked at the top of every method, and the ids it is asked about are per class, so the
     * same id string can stand for different methods here and in PicSize.
     */
    private static transient ISurgeon $surgeonFlag;
    //图片区域左右两侧的边距，dp
    public static int PIC_MARGIN_SIDE_DP = 10;
    //超高图片截取后显示的高度和宽度，px
    public static final int cutHeight=900;
    public static final int cutWidth=550;
    //超过此高度的图片视为超高
    public static final int maxHeight=1000;
    //每个图片的间距，此值在类外部可以设置
    private int gap = -1;






    /**
     * Nine grid rectangles built on the first getPicsViewRect call and returned as they are on
     * every later call, whatever width or gap is passed then.
     */
    private static Rect[] rectCache;
    /**
     * Zero means not yet measured; getScreenWidth fills it together with density.
     */
    private static int screenWidthCache;
    /**
     * Set only as a side effect of the first real screen measurement in getScreenWidth.
     */
    public static float density;


    /**
     * Pixel size of a source picture; getMobileTimelinePicsViewParams reads only width and height,
     * and uses them only for a lone picture.
     */
    public class PicSize implements Serializable{
        private static transient ISurgeon $surgeonFlag;

        private static final long serialVersionUID = 4995624106842812016L;
        private int width;
        private int height;
        private String key;

        public int getHeight(){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return height;
        }
        public String getKey(){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
			return key;
        }
        public int getWidth(){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
			return width;
            }

        public void setHeight(int height){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this,height});
                return;
            }
			this.height = height;
        }
        public void setKey(String key) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this,key});
                return;
            }
			this.key = key;
        }
        public void setWidth(int width){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this,width});
                return;
            }
			this.width = width;
        }

    }


    /**
     * Result pair: picRects are offsets inside a container laid out with layoutParams.
     */
    public class PicsViewParams {
        public Rect[] picRects;
        public LinearLayout.LayoutParams layoutParams;

    }




    public static int dip2px(Context context, int dip) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{context,dip});
        }
        // Rounds half up rather than truncating, e.g. 10 dp at density 3 gives 30, and 7 dp at
        // density 1.5 gives (int) 11.0 = 11.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5);
    }


    //返回当前屏幕的宽
    public static int getScreenWidth(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{context});
        }
        // After the first measurement the cached width is returned on every later call.
        if (screenWidthCache != 0) {
            return screenWidthCache;
        } else {
            // If the hook supports id "6" the measurement is delegated and the cache may stay 0,
            // in which case 0 is returned and the next call measures again.
            ISurgeon initSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(initSurgeon, "6")) {
                initSurgeon.surgeon$dispatch("6", new Object[]{context});
            } else {
                DisplayMetrics dm = new DisplayMetrics();
                // "window" is the WindowManager service name; default-display metrics give the
                // full screen width in pixels.
                WindowManager wm = (WindowManager)context.getSystemService("window");
                wm.getDefaultDisplay().getMetrics(dm);
                screenWidthCache = dm.widthPixels;
                density = dm.density;
            }
            return screenWidthCache;
        }
    }



    /**
     * Returns -1 until a layout call or setGap has resolved it.
     */
    public int getGap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
		return gap;
    }






    /**
     * 给出指定图片的大小，按新版mobileTimeline的样式来进行布局，获取九宫格每张图片的location以及大小
     *
     * @param context
     * @param isOneImgInThisTimeline 是否是timeline中只有一张图片
     * @param size                   对应的图的大小
     * @param picNum                 图片数量
     */
    public PicsViewParams getMobileTimelinePicsViewParams(Context context, boolean isOneImgInThisTimeline, PicSize size, int picNum) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (PicsViewParams) surgeon.surgeon$dispatch("3", new Object[]{this,context,isOneImgInThisTimeline,size,picNum});
        }
        PicsViewParams rets = new PicsViewParams();
        // Content width between the two side margins, e.g. 1080 px at density 3 gives 1080 - 60 =
        // 1020.
        final int fullWidth = getScreenWidth(context) - dip2px(context, PIC_MARGIN_SIDE_DP * 2);


        // -1 means unset, so the 3 sp default is computed once per instance and a value from
        // setGap is left alone.
        if (gap == -1) {
            gap = (int)DimensionUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_SP, 3.0f);

        }

        int picCountAvalible = picNum;

        int singleWidth;
        int w, h;


        // Only the first nine pictures get a cell; the count is capped, not rejected.
        if (picCountAvalible > 9)
            picCountAvalible = 9;




        // Three cells and two gaps fill fullWidth, e.g. width 1020 and gap 9 give round(1002 / 3)
        // = 334.
        singleWidth = Math.round((fullWidth - gap * 2) * 1f / 3f);

        LinearLayout.LayoutParams layoutParams;
        Rect[] picRects;

        //有4张的时候，需要特殊处理
        if (picCountAvalible == 4){
            // A 2x2 block: two cells and one gap tall, e.g. 334 * 2 + 9 = 677, with the right
            // column starting at 343 instead of the usual third-column alignment.
            layoutParams = new LinearLayout.LayoutParams(fullWidth, singleWidth * 2 + gap);
            layoutParams.leftMargin = dip2px(context, PIC_MARGIN_SIDE_DP);
            layoutParams.rightMargin = dip2px(context, PIC_MARGIN_SIDE_DP);
            layoutParams.bottomMargin = dip2px(context, 10);
            picRects = new Rect[]{
                    new Rect(0,0,singleWidth,singleWidth),
                    new Rect(singleWidth+gap,0,singleWidth*2+gap,singleWidth),
                    new Rect(0,singleWidth+gap,singleWidth,singleWidth*2+gap),
                    new Rect(singleWidth+gap,singleWidth+gap,singleWidth*2+gap,singleWidth*2+gap)
            };
        }else {



            switch (picCountAvalible) {
                // Zero pictures yield a zero-height container and an empty Rect array.
                case 0:
                    //如果没有图的话，此处置为0，在后面处理
                    w = 0;
                    h = 0;
                    break;
                case 1: {

                    // A lone picture in the item takes the full width, otherwise half of it; a
                    // null size gives a square.
                    w = isOneImgInThisTimeline ? fullWidth : fullWidth / 2;
                    //由于要保持图片size的比例跟图片一致，对于超宽和超高需要进行特殊处理
                    if (size == null)
                        h = w;
                    else if (isOneImgInThisTimeline) {
                        //宽高比不小于13:16时，按原比例缩放
                        if (size.getWidth() * 1f / size.getHeight() >= 13f / 16f) {
                            // Ratio at least 13:16 keeps the aspect over the full width, e.g. a
                            // 800x600 picture at width 1020 gets height round(0.75 * 1020) = 765.
                            h = Math.round((size.getHeight() * 1f / size.getWidth()) * w);
                        }
                        //超高的话，使用截取后的尺寸
                        else if (size.getHeight() > 1000 && size.getWidth() <= 440) {
                            // Very tall and narrow pictures, e.g. 400x1200, get the fixed 550x900
                            // px cut size regardless of screen width.
                            h = cutHeight;
                            w = cutWidth;
                        }else{
                            h = fullWidth;
                            // Other tall pictures are capped at fullWidth high and narrowed to
                            // keep the ratio, e.g. 600x1200 at width 1020 gives 510x1020.
                            w = Math.round(h / (size.getHeight() * 1f / size.getWidth()));
                        }
                    } else {
                        float f = w;
                        // Half-width case: height follows the picture's ratio from the half width.
                        h = Math.round((size.getHeight() * 1f / size.getWidth()) * f);
                        //超高的时候以当前宽作为高，按比例缩小宽
                        if (h > w) {
                            h = w;
                            // A taller-than-wide result becomes a square-high box narrowed by the
                            // ratio, e.g. 600x1200 at w 510 gives h 1020, then 255x510.
                            w = Math.round(f / (size.getHeight() * 1f / size.getWidth()));
                        }
                    }

                    break;
                }
                case 2:
                case 3: {
                    // Two or three pictures fill one grid row.
                    w = singleWidth;
                    h = w;
                    break;
                }
                case 5:
                case 6:
                    w = singleWidth;
                    // Four is handled above, so this row-height formula covers only five and six
                    // pictures.
                    h = w * 2 + gap;
                    break;
                case 7:
                case 8:
                case 9:
                    w = singleWidth;
                    // Seven to nine pictures use all three rows.
                    h = w * 3 + gap * 2;
                    break;
                default:
                    w = 0;
                    h = 0;
                    break;
            }

            // Container always spans fullWidth; only its height varies, so w matters only for the
            // single picture Rect.
            layoutParams = new LinearLayout.LayoutParams(fullWidth, h);
            layoutParams.leftMargin = dip2px(context, PIC_MARGIN_SIDE_DP);
            layoutParams.rightMargin = dip2px(context, PIC_MARGIN_SIDE_DP);
            layoutParams.bottomMargin = dip2px(context, 10);
            //处理图片的view的坐标
            if (picCountAvalible == 1) {
                // The lone picture sits at the container's top-left corner with the computed size.
                Rect rect = new Rect();
                rect.left = 0;
                rect.top = 0;
                rect.right = w;
                rect.bottom = h;
                picRects = new Rect[]{rect};
            } else {
                picRects = new Rect[picCountAvalible];
                for (int i = 0; i < picCountAvalible; i++) {
                    // Grid positions follow row-major order, so picture i always takes cell i.
                    picRects[i] = getPicsViewRect(fullWidth, gap)[i];
                }
            }
        }


        rets.picRects = picRects;
        rets.layoutParams = layoutParams;


        return rets;
    }


    /**
     * 九宫格的每个view的位置与宽的定义
     * /0|1|2/
     * /3|4|5/
     * /6|7|8/
     */
    private Rect[] getPicsViewRect(int fullWidth, int gap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Rect[]) surgeon.surgeon$dispatch("4", new Object[]{this,fullWidth,gap});
        }
        // Arguments are used only when the static cache is still empty.
        if (rectCache != null) {
            return rectCache;
        } else {
            // Same cell size formula as in getMobileTimelinePicsViewParams, so both agree when
            // called with the same width and gap.
            int singleWidth = Math.round((fullWidth - gap * 2) * 1f / 3f);
            // The right column is anchored to fullWidth, so rounding of singleWidth is absorbed by
            // the middle gap on that side instead of overflowing the container.
            rectCache = new Rect[]{
                    new Rect(0, 0, singleWidth, singleWidth),
                    new Rect(singleWidth + gap, 0, singleWidth + gap + singleWidth, singleWidth),
                    new Rect(fullWidth - singleWidth, 0, fullWidth, singleWidth),
                    new Rect(0, singleWidth + gap, singleWidth, singleWidth + gap + singleWidth),
                    new Rect(singleWidth + gap, singleWidth + gap, singleWidth + gap + singleWidth, singleWidth + gap + singleWidth),
                    new Rect(fullWidth - singleWidth, singleWidth + gap, fullWidth, singleWidth + gap + singleWidth),
                    new Rect(0, singleWidth * 2 + gap * 2, singleWidth, singleWidth * 3 + gap * 2),
                    new Rect(singleWidth + gap, singleWidth * 2 + gap * 2, singleWidth + gap + singleWidth, singleWidth * 3 + gap * 2),
                    new Rect(fullWidth - singleWidth, singleWidth * 2 + gap * 2, fullWidth, singleWidth * 3 + gap * 2),};
        }
        return rectCache;
    }


    /**
     * Set before the first layout call to bypass the 3 sp default; -1 restores lazy resolution on
     * the next call.
     */
    public void setGap(int gap){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this,gap});
            return;
        }
		this.gap=gap;
    }






}
