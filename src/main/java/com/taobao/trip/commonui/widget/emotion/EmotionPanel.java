/*
 * Builds a paged grid of emotion icons on top of AbsEmotionPanel and turns taps on them into edits
 * of an attached EditText. Each constructor runs onPreInit before initView. onPreInit reads the
 * page size, sets the shared cell size and fills pages. The base class then reads items, cell
 * views and click listeners through the overridden getters. Every page holds pageSize slots:
 * emotions, then null padding, with the last slot as a delete key. A tap inserts the emotion's key
 * at the cursor or deletes back from it, then notifies an optional listener.
 */
package com.taobao.trip.commonui.widget.emotion;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;

import java.util.ArrayList;

public class EmotionPanel extends AbsEmotionPanel<EmotionParser.EmotionIdentifier> {

    /**
     * Static, so every panel shares one cell size; -1 marks it as not yet computed.
     */
    private static int columnWidth = -1;

    private static int columnHeight = -1;

    /**
     * Slots per page, including the trailing delete slot.
     */
    private int pageSize = 24;

    /**
     * One list per page, each exactly as long as the page size used when init ran.
     */
    private ArrayList<ArrayList<EmotionParser.EmotionIdentifier>> pages;

    private EditText editText;

    private OnEmotionItemClickListener onEmotionItemClickListener;

    public EmotionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        onPreInit(context, attrs);

        initView(context);
    }

    public EmotionPanel(Context context) {
        super(context);
        onPreInit(context, null);


        initView(context);
    }

    public EmotionPanel(Context context, int pageSize) {
        super(context);

        // Set before onPreInit so init builds pages with this size; a null AttributeSet leaves it
        // unchanged.
        this.pageSize = pageSize;

        onPreInit(context, null);


        initView(context);
    }

    @Override
    protected ArrayList<EmotionParser.EmotionIdentifier> getEmotionItems(int page) {
        // A page index at or past the page count gives null rather than throwing.
        if (pages != null && pages.size() > page) {
            return pages.get(page);
        }

        return null;
    }

    @Override
    protected AdapterView.OnItemClickListener getGridItemClickListener(int page) {
        return new InnerOnItemClickListener(page);
    }

    @Override
    protected int getGridViewColumnHeight() {
        return columnHeight;
    }

    @Override
    protected int getGridViewColumnWidth() {
        return columnWidth;
    }

    @Override
    protected int getGridViewNumColumns() {
        // With the default 24 slots this gives 4 rows of 6.
        return 6;
    }

    @Override
    protected int getMaxPageItemNumber() {
        return pageSize;
    }

    @Override
    protected View getGridItemView(int page, int position, int viewType, View convertView, EmotionParser.EmotionIdentifier item) {
        ImageView iv_emotion = null;
        if (convertView == null) {
            iv_emotion = new ImageView(getContext());
        } else {
            iv_emotion = (ImageView) convertView;
        }
        // Cells take no clicks or focus, so taps fall through to the grid's item click listener.
        iv_emotion.setClickable(false);
        iv_emotion.setFocusable(false);
        iv_emotion.setFocusableInTouchMode(false);
        try {
            int resid = 0;
            boolean hasPadding = false;
            if (item != null) {
                resid = item.resid();
                hasPadding = true;
            } else if (position + 1 == viewType) {
                resid = R.drawable.emotion_delete;
                hasPadding = true;
            } else {
                resid = R.drawable.transparent;
                hasPadding = false;
            }

            iv_emotion.setImageResource(resid);
            if (hasPadding) {
                iv_emotion.setBackgroundResource(R.drawable.emotion_item_background);
            } else {
                iv_emotion.setBackgroundResource(R.drawable.transparent);
            }
        } catch (Throwable e) {
            // A failed resource load is only logged, and the cell is still returned.
            Log.w("StackTrace", e);
        }
        return iv_emotion;
    }


    @Override
    protected int getPageSize() {
        return (pages != null ? pages.size() : 0);
    }


    protected void onPreInit(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.EmotionPanel);
            // The XML attribute replaces any earlier pageSize, falling back to 24.
            pageSize = typedArray.getInt(R.styleable.EmotionPanel_pageSize, 24);
            typedArray.recycle();
        }

        // Computed only once per process, from the density of the first context that reaches here.
        if (columnWidth <= 0) {
            columnWidth = UIUtils.dip2px(context, 48f);
        }

        if (columnHeight <= 0) {
            columnHeight = UIUtils.dip2px(context, 52f);
        }
        init();
    }

    /**
     * Rebuilds pages from scratch, so calling it again never duplicates pages.
     */
    private void init() {
        if (pages != null) {
            pages.clear();
        } else {
            pages = new ArrayList<ArrayList<EmotionParser.EmotionIdentifier>>();
        }

        int length = EmotionParser.EmotionIdentifier.visibleValues().length;
        // A non-positive page size falls back to 24.
        int pagesize = pageSize > 0 ? pageSize : 24;
        int globalIndex = 0;

        // Example: with 24 slots and 50 visible emotions, pages get 23, 23 and 4 emotions, giving
        // 3 pages.
        while (globalIndex < length) {
            ArrayList<EmotionParser.EmotionIdentifier> emotions = new ArrayList<EmotionParser.EmotionIdentifier>();

            // the last slot of each page is left empty for the delete button
            EmotionParser.EmotionIdentifier[] identifiers = new EmotionParser.EmotionIdentifier[pagesize - 1];
            for (int i = 0; i < identifiers.length && globalIndex < length; i++, globalIndex++) {
                identifiers[i] = EmotionParser.EmotionIdentifier.visibleValues()[globalIndex];
                emotions.add(identifiers[i]);
            }

            // Pads with null so every page has pagesize entries and the delete slot is always the
            // last index.
            while (emotions.size() < pagesize) {
                emotions.add(null);
            }

            pages.add(emotions);
        }
    }

    public void setEmotionPanelEditText(EditText editText) {
        this.editText = editText;
    }

    /**
     * The stored value is the page index, not a position within the page.
     */
    public class InnerOnItemClickListener implements AdapterView.OnItemClickListener {

        private int position;

        public InnerOnItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            ArrayList<EmotionParser.EmotionIdentifier> items = pages.get(position);

            final EmotionParser.EmotionIdentifier identifier = items.get(pos);
            // The last slot of a page is the delete key whatever it holds.
            final boolean isDelete = (pos + 1 == items.size());

            // Taps on null padding slots do nothing and do not reach the listener.
            if (identifier != null || isDelete) {
                synchronized (EmotionPanel.this) {
                    EditText tmp = editText;

                    if (tmp != null) {
                        if (isDelete) {
                            Editable editable = tmp.getText();
                            if (editable != null && editable.length() > 0) {
                                String text = editable.toString();
                                char[] textArray = editable.toString().toCharArray();
                                // selectionEnd holds the cursor; selectionStart starts one
                                // character before it.
                                int selectionEnd = editText.getSelectionStart();
                                int selectionStart = selectionEnd - 1;


                                // a closing bracket before the cursor may end a whole emotion key
                                if (selectionStart >= 0 && textArray[selectionStart] == ']') {
                                    // The search runs back from the cursor. If the span from the
                                    // last '[' to the cursor is an
                                    // emotion key, the whole key is removed in one press.
                                    int startIndex = text.lastIndexOf('[', selectionStart);

                                    // Example: text of length 9, cursor 9, ']' at 8 and '[' at 2.
                                    // If substring(2, 9) is an emotion identifier, range 2 to 9
                                    // goes; otherwise only index 8.
                                    if ((startIndex >= 0) && (startIndex <= selectionEnd) && (selectionEnd <= text.length())
                                            && EmotionParser.isEmotionIdentifier(text.substring(startIndex, selectionEnd))) {
                                        selectionStart = startIndex;
                                    }
                                }


                                // Skips deletion when the cursor is at 0 or absent, because
                                // selectionStart is then negative.
                                if (selectionStart >= 0 && selectionStart <= selectionEnd) {
                                    editable.delete(selectionStart, selectionEnd);
                                }
                            }
                        } else if (identifier != null) {
                            int start = tmp.getSelectionStart();
                            Editable editable = tmp.getEditableText();
                            // end is where the inserted key will finish, used both for linking and
                            // for the new cursor.
                            int end = start + identifier.key().length();

                            // With no cursor, or the cursor at the end of the text, the key is
                            // appended instead of inserted.
                            if (start < 0 || start >= editable.length()) {
                                editable.append(identifier.key());
                            } else {
                                editable.insert(start, identifier.key());
                            }

                            EmotionParser.linkEmotionForEditText(getContext(), tmp, identifier.key(), start, end);

                            // Moves the cursor after the key only when that offset is still inside
                            // the text.
                            if (end <= editText.getEditableText().length()) {
                                tmp.setSelection(end);
                            }
                        }
                    }
                }

                if (onEmotionItemClickListener != null) {
                    // For the delete key, identifier is null and isDelete is true.
                    onEmotionItemClickListener.onItemClick(identifier, isDelete);
                }
            }
        }
    }

    public interface OnEmotionItemClickListener {
        public void onItemClick(EmotionParser.EmotionIdentifier identifier, boolean isDelete);
    }

    public void setOnEmotionItemClickListener(OnEmotionItemClickListener listener) {
        this.onEmotionItemClickListener = listener;
    }
}
