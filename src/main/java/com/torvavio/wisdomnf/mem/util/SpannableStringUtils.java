/*
 * A Builder holds one pending piece (its text, size and flag). That piece is copied into the
 * shared SpannableStringBuilder only when the next append or create arrives, which is why setters
 * called after append still reach the piece just added.
 */
package com.torvavio.wisdomnf.mem.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * Builds styled text piece by piece: getBuilder("a").setTextSize(25).append("b").setTextSize(32).create() gives
 * "ab" with "a" at 25dp and "b" at 32dp. Each setter applies to the piece added last.
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private CharSequence text;
        private int textSize;
        private int flag;

        private Builder(CharSequence text) {
            start(text);
        }

        public Builder setTextSize(int dp) {
            textSize = dp;
            return this;
        }

        public Builder setFlag(int flag) {
            this.flag = flag;
            return this;
        }

        public Builder append(CharSequence text) {
            applyLast();
            start(text);
            return this;
        }

        public SpannableStringBuilder create() {
            applyLast();
            return builder;
        }

        /**
         * Each new piece starts unsized with an exclusive span flag, so the previous piece's
         * settings never carry over.
         */
        private void start(CharSequence text) {
            this.text = text;
            textSize = 0;
            flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        }

        private void applyLast() {
            // The length before appending marks where the span starts. For example, after "a" the
            // length is 1, so appending "b" gives the span range 1 to 2.
            int start = builder.length();
            builder.append(text);
            // A size of zero, the default, leaves the piece unstyled.
            if (textSize > 0) {
                builder.setSpan(new AbsoluteSizeSpan(textSize, true), start, builder.length(), flag);
            }
        }
    }
}
