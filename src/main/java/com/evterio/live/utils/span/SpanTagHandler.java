/*
 * Lets Html's parsing run LinkSpanHandler over the text built so far each time a closing tag it
 * hands over arrives.
 */
package com.evterio.live.utils.span;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Html's tag handler for a scene body. Html hands it the tags it does not know itself, the
 * document's own closing tags last, by which time every link of the text is in place; the links
 * are then handed to the link handler.
 */
public class SpanTagHandler implements Html.TagHandler {

    private final LinkSpanHandler linkHandler;

    public SpanTagHandler(LinkSpanHandler linkHandler) {
        this.linkHandler = linkHandler;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Running on every closing tag does no harm, because links already converted are no longer
        // URLSpans.
        if (!opening) {
            linkHandler.handleLinks(output);
        }
    }
}
