/*
 * Lays out banner items on a grid and then spreads each row's spare width into equal gaps.
 * drawContent builds a FlowCanvas from the base and cell sizes, layoutWidget asks it to place each
 * item and files the placed widget under every grid row it spans, and removeInvalidWidgets prunes
 * those rows before the gaps are computed. widgetRows and flowCanvas are shared by these steps and
 * by onMeasure. onMeasure takes the unbounded height from the canvas row count and records the top
 * padding that layoutWidget adds to top margins.
 */
package com.taobao.trip.commonui.tms.action;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.taobao.trip.commonui.tms.TmsWidget;
import com.taobao.trip.commonui.tms.algorithm.FlowCanvas;
import com.taobao.trip.commonui.tms.algorithm.SpaceAverate;
import com.taobao.trip.commonui.tms.type.TmsFlowBaseWidget;
import com.taobao.trip.commonui.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TmsFlowWidget  extends TmsWidget {

    /**
     * Maps a grid row index to the widgets covering that row, kept in ascending grid x; a widget
     * spanning several rows is in each of those lists.
     */
    private HashMap<Integer, LinkedList<TmsFlowBaseWidget>> widgetRows = new HashMap<Integer, LinkedList<TmsFlowBaseWidget>>();

    private FlowCanvas flowCanvas;

    /**
     * Value recorded by the last onMeasure call and added to every top margin in layoutWidget; it
     * is zero until the first measure.
     */
    private float topPadding;
    public TmsFlowWidget(Context context) {
        super(context);
    }

    public TmsFlowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TmsFlowWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns false when the canvas cannot be built or the banner array is missing or empty,
     * otherwise true even if no widget got placed.
     */
    @Override
    protected boolean drawContent(JSONObject obj) {
        super.drawContent(obj);
        int base = obj.optInt("base_width");
        int cellWidth = obj.optInt("cell_width");
        int cellHeight = obj.optInt("cell_height");
        try{
            flowCanvas = new FlowCanvas(mContext, base, cellWidth, cellHeight);
        }catch (Exception e){
            return false;
        }
        JSONArray jsonArray = obj.optJSONArray("banner");
		if(jsonArray == null || jsonArray.length() == 0) return false;
		layoutWidget(jsonArray);
        removeInvalidWidgets();
        if (widgetRows.size() > 0) {
            ArrayList<Integer> space = new ArrayList<Integer>();
            // In each kept row only the run of non-fixed widgets between the leading and trailing
            // fixed ones is respaced, inside the span those fixed widgets leave free.
            for (Integer key : widgetRows.keySet()) {
                int fixedWidth = 0;
                space.clear();
                LinkedList<TmsFlowBaseWidget> widgets = widgetRows.get(key);
                int screen = (int) UIUtils.getScreenWidth(mContext);
                int size = widgets.size() - 1;
                // 计算头部固定项的宽度
                int cusor = 0;
                // fixedWidth is overwritten, not summed, because leftMargin is an absolute x, so
                // it ends as the right edge of the last leading fixed widget; stopping at size
                // keeps at least one widget for the free run.
                while (cusor < size) {
                    TmsFlowBaseWidget wdiget = widgets.get(cusor);
                    if (!wdiget.isFixed()) {
                        break;
                    }
                    RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) wdiget.getLayoutParams();
                    fixedWidth = layout.width + layout.leftMargin;
                    cusor += 1;
                }
                if (cusor > size) {
                    continue;
                }
                // 计算末尾固定项的宽度
                while (size > cusor) {
                    TmsFlowBaseWidget wdiget = widgets.get(size);
                    if (!wdiget.isFixed()) {
                        break;
                    }
                    RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) wdiget.getLayoutParams();
                    // screen becomes the left edge of the innermost trailing fixed widget, the
                    // point the free run must end before.
                    screen = layout.leftMargin;
                    size -= 1;
                }
                if (cusor > size) {
                    continue;
                }
                // 计算自由项的宽度
                int nonStretchedWidth = 0;
                int i = cusor;
                while (i <= size) {
                    TmsFlowBaseWidget wdiget = widgets.get(i);
                    nonStretchedWidth += wdiget.getInitialWidth();
                    i++;
                }
                // Example: screen 720, no fixed widgets, three free widgets 100 wide gives 420
                // spare pixels, divisor 4 and a gap of 105 each.
                int space_int = (screen - fixedWidth - nonStretchedWidth);
                if (space_int <= 0) {
                    continue;
                }
                // One gap more than free widgets, one before each and one after the last, so space
                // gets divisor entries.
                int divisor = size - cusor + 2;
                int quotient = space_int / divisor;
                int remainder = space_int % divisor;
                for (int k = cusor; k <= size + 1; k++) {
                    space.add(quotient);
                }
                if (remainder > 0) {
                    SpaceAverate.averateTail(space, 0, divisor, space_int % remainder);
                }
                for (int k = cusor; k <= size; k++) {
                    TmsFlowBaseWidget wdiget = widgets.get(k);
                    // Marking them fixed means a widget spanning several rows counts as fixed when
                    // its other rows are handled.
                    wdiget.setFixed(true);
                    RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) wdiget.getLayoutParams();
                    // Margins are absolute: in the example above the widgets start at 105,
                    // 105+100+105=310 and 310+100+105=515, leaving 105 after the last.
                    layout.leftMargin = space.get(k - cusor);
                    layout.width = wdiget.getInitialWidth();
                    // When k equals a non-zero cusor the previous widget is the last leading fixed
                    // one, so the first free widget starts one gap after fixedWidth.
                    if (k > 0) {
                        RelativeLayout.LayoutParams lastLayout = (RelativeLayout.LayoutParams) widgets.get(k-1).getLayoutParams();
                        layout.leftMargin += lastLayout.width;
                        layout.leftMargin += lastLayout.leftMargin;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Items that are not objects, have a non-positive cell size, build a view that is not a
     * TmsFlowBaseWidget, or get no area from occupyArea are skipped and never added.
     */
    protected void layoutWidget(JSONArray jsonArray){
        for(int i = 0;i<jsonArray.length();i++){
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if(jsonObject == null) continue;
            try {
                // The canvas factor is written into the item before getBannerView builds the view
                // from it.
                jsonObject.put("factor", flowCanvas.getFactor());
            } catch (JSONException e) {
                continue;
            }
            int cellW = jsonObject.optInt("width");
            int cellH = jsonObject.optInt("height");
            if(cellW <=0 || cellH <=0) continue;;
            TmsFlowBaseWidget widget = null;
            try {
                widget = (TmsFlowBaseWidget) getBannerView(jsonObject);
            }catch (ClassCastException e){
                continue;
            }
            if(widget == null) continue;
            Point cell = flowCanvas.occupyArea(cellW, cellH);
            if(cell != null){
                widget.setPointX(cell.x);
                widget.setPointY(cell.y);
                // Files the widget under rows cell.y through cell.y + cellH - 1.
                for (int i1 = cell.y; i1 < cell.y + cellH; i1++) {
                    LinkedList<TmsFlowBaseWidget> row;
                    if (widgetRows.containsKey(i1)) {
                        row = widgetRows.get(i1);
                    } else {
                        row = new LinkedList<TmsFlowBaseWidget>();
                        widgetRows.put(i1, row);
                    }
                    // insert before the first widget whose x is greater, otherwise append
                    int insertIndex = row.size();
                    for (int pos = 0; pos < row.size(); pos++) {
                        if (row.get(pos).getPointX() > widget.getPointX()) {
                            insertIndex = pos;
                            break;
                        }
                    }
                    row.add(insertIndex, widget);
                }
                int widgetW = cellW * flowCanvas.getGridWidth();
                int widgetH_normal = cellH * flowCanvas.getGridHeight();
                int widgetH = widgetH_normal;

                int inida = widget.getInitialHeight();
                int topMargin = 0;
                int bottomMargin = 0;
                // A positive initial height is centred in the slot with the odd pixel on top: slot
                // 101 and height 80 give 11 above and 10 below.
                if(inida > 0){
                    int temp = widgetH_normal - inida;
                    widgetH = inida;
                    if(temp%2 == 0){
                        topMargin = temp/2;
                        bottomMargin = topMargin;
                    }else{
                        topMargin = (temp +1)/2;
                        bottomMargin = temp - topMargin;
                    }
                }else{
                    topMargin = 0;
                    bottomMargin = 0;
                }

                RelativeLayout.LayoutParams rLp = (RelativeLayout.LayoutParams) widget.getLayoutParams();
                if (rLp == null) {
                    rLp = new RelativeLayout.LayoutParams(widgetW, widgetH);
                    widget.setLayoutParams(rLp);
                } else {
                    rLp.width = widgetW;
                    rLp.height = widgetH;
                }
                // leftMargin is an absolute pixel x, which the gap loop in drawContent relies on.
                rLp.leftMargin = cell.x * flowCanvas.getGridWidth();
                rLp.topMargin = (int) (cell.y * flowCanvas.getGridHeight() + topMargin +this.topPadding);
                // Added to whatever bottomMargin the params already had.
                rLp.bottomMargin += bottomMargin;
                widget.setGravity(Gravity.CENTER);
                addView(widget);
            }
        }
    }

    /**
     * Relies on flowCanvas from an earlier drawContent when the height is not exact; e.g. grid
     * height 100, 3 rows and padding 10 and 20 give content height 300 and measured height 330.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wsize = 0, hsize = 0;

        int wpattern = MeasureSpec.getMode(widthMeasureSpec);
        switch (wpattern) {
            case MeasureSpec.EXACTLY:
                wsize = MeasureSpec.getSize(widthMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // 宽度不限定的时候，宽度就铺满了
                wsize = (int) UIUtils.getScreenWidth(mContext);
                break;
            default:
                break;
        }
        int hpattern = MeasureSpec.getMode(heightMeasureSpec);
        switch (hpattern) {
            case MeasureSpec.EXACTLY:
                hsize = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                int factor = flowCanvas.getGridHeight();
                int row = flowCanvas.getRow();
                hsize = factor * row;
                break;
            default:
                break;
        }
        topPadding = this.getPaddingTop();
        float bottomPadding =  this.getPaddingBottom();
        int measuredHeight = (int)(hsize + bottomPadding + topPadding);
        // Children are measured against the content size alone; padding is added only to this
        // view's own measured height.
        super.onMeasure(MeasureSpec.makeMeasureSpec(wsize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(hsize, MeasureSpec.EXACTLY));
        setMeasuredDimension(wsize, measuredHeight);

    }

    /**
     * Drops rows that cannot be respaced, so the gap loop in drawContent only sees rows with at
     * least two widgets.
     */
    protected void removeInvalidWidgets() {
        Iterator<Map.Entry<Integer, LinkedList<TmsFlowBaseWidget>>> iterator = widgetRows
                .entrySet().iterator();
        // Row indices that are removed whenever the iteration reaches them.
        HashSet<Integer> rowRecord = new HashSet<Integer>();

        while (iterator.hasNext()) {
            Map.Entry<Integer, LinkedList<TmsFlowBaseWidget>> entry = iterator
                    .next();
            if (rowRecord.contains(entry.getKey())) {
                iterator.remove();
                continue;
            }
            LinkedList<TmsFlowBaseWidget> row = entry.getValue();
            // A row with zero or one widget has nothing to space between.
            if (row.size() <= 1) {
                iterator.remove();
                rowRecord.add(entry.getKey());
            } else {
                // 第一个之后若有初始宽度不大于0的项就移除该行
                boolean isFix = false;
                Iterator<TmsFlowBaseWidget> wdigets = row.iterator();
                int firstTopMargin = -1;
                int firstHeight = -1;
                int topMargin = -1;
                int blankHeight = -1;
                while(wdigets.hasNext()){
                    TmsFlowBaseWidget widget = wdigets.next();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) widget
                            .getLayoutParams();
                    // topMargin and blankHeight end as the values of the last widget visited, the
                    // one that broke the loop or the final one.
                    topMargin = layoutParams.topMargin;
                    blankHeight = layoutParams.height;
                    if(firstTopMargin == -1 && firstHeight == -1){
                        firstTopMargin = layoutParams.topMargin;
                        firstHeight = layoutParams.height;
                    }else{
                        if(widget.getInitialWidth() > 0){
                            continue;
                        }else{
                            isFix = true ;
                            break;
                        }
                    }
                }

                // Marks the rows that widget spans, so those rows are dropped if reached later
                // even when this row is kept; top margin 200, height 200 and grid height 100 mark
                // rows 2 and 3.
                int startLine = topMargin
                        /flowCanvas.getGridHeight();
                int lineCount = blankHeight
                        / flowCanvas.getGridHeight();
                for (int startRecord = startLine; startRecord < startLine
                        + lineCount; startRecord++) {
                    rowRecord.add(startRecord);
                }
                if (isFix) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public String getType() {
        return "0";
    }
}
