package com.welneza.libflextags;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alignContent = 2130903082;
        public static final int alignItems = 2130903083;
        public static final int dividerDrawable = 2130903451;
        public static final int dividerDrawableHorizontal = 2130903452;
        public static final int dividerDrawableVertical = 2130903453;
        public static final int flexDirection = 2130903561;
        public static final int flexWrap = 2130903562;
        public static final int justifyContent = 2130903728;
        public static final int layout_alignSelf = 2130903743;
        public static final int layout_flexBasisPercent = 2130903794;
        public static final int layout_flexGrow = 2130903795;
        public static final int layout_flexShrink = 2130903796;
        public static final int layout_maxHeight = 2130903805;
        public static final int layout_maxWidth = 2130903806;
        public static final int layout_minHeight = 2130903807;
        public static final int layout_minWidth = 2130903808;
        public static final int layout_order = 2130903810;
        public static final int layout_wrapBefore = 2130903816;
        public static final int maxLine = 2130903895;
        public static final int showDivider = 2130904094;
        public static final int showDividerHorizontal = 2130904095;
        public static final int showDividerVertical = 2130904096;

        private attr() {
        }
    }

    public static final class id {
        public static final int auto = 2131230853;
        public static final int baseline = 2131230871;
        public static final int center = 2131230924;
        public static final int column = 2131230963;
        public static final int column_reverse = 2131230965;
        public static final int flex_end = 2131231104;
        public static final int flex_start = 2131231105;
        public static final int nowrap = 2131231419;
        public static final int row = 2131231602;
        public static final int row_reverse = 2131231604;
        public static final int space_around = 2131231693;
        public static final int space_between = 2131231694;
        public static final int space_evenly = 2131231695;
        public static final int stretch = 2131231738;
        public static final int wrap = 2131232021;
        public static final int wrap_reverse = 2131232023;

        private id() {
        }
    }

    public static final class styleable {
        public static final int FlexboxLayout_Layout_layout_alignSelf = 0;
        public static final int FlexboxLayout_Layout_layout_flexBasisPercent = 1;
        public static final int FlexboxLayout_Layout_layout_flexGrow = 2;
        public static final int FlexboxLayout_Layout_layout_flexShrink = 3;
        public static final int FlexboxLayout_Layout_layout_maxHeight = 4;
        public static final int FlexboxLayout_Layout_layout_maxWidth = 5;
        public static final int FlexboxLayout_Layout_layout_minHeight = 6;
        public static final int FlexboxLayout_Layout_layout_minWidth = 7;
        public static final int FlexboxLayout_Layout_layout_order = 8;
        public static final int FlexboxLayout_Layout_layout_wrapBefore = 9;
        public static final int FlexboxLayout_alignContent = 0;
        public static final int FlexboxLayout_alignItems = 1;
        public static final int FlexboxLayout_dividerDrawable = 2;
        public static final int FlexboxLayout_dividerDrawableHorizontal = 3;
        public static final int FlexboxLayout_dividerDrawableVertical = 4;
        public static final int FlexboxLayout_flexDirection = 5;
        public static final int FlexboxLayout_flexWrap = 6;
        public static final int FlexboxLayout_justifyContent = 7;
        public static final int FlexboxLayout_maxLine = 8;
        public static final int FlexboxLayout_showDivider = 9;
        public static final int FlexboxLayout_showDividerHorizontal = 10;
        public static final int FlexboxLayout_showDividerVertical = 11;
        public static final int[] FlexboxLayout = {R.attr.alignContent, R.attr.alignItems, R.attr.dividerDrawable, R.attr.dividerDrawableHorizontal, R.attr.dividerDrawableVertical, R.attr.flexDirection, R.attr.flexWrap, R.attr.justifyContent, R.attr.maxLine, R.attr.showDivider, R.attr.showDividerHorizontal, R.attr.showDividerVertical};
        public static final int[] FlexboxLayout_Layout = {R.attr.layout_alignSelf, R.attr.layout_flexBasisPercent, R.attr.layout_flexGrow, R.attr.layout_flexShrink, R.attr.layout_maxHeight, R.attr.layout_maxWidth, R.attr.layout_minHeight, R.attr.layout_minWidth, R.attr.layout_order, R.attr.layout_wrapBefore};

        private styleable() {
        }
    }
}
