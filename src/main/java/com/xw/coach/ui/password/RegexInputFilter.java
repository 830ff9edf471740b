/*
 * Rejects a whole insertion when any one character fails the pattern.
 */
package com.xw.coach.ui.password;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 输入过滤：只接受每个字符都匹配正则的输入
 */
public class RegexInputFilter implements InputFilter {
    private final Pattern pattern;

    public RegexInputFilter(String regex) {
        pattern = Pattern.compile(regex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            // Each character is tested on its own, so with [0-9], pasting 12a inserts nothing, not
            // even 12.
            if (!pattern.matcher(String.valueOf(source.charAt(i))).matches()) {
                return "";
            }
        }
        // Returning null keeps the input unchanged; deletions pass because their source range is
        // empty.
        return null;
    }
}
