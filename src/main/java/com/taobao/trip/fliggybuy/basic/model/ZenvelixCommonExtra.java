package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable tree of insurance data with one InsuranceItemBean at the root. That item holds
 * title and submit strings, a list of InsuranceListBean entries, each with its own resource list
 * and tags, and a list of PassengerListBean entries. Every class here is a plain get/set bean with
 * no logic. Nothing checks one list against another. Lists and strings stay null until set, and
 * booleans start false.
 */
public class ZenvelixCommonExtra implements Serializable {
    /**
     * Null until setInsuranceItem is called; callers reading getInsuranceItem must handle null.
     */
    private InsuranceItemBean insuranceItem;

    public InsuranceItemBean getInsuranceItem() {
        return this.insuranceItem;
    }

    public void setInsuranceItem(InsuranceItemBean insuranceItem) {
        this.insuranceItem = insuranceItem;
    }

    /**
     * With no explicit serialVersionUID declared here or in the nested beans, Java derives one
     * from each class's structure, so adding or removing fields changes it.
     */
    public static class InsuranceItemBean implements Serializable {
        private String bottomSubmit;
        /**
         * The getter returns this same list instance, not a copy, so changes through it alter this
         * bean.
         */
        private List<InsuranceListBean> insuranceList;
        private List<PassengerListBean> passengerList;
        private String topTitle;
        private String topTitleDetail;

        /**
         * One entry of insuranceList, grouping a company name and display name with detail rows
         * and tags.
         */
        public static class InsuranceListBean implements Serializable {
            private String companyName;
            /**
             * Rows of key, title and content strings held in InsuranceResourceListBean; null until
             * set.
             */
            private List<InsuranceResourceListBean> insuranceResourceList;
            private String name;
            private List<String> tagList;

            /**
             * A single row with key, title and content; all three are plain strings with no format
             * enforced.
             */
            public static class InsuranceResourceListBean implements Serializable {
                private String content;
                private String key;
                private String title;

                public String getContent() {
                    return this.content;
                }

                public String getKey() {
                    return this.key;
                }

                public String getTitle() {
                    return this.title;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            public String getCompanyName() {
                return this.companyName;
            }

            public List<InsuranceResourceListBean> getInsuranceResourceList() {
                return this.insuranceResourceList;
            }

            public String getName() {
                return this.name;
            }

            public List<String> getTagList() {
                return this.tagList;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public void setInsuranceResourceList(List<InsuranceResourceListBean> insuranceResourceList) {
                this.insuranceResourceList = insuranceResourceList;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTagList(List<String> tagList) {
                this.tagList = tagList;
            }
        }

        /**
         * One entry of passengerList; the certificate fields are stored exactly as set.
         */
        public static class PassengerListBean implements Serializable {
            private String certName;
            private String certNo;
            /**
             * Read through isInsurance rather than a get-prefixed getter, as bean conventions
             * allow for booleans; false until set.
             */
            private boolean insurance;
            private String name;
            /**
             * Exposed as isSelf and setSelf; false when never set.
             */
            private boolean self;

            public String getCertName() {
                return this.certName;
            }

            public String getCertNo() {
                return this.certNo;
            }

            public String getName() {
                return this.name;
            }

            public boolean isInsurance() {
                return this.insurance;
            }

            public boolean isSelf() {
                return this.self;
            }

            public void setCertName(String certName) {
                this.certName = certName;
            }

            public void setCertNo(String certNo) {
                this.certNo = certNo;
            }

            public void setInsurance(boolean insurance) {
                this.insurance = insurance;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSelf(boolean self) {
                this.self = self;
            }
        }

        public String getBottomSubmit() {
            return this.bottomSubmit;
        }

        public List<InsuranceListBean> getInsuranceList() {
            return this.insuranceList;
        }

        public List<PassengerListBean> getPassengerList() {
            return this.passengerList;
        }

        public String getTopTitle() {
            return this.topTitle;
        }

        public String getTopTitleDetail() {
            return this.topTitleDetail;
        }

        public void setBottomSubmit(String bottomSubmit) {
            this.bottomSubmit = bottomSubmit;
        }

        public void setInsuranceList(List<InsuranceListBean> insuranceList) {
            this.insuranceList = insuranceList;
        }

        public void setPassengerList(List<PassengerListBean> passengerList) {
            this.passengerList = passengerList;
        }

        public void setTopTitle(String topTitle) {
            this.topTitle = topTitle;
        }

        public void setTopTitleDetail(String topTitleDetail) {
            this.topTitleDetail = topTitleDetail;
        }
    }
}
