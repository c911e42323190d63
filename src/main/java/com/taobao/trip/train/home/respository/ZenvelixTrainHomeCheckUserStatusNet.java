/*
 * Describes the request and reply shapes for the mtop.trip.train.checkUserStatus call. A Request
 * carries the API name, the version and a loginPageType. The reply is read into Response, whose
 * data holds a CheckUserStatusResult with a login flag and an optional tip card built from
 * LoginAccountTipBean and its nested LoginButtonBean. Every class is a plain Serializable holder
 * with no logic, so values reach callers exactly as they arrived.
 */
package com.taobao.trip.train.home.respository;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class ZenvelixTrainHomeCheckUserStatusNet {


    /**
     * Fields are public so the MTOP layer can read them; by MTOP convention API_NAME and VERSION
     * name the endpoint and its version, and the remaining fields are sent as parameters.
     */
    public static class Request implements IMTOPDataObject, Serializable {


        public String API_NAME = "mtop.trip.train.checkUserStatus";
        public String VERSION = "1.0";

        /**
         * Starts at -1, and that is the value sent unless a caller assigns another one before the
         * request goes out.
         */
        public int loginPageType = -1;

    }


    public static class Response extends BaseOutDo implements Serializable {

        public CheckUserStatusResult data;


        /**
         * Overrides BaseOutDo.getData with a narrower return type so callers get the typed result
         * without a cast; data is also a public field, so both paths read the same value.
         */
        @Override
        public CheckUserStatusResult getData() {
            return data;
        }

        public void setData(CheckUserStatusResult data) {
            this.data = data;
        }

    }


    public static class CheckUserStatusResult implements Serializable {

        /**
         * Kept as a String rather than a boolean, so checks must compare text; it is null when the
         * reply has no such field.
         */
        public String isLogin;

        /**
         * Null when the reply carries no tip, so readers should check it before reaching into
         * title or loginButton.
         */
        public LoginAccountTipBean loginAccountTip;

        public String getIsLogin() {
            return isLogin;
        }

        public void setIsLogin(String isLogin) {
            this.isLogin = isLogin;
        }

        public LoginAccountTipBean getLoginAccountTip() {
            return loginAccountTip;
        }

        public void setLoginAccountTip(LoginAccountTipBean loginAccountTip) {
            this.loginAccountTip = loginAccountTip;
        }

        /**
         * Holds the tip card's text, colors, icon and button as raw strings from the reply;
         * needCloseButton is also a String flag rather than a boolean.
         */
        public static class LoginAccountTipBean implements Serializable {

            public String icon;
            public String needCloseButton;

            public String type;

            public String title;
            public String subTitle;

            public String titleColor;

            public String subTitleColor;

            public LoginButtonBean loginButton;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public LoginButtonBean getLoginButton() {
                return loginButton;
            }

            public void setLoginButton(LoginButtonBean loginButton) {
                this.loginButton = loginButton;
            }

            public String getNeedCloseButton() {
                return needCloseButton;
            }

            public void setNeedCloseButton(String needCloseButton) {
                this.needCloseButton = needCloseButton;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public String getSubTitleColor() {
                return subTitleColor;
            }

            public void setSubTitleColor(String subTitleColor) {
                this.subTitleColor = subTitleColor;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitleColor() {
                return titleColor;
            }

            public void setTitleColor(String titleColor) {
                this.titleColor = titleColor;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Button shown on the tip card; href is kept as given and both colors are text, so
             * parsing them is left to the caller.
             */
            public static class LoginButtonBean implements Serializable {

                public String backgroundColor;

                public String color;
                public String href;
                public String text;

                public String getBackgroundColor() {
                    return backgroundColor;
                }

                public void setBackgroundColor(String backgroundColor) {
                    this.backgroundColor = backgroundColor;
                }

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public String getHref() {
                    return href;
                }

                public void setHref(String href) {
                    this.href = href;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }
        }
    }
}
