package com.evterio.news.page.htmlcontent;

/**
 * Posted by WebViewActivity when back is pressed; WebViewFragment answers it by going back in
 * the page history.
 */
public class BackPressEvent {
}
