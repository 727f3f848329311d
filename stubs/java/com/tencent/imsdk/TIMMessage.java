// Stand-in for the Tencent IM SDK (not served; native/remote IM service).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** A message: an ordered list of elements and the sender's identifier. */
public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private String sender = "";

    public TIMMessage() {
    }

    /** Returns 0 when the element was added, 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    /** Null when i is out of range. */
    public TIMElem getElement(int i) {
        if (i < 0 || i >= elements.size()) {
            return null;
        }
        return elements.get(i);
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}
