// Stand-in for the messaging SDK (com.taobao.message.datasdk.facade.message): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.facade.message;

import com.taobao.message.datasdk.facade.message.param.ImageParam;
import com.taobao.message.datasdk.facade.message.param.TextParam;
import com.taobao.message.datasdk.facade.message.param.VideoParam;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel;
import java.util.List;

/**
 * Every factory in this stub returns null whatever its arguments, so no message model is built.
 */
public class SendMessageBuilder {
    public static SendMessageModel createSendTextMessage(TextParam p0, String p1) {
        return null;
    }
    public static SendMessageModel createSystemMessage(String p0, Object p1, List p2, String p3) {
        return null;
    }
    public static SendMessageModel createImageExMessage(ImageParam p0, String p1) {
        return null;
    }
    public static SendMessageModel createMapMessage(double p0, double p1, String p2, String p3, String p4) {
        return null;
    }
    public static SendMessageModel createImageMessage(ImageParam p0, boolean p1, boolean p2, String p3) {
        return null;
    }
    public static SendMessageModel createVideoMessage(VideoParam p0, ImageParam p1, String p2) {
        return null;
    }
}
