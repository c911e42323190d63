/*
 * Validates passenger form fields and returns a message to show the user, or an empty string when
 * the value passes. Each public method first asks the hotpatch hook whether it handles the given
 * key, and otherwise runs its own checks. Name checks go through checkPersonName, which trims the
 * name and hands it to checkChineseName when RareWordsUtils finds Chinese characters in it.
 * Certificate numbers go through checkIdCard, which runs extra identity-card steps only for
 * certain certificate codes.
 */
package com.taobao.trip.usercenter.commoninfos.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import com.taobao.trip.fliggybuy.buynew.utils.IdcardUtils;

public class CheckService {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    public CheckService() {
    }

    /**
     * Checks a name that contains Chinese. The rules run in sequence and each match overwrites
     * errMsg, so the last matching rule decides the message. For example, a 12-character name that
     * starts with a letter first gets the too-long message, which the start-with-Chinese message
     * then replaces. A null or Chinese-free name skips every rule and returns an empty string.
     */
    public static String checkChineseName(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String)surgeon.surgeon$dispatch("9", new Object[]{name});
        } else {
            String errMsg = "";
            if (RareWordsUtils.containsChinese(name)) {
                if (name.length() < 2) {
                    errMsg = "姓名过短，中文姓名至少2个字、英文姓名至少3个字母";
                }

                if (name.length() > 11) {
                    errMsg = "姓名过长，至多11个汉字或30个英文字母，如果超长请点击查看姓名填写规范";
                }

                if (!RareWordsUtils.startsWithChinese(name)) {
                    errMsg = "拼音/英文字符后面不能使用汉字，请将该汉字用拼音替代。";
                }

                // Chinese characters after the first English letter are not allowed
                if (RareWordsUtils.containsEnglish(name)
                        && RareWordsUtils.containsChinese(name.substring(RareWordsUtils.indexOfFirstEnglish(name)))) {
                    errMsg = "拼音/英文字符后面不能使用汉字，请将该汉字用拼音替代。";
                } else if (name.indexOf(" ") != -1) {
                    errMsg = "含有中文的姓名中不允许含空格,请去掉姓名中的空格";
                }

                // The hook is read again so that a patch can replace the space test on its own,
                // under its own key.
                surgeon = $surgeonFlag;
                boolean hasSpace;
                if (InstrumentAPI.support(surgeon, "7")) {
                    hasSpace = (Boolean)surgeon.surgeon$dispatch("7", new Object[]{name, " "});
                } else {
                    hasSpace = name.indexOf(" ") >= 0;
                }

                if (hasSpace) {
                    errMsg = "含有中文的姓名中不允许含空格，请去掉姓名中的空格。";
                }
            }

            return errMsg;
        }
    }

    public static String checkEmail(String email) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (String)surgeon.surgeon$dispatch("19", new Object[]{email});
        } else {
            String err = "";
            // Null or empty input counts as acceptable, which leaves optional email fields
            // unchecked.
            if (TextUtils.isEmpty(email)) {
                return err;
            } else {
                if (!email.matches("")) {
                    err = "邮箱格式不正确";
                }

                return err;
            }
        }
    }

    public static String checkLettersOnly(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (String)surgeon.surgeon$dispatch("18", new Object[]{text});
        } else {
            String err = "";
            // Like checkEmail, an absent value passes, and only a non-empty one is tested against
            // the pattern.
            if (TextUtils.isEmpty(text)) {
                return err;
            } else {
                if (!text.matches("")) {
                    err = "只能输入字母";
                }

                return err;
            }
        }
    }

    public static String checkPhoneNumber(String phoneNumber) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String)surgeon.surgeon$dispatch("3", new Object[]{phoneNumber});
        } else {
            String err = TextUtils.isEmpty(phoneNumber) ? "" : "";

            // A non-empty number fails if it is not 11 characters long, fails the pattern, or does
            // not start with "1". For example, "21234567890" has 11 characters but starts with
            // "2", so the error message is returned.
            return !TextUtils.isEmpty(phoneNumber) && (phoneNumber.length() != 11 || !phoneNumber.matches("") || !"1".equals(phoneNumber.subSequence(0, 1))) ? "亲，请输入正确的手机号码" : err;
        }
    }

    /**
     * Non-Chinese names must be 3 to 30 characters after trimming. For example, "Li" has length 2
     * and gets the too-short message.
     */
    public static String checkPersonName(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String)surgeon.surgeon$dispatch("11", new Object[]{name});
        } else if (TextUtils.isEmpty(name)) {
            return "";
        } else {
            try {
                if (!RareWordsUtils.isValidName(name)) {
                    return "请使用简体中文或英文填写姓名。";
                } else {
                    String nameTemp = name.trim();
                    if (RareWordsUtils.containsChinese(nameTemp)) {
                        return checkChineseName(nameTemp);
                    } else if (nameTemp.length() < 3) {
                        return "姓名过短，中文姓名至少2个字、英文姓名至少3个字母";
                    } else {
                        return nameTemp.length() > 30 ? "姓名过长，至多11个汉字或30个英文字母，如果超长请点击查看姓名填写规范" : "";
                    }
                }
            } catch (Exception e) {
                Log.w("StackTrace", e);
                return "";
            }
        }
    }

    public static String checkAlphanumeric(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String)surgeon.surgeon$dispatch("5", new Object[]{text});
        } else if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            return !TextUtils.isEmpty(text) && !RareWordsUtils.isAlphanumeric(text) ? "亲，证件号只能是英文和数字，请检查" : "";
        }
    }

    /**
     * Codes "IDCARD" and "0" select the identity-card path, and any other code gets only the
     * generic length and character checks. Spaces are stripped before the card checks, but the
     * 30-character limit counts the raw input with its spaces. For example, a passport code with a
     * 31-character number returns the too-long message.
     */
    public static String checkIdCard(String certCode, String idcard) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String)surgeon.surgeon$dispatch("4", new Object[]{certCode, idcard});
        } else if (TextUtils.isEmpty(idcard)) {
            return "";
        } else if (!"IDCARD".equals(certCode) && !"0".equals(certCode) || TextUtils.isEmpty(idcard)) {
            return !TextUtils.isEmpty(idcard) && idcard.length() > 30 ? "亲，证件号码请勿超过30个字符" : (!TextUtils.isEmpty(idcard) && !RareWordsUtils.isAlphanumeric(idcard.replace(" ", "")) ? "亲，证件号只能是英文和数字，请检查" : "");
        } else if (!RareWordsUtils.isIdCardFormat(idcard.replace(" ", ""))) {
            return "";
        } else if (!IdcardUtils.isValidIdcard(idcard.replace(" ", ""))) {
            return "";
        } else {
            // After passing format and validity, a first-generation card is still rejected before
            // the generic checks run.
            if (IdcardUtils.isFirstGenerationIdcard(idcard.replace(" ", ""))) {
                return "亲，一代身份证不能购票，请使用二代身份证";
            }
            return !TextUtils.isEmpty(idcard) && idcard.length() > 30 ? "亲，证件号码请勿超过30个字符" : (!TextUtils.isEmpty(idcard) && !RareWordsUtils.isAlphanumeric(idcard.replace(" ", "")) ? "亲，证件号只能是英文和数字，请检查" : "");
        }
    }
}
