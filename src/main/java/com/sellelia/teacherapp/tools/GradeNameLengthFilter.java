/*
 * Filters typing into a name field. It drops input containing spaces, newlines or listed
 * punctuation, and caps the length at 16 characters, or at 8 once either the existing text or the
 * input holds a character in the 0x4E00–0x9FA5 range.
 */
package com.sellelia.teacherapp.tools;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GradeNameLengthFilter implements InputFilter {

    private int nMax;

    /**
     * Returns true as soon as one character passes isChinese(char); null or empty input gives
     * false.
     */
    public boolean isChinese(String str) {
        if (str == null) {
            return false;
        }
        char[] cTemp = str.toCharArray();
        for (char c : cTemp) {
            if (isChinese(c)) {
                return true;// 有一个中文字符就返回
            }
        }
        return false;
    }



    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Log.w("Android_12", "source(" + start + "," + end + ")=" + source + ",dest(" + dstart + "," + dend + ")=" + dest);
        // 正则表达式，过滤特殊字符
        Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
        Matcher matcher = pattern.matcher(source.toString());
        // 含汉字时最多8个字，否则最多16个字
        if (!isChinese(dest.toString()) && !isChinese(source.toString())) {
            nMax = 16;
        } else {
            nMax = 8;
        }


        // Room left after replacing dest[dstart, dend). With nMax 8, dest length 6 and one
        // character selected, keep is 8 - (6 - 1) = 3, so pasting five characters keeps the first
        // three. Typing a Chinese character into 12 Latin ones gives 8 - 12 = -4, so the input is
        // rejected.
        int keep = nMax - (dest.length() - (dend - dstart));
        if (keep <= 0) return "";
        // 不能输入空格或换行
        if (source.toString().contains(" ") || source.toString().contains("\n")) {
            return "";
        } else if (matcher.find()) { // 查找特殊符号
            return "";
        } else if (keep >= end - start) {  //如果 源字符的长度 没有超出最大字数限制，直接返回。
            return null; // keep original
        } else {
            keep += start;
            // keep is shifted by start because subSequence takes absolute indices into source.
            return source.subSequence(start, keep); //substring
        }

    }


    public boolean isChinese(char c) {
        if (c >= 0x4E00 && c <= 0x9FA5) {// 根据字符编码范围判断
            return true;
        }
        return false;
    }
}
