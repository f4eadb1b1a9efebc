/*
 * Two constants with no fields or methods, ordinal 0 TOPLIST and 1 BOTTOMLIST.
 */
package com.sellelia.teacherapp.bean;

//龙舟状态选择, 用来,标识是显示那一条列表(顶部列表或者是底部列表)
public enum DragonBoatState {
    TOPLIST, BOTTOMLIST,
}
