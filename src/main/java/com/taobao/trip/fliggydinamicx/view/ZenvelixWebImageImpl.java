/*
 * Connects DinamicX image nodes to ZenvelixDXImageView: buildView creates the view, and setImage
 * copies the fields of an ImageOption onto it. setImage may first start a load of the url with
 * PhenixOptions built from the option's extend params and trace context. It then sets sizing,
 * release, placeholder, corner, border and strategy settings. Finally it attaches or clears a
 * success listener that forwards the loaded drawable to option.listener. setImage needs a view
 * returned by buildView, because it casts to ZenvelixDXImageView.
 */
package com.taobao.trip.fliggydinamicx.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixDXImageView;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.IDXWebImageInterface;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.uikit.extend.feature.features.PhenixOptions;

import java.util.Map;

/**
 * DinamicX image adapter: builds ZenvelixDXImageView views and applies each ImageOption to them.
 */
public class ZenvelixWebImageImpl implements IDXWebImageInterface {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public ImageView buildView(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ImageView) surgeon.surgeon$dispatch("1", new Object[]{this, context});
        }

        return new ZenvelixDXImageView(context);
    }

    @Override
    public void setImage(ImageView view, String url, DXImageWidgetNode.ImageOption option) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, view, url, option});
            return;
        }

        // A null option returns before the cast and leaves the view unchanged; a view of any other
        // ImageView class throws ClassCastException at the cast.
        if (option == null) return;
        ZenvelixDXImageView imageView = ((ZenvelixDXImageView) view);
        // The url is passed on only when the option asks for it; the settings below are applied on
        // every call regardless.
        if (option.isNeedSetImageUrl()) {
            PhenixOptions phenixOptions = new PhenixOptions();
            phenixOptions.k(true);
            phenixOptions.m(true);
            if (option.getExtendParams() != null) {
                // Each extend param is handed to phenixOptions.a as one key/value pair, in the
                // map's iteration order.
                for (Map.Entry<String, String> entry : option.getExtendParams().entrySet()) {
                    phenixOptions.a(entry.getKey(), entry.getValue());
                }
            }

            if (option.getOpenTraceContext() != null) {
                phenixOptions.o(option.getOpenTraceContext());
            }
            imageView.setImageCustom(url, phenixOptions);
        }
        // Auto sizing is skipped for animated images and for images forced to their original size.
        boolean needSkipAutoSize = option.isAnimated() || option.isForceOriginal();
        imageView.setSkipAutoSize(needSkipAutoSize);
        //回收图片Bitmap释放内存
        imageView.setAutoRelease(option.isAutoRelease());
        //设置占位图属性
        imageView.setPlaceHoldForeground(option.placeHolder);
        imageView.setPlaceHoldImageResId(option.placeHolderResId);

        if (option.isNeedClipRadius()) {
            // cornerRadii must hold at least four entries, because indices 0 to 3 are read.
            int[] cornerRadii = option.cornerRadii;
            //原[topleft,topright,bottmR,bottomL]
            //现状topleft,topright,bottomL,bottomR
            imageView.setCornerRadius(cornerRadii[0], cornerRadii[1], cornerRadii[3], cornerRadii[2]);
            imageView.setShape(1);
        }

        // Border width and colour are set only when their flags are on; otherwise the view keeps
        // whatever values it had before.
        if (option.isNeedBorderWidth()) {
            imageView.setStrokeWidth(option.borderWidth);
        }

        if (option.isNeedBorderColor()) {
            imageView.setStrokeColor(option.borderColor);
        }



        ImageStrategyConfig.Builder builder;
        // The two-argument Builder needs both a non-empty module and a moduleId of 0 or more; any
        // module with moduleId -1 falls through to ImageStrategyConfig.q(module).
        if (!TextUtils.isEmpty(option.module) && option.moduleId > -1) {
            builder = new ImageStrategyConfig.Builder(option.module, option.moduleId);
        } else {
            builder = ImageStrategyConfig.q(option.module);
        }

        //类型
        if (option.isNeedLimitSize()) {
            String sizeType = option.sizeType;
            // Only "heightLimit" is handled; any other sizeType leaves the builder unchanged.
            if ("heightLimit".equals(sizeType)) {
                builder.l(ImageStrategyConfig.SizeLimitType.HEIGHT_LIMIT);
            }
        }
        imageView.setStrategyConfig(builder.a());

        // The wrapper captures this call's option. On each event it casts to SuccPhenixEvent,
        // wraps the drawable from e() in an ImageResult for option.listener, and returns false.
        if (option.listener != null) {
            imageView.succListener(new IPhenixListener() {
                // Static to this anonymous class and checked with id "1", like the outer methods.
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onHappen(PhenixEvent event) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, (SuccPhenixEvent) event})).booleanValue();
                    }

                    DXImageWidgetNode.ImageResult imageResult = new DXImageWidgetNode.ImageResult();
                    imageResult.drawable = ((SuccPhenixEvent) event).e();
                    option.listener.onHappen(imageResult);
                    return false;
                }
            });
        } else {
            // When the option has no listener, succListener receives null rather than a forwarding
            // wrapper.
            imageView.succListener(null);
        }
    }
}
