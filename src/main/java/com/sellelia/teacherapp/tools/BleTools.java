/*
 * Holds two static helpers. removeItemFromStrArr cuts a two-character pair out of a string. getAmp
 * maps a change between two volume levels to an amplitude through a piecewise linear formula,
 * chosen by the bands the two levels fall in: 60 or more, 40 to 59, or below 40.
 */
package com.sellelia.teacherapp.tools;

import android.util.Log;

public class BleTools {
    private static final String TAG = "BleTools";

    /**
     * Drops the characters at index and index + 1. Example: "111111111111" with index 4 becomes
     * "1111111111". The string must have at least index + 2 characters, otherwise substring throws
     * StringIndexOutOfBoundsException.
     */
    public  static String removeItemFromStrArr(String str, int index) {
        Log.i("Response", "removeItemFromStrArr: "+str);
        String str1 = str.substring(0, index);
        String str2 = str.substring(index + 2, str.length());
        Log.i("Response", "str1: "+str1);
        Log.i("Response", "str2: "+str2);
        StringBuffer buffer = new StringBuffer();
        buffer.append(str1);
        buffer.append(str2);
        Log.i("Response", "sendToyUUiddCmd:转换后： "+buffer.toString());
        return buffer.toString();
    }

    /**
     * The int casts truncate toward zero. Examples: 70 to 50 gives 100 - (int)(20 * 0.5) = 90; 50
     * to 70 gives 70 - (int)(0.25 * 20) = 65; 20 to 10 gives (int)(30 - 0.75 * 10) = 22.
     */
    public static int getAmp(int currentVolume,int changedVolume) {
        //存储返回结果
        int amp = 0;
        //斜率系数
        double fc = 0.1875;
        //分段公式：x = |a-b|，a = currentVolume 原来的挡位，b = changedVolume 现在的挡位
        if (currentVolume >= 60 ){

            if(changedVolume >= 60){
                int abs = Math.abs(currentVolume - changedVolume);
                amp = (int) (abs*0.5);
                return 100 - amp;

            }else if(changedVolume < 60 && changedVolume >= 40){
                int abs = Math.abs(currentVolume - changedVolume);
                amp = (int) (abs*0.5);
                return 100 - amp;
            }else if(changedVolume < 40 ){
                int abs = Math.abs(currentVolume - changedVolume);
                amp = (int) (63.75-fc*abs);//y = 63.75-0.1875x
                return amp;
            }
        }else if(currentVolume < 60 && currentVolume >= 40){
            fc = 0.25;
            if(changedVolume >= 60){
                int abs = Math.abs(currentVolume - changedVolume);
                amp = 70 - (int) (fc*abs); //y = 70-0.25x
                return amp;

            }else if(changedVolume < 60 && changedVolume >= 40){
                int abs = Math.abs(currentVolume - changedVolume);
                amp = 75 - (int) (0.75*abs);//y = -0.75x+75
                return amp;
            }else if(changedVolume < 40){
                int abs = Math.abs(currentVolume - changedVolume);
                amp = (int) (55-fc*abs);//y = 55-0.25x
                return amp;
            }
        }else if(currentVolume < 40 && currentVolume > 0){
            if(changedVolume >= 60){
                int abs = Math.abs(currentVolume - changedVolume);
                amp = (int) (53.75-fc*abs); //y = 53.75-0.1875x
                return amp;

            }else if(changedVolume < 60 && changedVolume >= 40){
                fc = 0.375;
                int abs = Math.abs(currentVolume - changedVolume);
                amp = (int) (47.5-fc*abs);
                return amp;
            }else if(changedVolume < 40){
                fc = 0.75;
                int abs = Math.abs(currentVolume - changedVolume);
                amp = (int) (30-fc*abs);
                return amp;
            }

        }else if(currentVolume <= 0 && changedVolume <= 0){
            return amp;
        }else{
            int abs = Math.abs(currentVolume - changedVolume);
            return 100 - abs;
        }
        return amp;
    }
}
