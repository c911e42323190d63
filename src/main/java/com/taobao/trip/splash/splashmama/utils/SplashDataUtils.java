/*
 * Helpers around splash bids and the per-user record of shown splashes. recordShowedSplash keeps a
 * most-recent-first list of shown ids with a count per id. getCreativeParts splits a creative into
 * type, value and last frame, and getCreativeValue picks the value. getPageUrl picks a page route
 * from the creative, and copyCreative moves video and image from one bid into another.
 */
package com.taobao.trip.splash.splashmama.utils;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.splash.splashmama.model.SplashCountModel;
import com.taobao.trip.splash.splashmama.model.SplashItem2.SeatBean.BidsBean;
import com.taobao.trip.splash.splashmama.model.SplashItem2.SeatBean.BidsBean.CreativeBean;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashDataUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 记录本地已经显示过的图片
     *
     * @param splashId 开屏id
     */
    public static void recordShowedSplash(String splashId, SplashCountModel user) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{splashId, user});
            return;
        }
        // Null or empty ids are ignored; otherwise user must be non-null, since it is read without
        // a check.
        if (!TextUtils.isEmpty(splashId)) {
            List<String> showedIds = user.getShowedSplashIds();
            Map<String, Integer> id2count = user.getId2count();
            if (showedIds == null) {
                showedIds = new ArrayList<>();
                user.setShowedSplashIds(showedIds);
            }
            if (id2count == null) {
                id2count = new HashMap<>();
                user.setId2count(id2count);
            }

            Integer count = id2count.get(splashId);
            // A first sighting stores 1 and later ones add 1, e.g. 2 becomes 3.
            id2count.put(splashId, count == null ? 1 : (count + 1));

            // Removing, then inserting at index 0, keeps each id once with the most recent first,
            // e.g. [a, b] recording b gives [b, a].
            showedIds.remove(splashId);
            showedIds.add(0, splashId);
            // Past 30 entries only the first 30 are kept, dropping the oldest, and the count map
            // is rebuilt with just their ids, so the dropped id's count is lost; subList is a view
            // backed by showedIds.
            if (showedIds.size() > 30) {
                user.setShowedSplashIds(showedIds.subList(0, 30));
                HashMap<String, Integer> mHashMap = new HashMap<>();
                for (String s : user.getShowedSplashIds()) {
                    Integer c = id2count.get(s);
                    if (c != null) {
                        mHashMap.put(s, c);
                    }
                }
                user.setId2count(mHashMap);
            }
        }
    }

    public static String getPageUrl(BidsBean bean) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{bean});
        }
        // Video wins over image; a null bean, a null creative or a creative with neither goes to
        // the home route.
        if (bean != null && bean.getCreative() != null) {
            if (bean.getCreative().getVideo() != null) {
                return "page://video_splash";
            }
            if (bean.getCreative().getImage() != null) {
                return "page://image_splash";
            }
        }
        return "page://home_main";
    }

    public static String getCreativeValue(CreativeBean bean) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{bean});
        }
        String[] temp = getCreativeParts(bean);
        // The local getCreativeParts always returns length 3, so this yields the value slot, which
        // may itself be null.
        if (temp == null) return null;
        if (temp.length > 1) {
            return temp[1];
        }
        return null;
    }

    public static String[] getCreativeParts(CreativeBean bean) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String[]) $surgeonFlag.surgeon$dispatch("1", new Object[]{bean});
        }
        if (bean == null) return null;
        // Slots hold type, value and last-frame image; an image leaves slot 2 null, and a creative
        // with neither leaves all three null.
        String[] temp = new String[3];
        if (bean.getVideo() != null) {
            temp[0] = "video";
            temp[1] = bean.getVideo().getValue();
            temp[2] = bean.getVideo().getLastFrameImage();
        } else if (bean.getImage() != null) {
            temp[0] = "image";
            temp[1] = bean.getImage().getValue();
        }
        return temp;
    }

    /**
     * 用于复制部分有差异的数据
     *
     * @param origin 被复制的
     * @param bean   目标
     * @return 更新后的目标，参数无效时为 null
     */
    public static BidsBean copyCreative(BidsBean origin, BidsBean bean) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (BidsBean) $surgeonFlag.surgeon$dispatch("6", new Object[]{origin, bean});
        }
        if (bean == null || origin == null || origin.getCreative() == null || bean.getCreative() == null) {
            return null;
        }
        // Both references are overwritten, even with null, so an origin holding only an image
        // clears bean's video; bean is changed in place and returned.
        bean.getCreative().setVideo(origin.getCreative().getVideo());
        bean.getCreative().setImage(origin.getCreative().getImage());
        UniApi.getLogger().d("Splash", "更新Bean成功");
        return bean;
    }
}
