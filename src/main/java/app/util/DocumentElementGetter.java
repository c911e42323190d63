/*
 * Returns the root element of a Tixel document by delegating to getDocumentElement.
 */
package app.util;

import com.taobao.tixel.dom.Element;
import com.taobao.tixel.dom.v1.TixelDocument;

public final class DocumentElementGetter {
    public static Element getRootElement(TixelDocument doc) {
        return doc.getDocumentElement();
    }
}
