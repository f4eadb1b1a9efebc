/*
 * Holds a device-list result: a status code, a message, and a data part with eight lists, one per
 * two-letter device code. Every element class has the same four fields (sn, bluetooth, device_id
 * and UUID) with matching getters and setters, so the lists differ only in their declared element
 * type. The classes hold values only. Their toString methods build text for logging, and each
 * element's toString is reached through DataDTO's list fields.
 */
package com.sellelia.teacherapp.bean;

import java.util.List;

public class AlldeviceBean1 {


    @Override
    public String toString() {
        // The output is labelled AlldeviceBean{ and lists status, message and then the whole data
        // tree.
        return "AlldeviceBean{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * An int, so it reads 0 until it is set.
     */
    private int status;


    private String message;
    /**
     * Null until set. toString then prints null, and callers reading lists through getData must
     * check it.
     */
    private DataDTO data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Keeps one separate list per device code. Nothing here links or merges them, so reading all
     * devices means visiting each of the eight getters.
     */
    public static class DataDTO {
        @Override
        public String toString() {
            // Prints the lists in field order, each through its elements' own toString.
            return "DataDTO{" +
                    "AI=" + AI +
                    ", SW=" + SW +
                    ", KL=" + KL +
                    ", PP=" + PP +
                    ", SU=" + SU +
                    ", SC=" + SC +
                    ", UF=" + UF +
                    ", JM=" + JM +
                    '}';
        }
        /**
         * The field names are the codes in capitals, matching getAI, setAI and the like. Any of
         * the eight lists may be null when unset.
         */
        private List<AIDTO> AI;
        private List<SWDTO> SW;
        private List<KLDTO> KL;
        private List<PPDTO> PP;
        private List<SUDTO> SU;
        private List<SCDTO> SC;
        private List<UFDTO> UF;



        /**
         * The last of the eight lists. Its element type JMDTO has the label that every element
         * class prints.
         */
        private List<JMDTO> JM;


        public List<AIDTO> getAI() {
            return AI;
        }

        public void setAI(List<AIDTO> AI) {
            this.AI = AI;
        }

        public List<SWDTO> getSW() {
            return SW;
        }

        public void setSW(List<SWDTO> SW) {
            this.SW = SW;
        }

        public List<KLDTO> getKL() {
            return KL;
        }

        public void setKL(List<KLDTO> KL) {
            this.KL = KL;
        }

        public List<PPDTO> getPP() {
            return PP;
        }

        public void setPP(List<PPDTO> PP) {
            this.PP = PP;
        }

        public List<SUDTO> getSU() {
            return SU;
        }

        public void setSU(List<SUDTO> SU) {
            this.SU = SU;
        }

        public List<SCDTO> getSC() {
            return SC;
        }

        public void setSC(List<SCDTO> SC) {
            this.SC = SC;
        }

        public List<UFDTO> getUF() {
            return UF;
        }

        public void setUF(List<UFDTO> UF) {
            this.UF = UF;
        }

        public List<JMDTO> getJM() {
            return JM;
        }

        public void setJM(List<JMDTO> JM) {
            this.JM = JM;
        }

        /**
         * One JM entry. sn, bluetooth and UUID are strings, and device_id is an int that reads 0
         * when unset.
         */
        public static class JMDTO {
            private String sn;

            @Override
            public String toString() {
                // All eight element classes print the same label text. In DataDTO's output, an
                // entry's kind shows only through the list field name before it, for example
                // UF=[JMDTO{...}].
                return "JMDTO{" +
                        "sn='" + sn + '\'' +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", device_id=" + device_id +
                        ", UUID='" + UUID + '\'' +
                        '}';
            }

            /**
             * Declared after toString, but part of the same four-field set as sn.
             */
            private String bluetooth;
            private int device_id;
            /**
             * Since java.util.UUID is not imported, this name always means this String field here.
             */
            private String UUID;

            /**
             * Returns the stored string as it is, which may be null if it was never set.
             */
            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }

            /**
             * Returns a primitive, so callers get 0 rather than null for an unset id.
             */
            public int getDevice_id() {
                return device_id;
            }

            public void setDevice_id(int device_id) {
                this.device_id = device_id;
            }

            public String getUUID() {
                return UUID;
            }

            public void setUUID(String UUID) {
                this.UUID = UUID;
            }
        }

        /**
         * Entry type for the UF list. Its fields match JMDTO one for one, but as a separate class
         * it is not assignable to JMDTO, so moving data between lists means copying field by
         * field.
         */
        public static class UFDTO {
            private String sn;

            @Override
            public String toString() {
                return "JMDTO{" +
                        "sn='" + sn + '\'' +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", device_id=" + device_id +
                        ", UUID='" + UUID + '\'' +
                        '}';
            }

            private String bluetooth;
            private int device_id;
            private String UUID;

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }

            public int getDevice_id() {
                return device_id;
            }

            public void setDevice_id(int device_id) {
                this.device_id = device_id;
            }

            public String getUUID() {
                return UUID;
            }

            public void setUUID(String UUID) {
                this.UUID = UUID;
            }
        }

        /**
         * Entry type for the SC list. equals and hashCode are not overridden, so two SCDTO objects
         * with the same sn are still distinct list elements.
         */
        public static class SCDTO {
            private String sn;

            @Override
            public String toString() {
                return "JMDTO{" +
                        "sn='" + sn + '\'' +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", device_id=" + device_id +
                        ", UUID='" + UUID + '\'' +
                        '}';
            }

            private String bluetooth;
            private int device_id;
            private String UUID;

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }

            public int getDevice_id() {
                return device_id;
            }

            public void setDevice_id(int device_id) {
                this.device_id = device_id;
            }

            public String getUUID() {
                return UUID;
            }

            public void setUUID(String UUID) {
                this.UUID = UUID;
            }
        }

        /**
         * Entry type for the SU list. Every field is private and reached only through its getter
         * and setter.
         */
        public static class SUDTO {
            private String sn;

            @Override
            public String toString() {
                return "JMDTO{" +
                        "sn='" + sn + '\'' +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", device_id=" + device_id +
                        ", UUID='" + UUID + '\'' +
                        '}';
            }

            private String bluetooth;
            private int device_id;
            private String UUID;

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }

            public int getDevice_id() {
                return device_id;
            }

            public void setDevice_id(int device_id) {
                this.device_id = device_id;
            }

            public String getUUID() {
                return UUID;
            }

            public void setUUID(String UUID) {
                this.UUID = UUID;
            }
        }

        /**
         * Entry type for the PP list. No constructor is declared, so only the default no-argument
         * one exists, and values are filled in through the setters after creation.
         */
        public static class PPDTO {
            private String sn;

            @Override
            public String toString() {
                return "JMDTO{" +
                        "sn='" + sn + '\'' +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", device_id=" + device_id +
                        ", UUID='" + UUID + '\'' +
                        '}';
            }

            private String bluetooth;
            private int device_id;
            private String UUID;

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }

            public int getDevice_id() {
                return device_id;
            }

            public void setDevice_id(int device_id) {
                this.device_id = device_id;
            }

            public String getUUID() {
                return UUID;
            }

            public void setUUID(String UUID) {
                this.UUID = UUID;
            }
        }

        /**
         * Entry type for the KL list. device_id is the only primitive field; the other three can
         * be null.
         */
        public static class KLDTO {
            private String sn;

            @Override
            public String toString() {
                return "JMDTO{" +
                        "sn='" + sn + '\'' +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", device_id=" + device_id +
                        ", UUID='" + UUID + '\'' +
                        '}';
            }

            private String bluetooth;
            private int device_id;
            private String UUID;

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }

            public int getDevice_id() {
                return device_id;
            }

            public void setDevice_id(int device_id) {
                this.device_id = device_id;
            }

            public String getUUID() {
                return UUID;
            }

            public void setUUID(String UUID) {
                this.UUID = UUID;
            }
        }

        /**
         * Entry type for the SW list. sn is declared before toString and the other three fields
         * after it, yet toString prints all four in the order sn, bluetooth, device_id, UUID.
         */
        public static class SWDTO {
            private String sn;

            @Override
            public String toString() {
                return "JMDTO{" +
                        "sn='" + sn + '\'' +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", device_id=" + device_id +
                        ", UUID='" + UUID + '\'' +
                        '}';
            }

            private String bluetooth;
            private int device_id;
            private String UUID;

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }

            public int getDevice_id() {
                return device_id;
            }

            public void setDevice_id(int device_id) {
                this.device_id = device_id;
            }

            public String getUUID() {
                return UUID;
            }

            public void setUUID(String UUID) {
                this.UUID = UUID;
            }
        }

        /**
         * Entry type for the AI list, the first list in DataDTO and the first one its toString
         * prints.
         */
        public static class AIDTO {
            private String sn;

            @Override
            public String toString() {
                return "JMDTO{" +
                        "sn='" + sn + '\'' +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", device_id=" + device_id +
                        ", UUID='" + UUID + '\'' +
                        '}';
            }

            private String bluetooth;
            private int device_id;
            private String UUID;

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }

            public int getDevice_id() {
                return device_id;
            }

            public void setDevice_id(int device_id) {
                this.device_id = device_id;
            }

            public String getUUID() {
                return UUID;
            }

            public void setUUID(String UUID) {
                this.UUID = UUID;
            }
        }
    }
}
