/*
 * Turns a tips string with markers into styled text: runs wrapped in double braces are colored,
 * and a break tag becomes a newline. parseTags first splits the input into Node segments, each
 * with its text, start and end offsets and a type (1 for highlighted, 0 otherwise). It then
 * concatenates each segment's display text and adds a color span for each highlighted segment. The
 * whole call and the splitting step defer to $surgeonFlag handlers under keys "1" and "2".
 */
package com.taobao.trip.crossbusiness.buslist.vm;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BusListTipsStringHandler {

    private static transient ISurgeon $surgeonFlag;

    public static class Node {
        private static transient ISurgeon $surgeonFlag;
        private int end;
        private int start;
        private String text;
        private int type;

        public Node(String text, int start, int end, int type) {
            this.text = text;
            this.start = start;
            this.end = end;
            this.type = type;
        }

        public static Node create(String text, int start, int end, int type) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return (Node) iSurgeon.surgeon$dispatch("1", new Object[]{text, Integer.valueOf(start), Integer.valueOf(end), Integer.valueOf(type)});
            }
            return new Node(text, start, end, type);
        }

        @Override
        public String toString() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                return (String) iSurgeon.surgeon$dispatch("2", new Object[]{this});
            }
            // The tag node stores "<br/>" but displays as a single newline, which is why its range
            // is one character wide.
            return "<br/>".equals(this.text) ? "\n" : this.text;
        }
    }

    // Text between "{{" and "}}" is highlighted; "<br/>" becomes a line break.
    public static SpannableStringBuilder parseTags(String tipsText) {
        List<Node> list;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (SpannableStringBuilder) iSurgeon.surgeon$dispatch("1", new Object[]{tipsText});
        }
        // This is the splitting step under key "2"; a handler here returns the node list in place
        // of the scan below.
        ISurgeon innerSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(innerSurgeon, "2")) {
            list = (LinkedList<Node>) innerSurgeon.surgeon$dispatch("2", new Object[]{tipsText});
        } else if (tipsText == null || tipsText.isEmpty()) {
            list = null;
        } else {
            LinkedList<Node> linkedList = new LinkedList<>();
            char[] charArray = tipsText.toCharArray();
            int length = charArray.length;
            int segmentStart = 0;
            int index = 0;
            int outputPos = 0;
            int tagStart = 0;
            // A single pass tracks segmentStart in the input and outputPos in the displayed text;
            // the two drift apart as markers are dropped.
            while (index < length) {
                switch (charArray[index]) {
                    // Codes 123, 125, 60 and 62 are '{', '}', '<' and '>'. On an opening brace,
                    // the text since segmentStart closes as a plain segment, and the scan jumps
                    // two characters ahead past the brace pair.
                    case 123:
                        String plainText = String.copyValueOf(charArray, segmentStart, index - segmentStart);
                        linkedList.add(Node.create(plainText, outputPos, plainText.toCharArray().length + outputPos, 0));
                        outputPos += plainText.toCharArray().length;
                        segmentStart = index + 2;
                        index = segmentStart;
                        continue;
                    // A closing brace ends a highlighted segment of type 1 and likewise skips both
                    // braces.
                    case 125:
                        String highlightText = String.copyValueOf(charArray, segmentStart, index - segmentStart);
                        linkedList.add(Node.create(highlightText, outputPos, highlightText.toCharArray().length + outputPos, 1));
                        outputPos += highlightText.toCharArray().length;
                        segmentStart = index + 2;
                        index = segmentStart;
                        continue;
                    // '<' only records where a possible tag starts. Any tag other than "<br/>"
                    // stays in the running text.
                    case 60:
                        tagStart = index;
                        break;
                    case 62:
                        String tag = String.copyValueOf(charArray, tagStart, (index + 1) - tagStart);
                        // For "a{{b}}c<br/>d" the nodes are "a" [0,1), highlighted "b" [1,2), "c"
                        // [2,3), the tag [3,4) and the tail "d". The result is "abc", a newline
                        // and "d", with only "b" colored.
                        if ("<br/>".equals(tag)) {
                            String beforeTag = String.copyValueOf(charArray, segmentStart, tagStart - segmentStart);
                            linkedList.add(Node.create(beforeTag, outputPos, beforeTag.toCharArray().length + outputPos, 0));
                            // The extra 1 reserves the newline's single output character.
                            outputPos += beforeTag.toCharArray().length + 1;
                            linkedList.add(Node.create(tag, outputPos - 1, outputPos, 0));
                            segmentStart = index + 1;
                            break;
                        } else {
                            break;
                        }
                }
                index++;
            }
            // The text after the last marker is added as a plain segment. Offsets of plain
            // segments are not read below.
            linkedList.add(Node.create(String.copyValueOf(charArray, segmentStart, index - segmentStart), segmentStart, index, 0));
            list = linkedList;
        }
        if (list == null) {
            return new SpannableStringBuilder();
        }
        StringBuilder sb = new StringBuilder();
        Iterator<Node> it = list.iterator();
        while (it.hasNext()) {
            sb.append(it.next().toString());
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sb.toString());
        for (Node node : list) {
            // Only highlighted nodes get a span: color #EE9900 with flag 34, which is
            // Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
            if (node.type == 1) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#EE9900")), node.start, node.end, 34);
            }
        }
        return spannableStringBuilder;
    }
}
