package com.privavan.tm.index.util.spanutil;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Builds styled text segment by segment. setForegroundColor and setClickSpan apply to the segment
 * appended last.
 */
public class RxTextTool {

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {

        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

        private int mStart;

        private Integer mForegroundColor;

        private ClickableSpan mClickSpan;

        public Builder append(CharSequence text) {
            applyLast();
            mStart = mBuilder.length();
            mBuilder.append(text);
            return this;
        }

        public Builder setForegroundColor(int color) {
            mForegroundColor = color;
            return this;
        }

        public Builder setClickSpan(ClickableSpan clickSpan) {
            mClickSpan = clickSpan;
            return this;
        }

        /**
         * Sets the text and LinkMovementMethod, so the click spans receive taps.
         */
        public void into(TextView textView) {
            applyLast();
            textView.setText(mBuilder);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The click span goes first, so the colour span drawn after it keeps the chosen colour.
        private void applyLast() {
            int end = mBuilder.length();
            if (mClickSpan != null) {
                mBuilder.setSpan(mClickSpan, mStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (mForegroundColor != null) {
                mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), mStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mClickSpan = null;
            mForegroundColor = null;
        }
    }
}
