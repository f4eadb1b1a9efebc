/*
 * Groups a batch of readings for one record: game_record_id and sn identify it, and datas carries
 * the rows. Each row is a DataInfo whose values are all kept as strings. Every field is public, so
 * it can be set either directly or through the matching setter, and both routes reach the same
 * storage. Nothing here parses, trims or checks the strings, so any numeric meaning is left to
 * whoever reads them. toString nests each row's own text inside the outer text.
 */
package com.sellelia.teacherapp.bean;

import java.util.List;

public class BasicDataBean {

    /**
     * A null id prints as game_record_id='null' in toString, because string concatenation turns
     * null into the text null inside the quotes.
     */
    public String game_record_id;
    public String sn;
    /**
     * Holds the list reference it is given, not a copy. Adding or removing rows on the caller's
     * list after setDatas therefore changes what this object reports, and null is allowed and
     * prints as datas=null.
     */
    public List<DataInfo> datas;

    public String getGame_record_id() {
        return game_record_id;
    }

    public void setGame_record_id(String game_record_id) {
        this.game_record_id = game_record_id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public List<DataInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<DataInfo> datas) {
        this.datas = datas;
    }

    @Override
    public String toString() {
        // Wraps string values in single quotes to set them apart from the list. The list's text
        // comes from List.toString calling DataInfo.toString on each row, e.g.
        // datas=[DataInfo{...}, DataInfo{...}] for two rows.
        return "BasicDataBean{" +
                "game_record_id='" + game_record_id + '\'' +
                ", sn='" + sn + '\'' +
                ", datas=" + datas +
                '}';
    }

    /**
     * A static nested class, so rows can be created without an outer BasicDataBean instance. Each
     * row holds twenty-one string values and keeps no link back to its batch.
     */
    public static class DataInfo {

        /**
         * The eight *_basic fields form one band set and the unsuffixed band fields below form
         * another. This row has no unsuffixed low_gamma or middle_gamma to match the _basic ones.
         */
        public String delta_basic;
        public String theta_basic;
        public String low_alpha_basic;
        public String high_alpha_basic;
        public String low_beta_basic;
        public String high_beta_basic;
        public String low_gamma_basic;
        public String middle_gamma_basic;
        /**
         * These fields are declared in a mixed order, not grouped by band, and toString lists them
         * in this same order.
         */
        public String theta;
        public String high_beta;
        public String line_med;
        public String amp;
        public String high_alpha;
        public String line;
        public String low_beta;
        public String delta;
        public String low_alpha;
        public String intense;
        /**
         * extend1 to extend3 get no handling of their own here; like every other field, they are
         * stored and printed as given.
         */
        public String extend1;
        public String extend2;
        public String extend3;

        /**
         * Every value is quoted, so an unset field prints as 'null' and an empty string as '', and
         * the two can be told apart in logs.
         */
        @Override
        public String toString() {
            return "DataInfo{" +
                    "delta_basic='" + delta_basic + '\'' +
                    ", theta_basic='" + theta_basic + '\'' +
                    ", low_alpha_basic='" + low_alpha_basic + '\'' +
                    ", high_alpha_basic='" + high_alpha_basic + '\'' +
                    ", low_beta_basic='" + low_beta_basic + '\'' +
                    ", high_beta_basic='" + high_beta_basic + '\'' +
                    ", low_gamma_basic='" + low_gamma_basic + '\'' +
                    ", middle_gamma_basic='" + middle_gamma_basic + '\'' +
                    ", theta='" + theta + '\'' +
                    ", high_beta='" + high_beta + '\'' +
                    ", line_med='" + line_med + '\'' +
                    ", amp='" + amp + '\'' +
                    ", high_alpha='" + high_alpha + '\'' +
                    ", line='" + line + '\'' +
                    ", low_beta='" + low_beta + '\'' +
                    ", delta='" + delta + '\'' +
                    ", low_alpha='" + low_alpha + '\'' +
                    ", intense='" + intense + '\'' +
                    ", extend1='" + extend1 + '\'' +
                    ", extend2='" + extend2 + '\'' +
                    ", extend3='" + extend3 + '\'' +
                    '}';
        }

        /**
         * The getters and setters below mirror the public fields one to one with no conversion, so
         * obj.setAmp(x) and obj.amp = x have the same effect.
         */
        public String getDelta_basic() {
            return delta_basic;
        }

        public void setDelta_basic(String delta_basic) {
            this.delta_basic = delta_basic;
        }

        public String getTheta_basic() {
            return theta_basic;
        }

        public void setTheta_basic(String theta_basic) {
            this.theta_basic = theta_basic;
        }

        public String getLow_alpha_basic() {
            return low_alpha_basic;
        }

        public void setLow_alpha_basic(String low_alpha_basic) {
            this.low_alpha_basic = low_alpha_basic;
        }

        public String getHigh_alpha_basic() {
            return high_alpha_basic;
        }

        public void setHigh_alpha_basic(String high_alpha_basic) {
            this.high_alpha_basic = high_alpha_basic;
        }

        public String getLow_beta_basic() {
            return low_beta_basic;
        }

        public void setLow_beta_basic(String low_beta_basic) {
            this.low_beta_basic = low_beta_basic;
        }

        public String getHigh_beta_basic() {
            return high_beta_basic;
        }

        public void setHigh_beta_basic(String high_beta_basic) {
            this.high_beta_basic = high_beta_basic;
        }

        public String getLow_gamma_basic() {
            return low_gamma_basic;
        }

        public void setLow_gamma_basic(String low_gamma_basic) {
            this.low_gamma_basic = low_gamma_basic;
        }

        public String getMiddle_gamma_basic() {
            return middle_gamma_basic;
        }

        public void setMiddle_gamma_basic(String middle_gamma_basic) {
            this.middle_gamma_basic = middle_gamma_basic;
        }

        public String getTheta() {
            return theta;
        }

        public void setTheta(String theta) {
            this.theta = theta;
        }

        public String getHigh_beta() {
            return high_beta;
        }

        public void setHigh_beta(String high_beta) {
            this.high_beta = high_beta;
        }

        public String getLine_med() {
            return line_med;
        }

        public void setLine_med(String line_med) {
            this.line_med = line_med;
        }

        public String getAmp() {
            return amp;
        }

        public void setAmp(String amp) {
            this.amp = amp;
        }

        public String getHigh_alpha() {
            return high_alpha;
        }

        public void setHigh_alpha(String high_alpha) {
            this.high_alpha = high_alpha;
        }

        public String getLine() {
            return line;
        }

        public void setLine(String line) {
            this.line = line;
        }

        public String getLow_beta() {
            return low_beta;
        }

        public void setLow_beta(String low_beta) {
            this.low_beta = low_beta;
        }

        public String getDelta() {
            return delta;
        }

        public void setDelta(String delta) {
            this.delta = delta;
        }

        public String getLow_alpha() {
            return low_alpha;
        }

        public void setLow_alpha(String low_alpha) {
            this.low_alpha = low_alpha;
        }

        public String getIntense() {
            return intense;
        }

        public void setIntense(String intense) {
            this.intense = intense;
        }

        public String getExtend1() {
            return extend1;
        }

        public void setExtend1(String extend1) {
            this.extend1 = extend1;
        }

        public String getExtend2() {
            return extend2;
        }

        public void setExtend2(String extend2) {
            this.extend2 = extend2;
        }

        public String getExtend3() {
            return extend3;
        }

        public void setExtend3(String extend3) {
            this.extend3 = extend3;
        }
    }
}
