/*
 * Caps an input field at 10 characters, or 5 when the current text or the inserted text holds a
 * CJK ideograph, and blocks insertions that are a lone space or newline or contain a listed
 * punctuation mark. Android calls filter on every edit: returning "" blocks the edit, null accepts
 * it, and a subsequence accepts it truncated.
 */
package com.sellelia.teacherapp.tools;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdnNameLengthFilter implements InputFilter {
    private int nMax;

    public AdnNameLengthFilter() {
    }

    public boolean isChinese(String str) {
        if (str == null) {
            return false;
        }
        boolean r1 = false;
        char[] charArray = str.toCharArray();
        for (char c : charArray) {
            if (isChinese(c)) {//有一个中文字
                r1 = true;
                break;
            }

        }
        return r1;

    }

    /**
     * 判断是否是中文
     */
    public boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;// 根据字符编码范围判断
    }

    @Override
    public CharSequence filter(
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend) {

        Log.w("Android_12", "source(" + start + "," + end + ")=" + source
                + ",dest(" + dstart + "," + dend + ")=" + dest);
        String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\uD83D\uDE2F]";
        Pattern pattern = Pattern.compile(speChat);
        Matcher matcher = pattern.matcher(source.toString());

        if (isChinese(dest.toString()) || isChinese(source.toString())) {
            nMax = 5;
        } else {
            nMax = 10;
        }

        // Room left once the replaced span is removed. Example: dest "abcdefgh" with an append at
        // 8 gives 10 - 8 = 2, so a source "xyz" becomes "xy".
        int dValue = nMax - (dest.length() - (dend - dstart));

        if (dValue <= 0) {
            return "";
        }

        if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
            return "";
        else if (matcher.find()) {
            return "";
        } else {
            if (dValue >= end - start) {
                // 返回null表示接收输入的字符
                return null;
            } else {
                // 返回字符串开始到 dValue 的内容.
                return source.subSequence(start, start + dValue);
            }
        }

    }


}
