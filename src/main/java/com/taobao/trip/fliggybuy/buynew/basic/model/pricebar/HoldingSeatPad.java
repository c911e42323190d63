/*
 * Holds a progress panel made of a status text, an integer percent and a list of styled text
 * items, where the items arrive as a JSON array string. setList is the only path in this class
 * that fills itemList: it keeps the raw string in list and decodes it with fastjson into
 * HoldingSeatItemBean objects, which getItemList then returns as is. Like the other beans here,
 * every accessor first offers the call to surgeon$dispatch under its own key and uses the field
 * only when that key is not supported.
 */
package com.taobao.trip.fliggybuy.buynew.basic.model.pricebar;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.List;

public class HoldingSeatPad implements Serializable{
    private static transient ISurgeon $surgeonFlag;
    private String statusText;
    private int percent;
    /**
     * Raw JSON text as last passed to setList, kept beside its decoded form in itemList.
     */
    private String list;
    /**
     * Has no setter, so it stays null until setList assigns the result of a parse.
     */
    private List<HoldingSeatItemBean> itemList;

    /**
     * Returns the list held in itemList itself, so changes made by the caller alter this object's
     * items.
     */
    public List<HoldingSeatItemBean> getItemList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (List) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return itemList;
    }

    public String getList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return list;
    }

    public void setList(String list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, list});
            return;
        }
        // The raw string is stored before parsing, so when parsing throws, list holds the new text
        // while itemList still holds the items from an earlier successful call, or null if there
        // was none.
        this.list = list;

        try {
            // parseArray maps each array element to a HoldingSeatItemBean by matching JSON keys to
            // its properties; for example [{"text":"A","ticked":true}] gives one item with text A
            // and ticked true, and the other fields keep their defaults.
            itemList = JSON.parseArray(list, HoldingSeatItemBean.class);
        } catch (Exception e){
            // malformed JSON leaves itemList unchanged
        }

    }

    public int getPercent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return percent;
    }

    /**
     * No range check is made, so any int is stored as given.
     */
    public void setPercent(int percent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, percent});
            return;
        }
        this.percent = percent;
    }

    public String getStatusText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return statusText;
    }

    public void setStatusText(String statusText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, statusText});
            return;
        }
        this.statusText = statusText;
    }

    /**
     * One item decoded from the list JSON, holding a text, a bold text, a colour string, a font
     * size and a ticked flag, each stored exactly as the JSON supplied it with no checks or
     * conversion. It reads its own static $surgeonFlag, not the outer class's, so its key strings
     * are checked against that flag only.
     */
    public static class  HoldingSeatItemBean implements Serializable{
        private static transient ISurgeon $surgeonFlag;
        private String color;
        private String boldText;
        private boolean ticked;
        private int fontSize;
        private String text;

        public String getBoldText() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return boldText;
        }

        public void setBoldText(String boldText) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, boldText});
                return;
            }
            this.boldText = boldText;
        }

        public String getColor() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return color;
        }

        public void setColor(String color) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, color});
                return;
            }
            this.color = color;
        }

        public int getFontSize() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return fontSize;
        }

        public void setFontSize(int fontSize) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, fontSize});
                return;
            }
            this.fontSize = fontSize;
        }

        public String getText() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
            return text;
        }

        public void setText(String text) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, text});
                return;
            }
            this.text = text;
        }

        public boolean isTicked() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return ticked;
        }

        public void setTicked(boolean ticked) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, ticked});
                return;
            }
            this.ticked = ticked;
        }
    }
}
