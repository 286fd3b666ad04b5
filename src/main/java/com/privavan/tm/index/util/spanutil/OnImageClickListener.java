/*
 * Callback receiving every image URL, the tapped image's index and its URL.
 */
package com.privavan.tm.index.util.spanutil;

import java.util.List;

public interface OnImageClickListener {
    void imageClicked(List<String> imageUrlList, int position, String url);
}
