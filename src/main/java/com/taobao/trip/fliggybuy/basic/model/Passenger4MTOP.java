/*
 * A data holder for one traveller: its own contact and identity strings, a long `feature` value,
 * and a list of nested `Cert` records, each holding one certificate plus related personal details.
 * Callers fill both types through their setters and read them through the getters, which store and
 * return references without copying. The two `clone` methods work together: the passenger's
 * `clone` builds a fresh `Passenger4MTOP` and asks each `Cert` to clone itself. The result is a
 * copy whose certificate list and entries can be edited without touching the source object.
 */
package com.taobao.trip.fliggybuy.basic.model;

import com.taobao.trip.usercenter.commoninfos.model.BasePassenger4MTOP;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 乘机人
 */
public class Passenger4MTOP extends BasePassenger4MTOP {

    /**
     * Fixed version id checked by Java serialization; changing it makes instances serialized under
     * the old value fail to deserialize.
     */
    private static final long serialVersionUID = 6846810517860907877L;
    private String passengerId;
    private String displayName;
    private String phoneNumber;

    private String birthday;
    private String sex;
    private String email;

    /**
     * Primitive long, so it starts at 0 rather than null and the clone copies it by value.
     */
    private long feature;
    /**
     * Starts as an empty list, so `clone` and `getCertList` work on a new object without a null
     * check, until `setCertList(null)` replaces it.
     */
    private ArrayList<Cert> certList = new ArrayList<Cert>();

    /**
     * Held apart from `phoneNumber`; both are copied by `clone`, and nothing here derives one from
     * the other.
     */
    private String desensitizedPhoneNumber;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Builds the copy through the no-argument constructor and setters rather than
        // `super.clone()`, so only the fields set below are carried over by this method.
        Passenger4MTOP res = new Passenger4MTOP();
        // The String fields can share references with the source because Java strings are
        // immutable, so later setter calls on either object do not affect the other.
        res.setPassengerId(passengerId);
        res.setDisplayName(displayName);
        res.setPhoneNumber(phoneNumber);
        res.setBirthday(birthday);
        res.setSex(sex);
        res.setEmail(email);

        res.setFeature(feature);
        res.setDesensitizedPhoneNumber(desensitizedPhoneNumber);
        // deep copy of the certificates
        ArrayList<Cert> list = new ArrayList<Cert>();
        // Reads `certList.size()` directly, so a `certList` set to null makes `clone` throw
        // NullPointerException; an empty list yields an empty copied list.
        final int size = certList.size();
        for (int i = 0; i < size; ++i) {
            // Each entry is cloned rather than shared, so editing a `Cert` in the copy leaves the
            // source's `Cert` unchanged. A null entry in the list throws NullPointerException
            // here. With two certificates, the new list gets two new `Cert` objects in the same
            // order.
            list.add((Cert) certList.get(i).clone());
        }
        // The copy receives the new list, not the source's list, so adding or removing
        // certificates on one passenger does not change the other.
        res.setCertList(list);
        return res;
    }

    /**
     * Leaves every String field null, `feature` at 0 and `certList` as a new empty list.
     */
    public Passenger4MTOP() {

        super();
    }

    public String getBirthday() {

        return birthday;
    }

    /**
     * Returns the live list, not a copy: adding, removing or changing entries through it changes
     * this passenger directly.
     */
    public ArrayList<Cert> getCertList() {

        return certList;
    }

    public String getDesensitizedPhoneNumber() {

        return desensitizedPhoneNumber;
    }

    public String getDisplayName() {

        return displayName;
    }

    public String getEmail() {

        return email;
    }

    public long getFeature() {

        return feature;
    }

    public String getPassengerId() {

        return passengerId;
    }

    public String getPhoneNumber() {

        return phoneNumber;
    }

    public String getSex() {

        return sex;
    }

    public void setBirthday(String birthday) {

        this.birthday = birthday;
    }

    /**
     * Stores the given list reference as is, with no copy and no null check. Later changes the
     * caller makes to that list show up here, and a null makes `clone` fail.
     */
    public void setCertList(ArrayList<Cert> certList) {

        this.certList = certList;
    }

    public void setDesensitizedPhoneNumber(String desensitizedPhoneNumber) {

        this.desensitizedPhoneNumber = desensitizedPhoneNumber;
    }

    public void setDisplayName(String displayName) {

        this.displayName = displayName;
    }

    public void setEmail(String email) {

        this.email = email;
    }

    /**
     * Stores the raw long unchanged; no range or meaning is checked here.
     */
    public void setFeature(long feature) {

        this.feature = feature;
    }

    public void setPassengerId(String passengerId) {

        this.passengerId = passengerId;
    }

    public void setPhoneNumber(String phoneNumber) {

        this.phoneNumber = phoneNumber;
    }

    public void setSex(String sex) {

        this.sex = sex;
    }

    /**
     * One certificate entry with student, train, driving-licence and personal fields alongside the
     * certificate number and type. It is static, so it holds no reference to an enclosing
     * passenger and can be created and serialized on its own.
     */
    public static class Cert implements Serializable, Cloneable {
        /**
         * Version id for Java serialization of `Cert`; changing it breaks reading back `Cert`
         * objects serialized with the old value.
         */
        private static final long serialVersionUID = 7088618222964554334L;

        private String schoolNum;// 学号
        private String entranceYear;// 入学年份
        private String schoolYearLimit;// 学制

        private String collegeProvince;// 学院省份
        private String collegeName;// 学院名称
        private String sex;// 性别

        private String birthday;// 生日
        private String email;
        private String phoneNumber;

        private String pinyin;// 拼音
        private String firstName;
        private String lastName;
        private String englishName;

        private String chnFirstName;
        private String chnLastName;
        private String chineseName;

        private String certNumber;// 证件号码
        private String certType;// 证件类型
        private String name;
        private String defaultTag;// 是否默认
        private String passengerType;

        private String certIssueCountry;// 证件签发所在国家
        private String validUntil;// 有效期至
        private String nationality;// 国籍

        private String desensitizedCertNum;// 证件号的脱敏编值
        private String desensitizedPhoneNumber;// 手机号的脱敏编值
        private String trainCardNum;
        private String startStation;
        private String endStation;
        private String licenceType;// 驾驶证
        private String licenceStart;// 领证日期
        private String licenceFirst;// 初次领证日期
        private String oldChineseNames;
        private String shoeSize;
        private String birthPlace;
        private String height;
        private String weight;
        private String addr;

        /**
         * Although it declares CloneNotSupportedException, this body never throws it, since it
         * builds the copy with `new` and setters and does not call `super.clone()`.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            // Copies every one of the 38 fields declared in `Cert`, one setter call each. A field
            // added to `Cert` later is dropped from clones unless a matching line is added here.
            Cert res = new Cert();
            res.setName(name);
            res.setPinyin(pinyin);
            res.setFirstName(firstName);
            res.setLastName(lastName);
            res.setBirthday(birthday);
            res.setCertNumber(certNumber);
            res.setCertType(certType);
            res.setDefaultTag(defaultTag);
            res.setSex(sex);
            res.setCollegeProvince(collegeProvince);
            res.setCollegeName(collegeName);
            res.setSchoolNum(schoolNum);
            res.setSchoolYearLimit(schoolYearLimit);
            res.setEntranceYear(entranceYear);
            res.setTrainCardNum(trainCardNum);
            res.setStartStation(startStation);
            res.setEndStation(endStation);
            res.setPassengerType(passengerType);
            res.setCertIssueCountry(certIssueCountry);
            res.setValidUntil(validUntil);
            res.setNationality(nationality);
            res.setDesensitizedCertNum(desensitizedCertNum);
            res.setDesensitizedPhoneNumber(desensitizedPhoneNumber);
            res.setLicenceType(licenceType);
            res.setLicenceStart(licenceStart);
            res.setLicenceFirst(licenceFirst);

            // The order of these setter calls does not matter, because each one writes a separate
            // field and none reads another.
            res.setChnLastName(chnLastName);
            res.setChnFirstName(chnFirstName);

            res.setOldChineseNames(oldChineseNames);
            res.setShoeSize(shoeSize);
            res.setBirthPlace(birthPlace);
            // All copied values are Strings, so sharing references makes the clone independent of
            // later setter calls on the source.
            res.setChineseName(chineseName);
            res.setHeight(height);
            res.setWeight(weight);
            res.setAddr(addr);
            res.setEnglishName(englishName);
            res.setPhoneNumber(phoneNumber);
            res.setEmail(email);
            return res;
        }

        public String getAddr() {

            return addr;
        }

        public String getBirthPlace() {

            return birthPlace;
        }

        public String getBirthday() {

            return birthday;
        }

        public String getCertIssueCountry() {

            return certIssueCountry;
        }

        public String getCertNumber() {

            return certNumber;
        }

        public String getCertType() {

            return certType;
        }

        public String getChineseName() {

            return chineseName;
        }

        public String getChnFirstName() {

            return chnFirstName;
        }

        public String getChnLastName() {

            return chnLastName;
        }

        public String getCollegeName() {

            return collegeName;
        }

        public String getCollegeProvince() {

            return collegeProvince;
        }

        public String getDefaultTag() {

            return defaultTag;
        }

        /**
         * Kept as its own field next to `certNumber`; the getters return whatever was last set,
         * with no masking done in this class.
         */
        public String getDesensitizedCertNum() {

            return desensitizedCertNum;
        }

        public String getDesensitizedPhoneNumber() {

            return desensitizedPhoneNumber;
        }

        public String getEmail() {

            return email;
        }

        public String getEndStation() {

            return endStation;
        }

        public String getEnglishName() {

            return englishName;
        }

        public String getEntranceYear() {

            return entranceYear;
        }

        public String getFirstName() {

            return firstName;
        }

        public String getHeight() {

            return height;
        }

        public String getLastName() {

            return lastName;
        }

        public String getLicenceFirst() {

            return licenceFirst;
        }

        public String getLicenceStart() {

            return licenceStart;
        }

        public String getLicenceType() {

            return licenceType;
        }

        public String getName() {

            return name;
        }

        public String getNationality() {

            return nationality;
        }

        public String getOldChineseNames() {

            return oldChineseNames;
        }

        public String getPassengerType() {

            return passengerType;
        }

        public String getPhoneNumber() {

            return phoneNumber;
        }

        public String getPinyin() {

            return pinyin;
        }

        public String getSchoolNum() {

            return schoolNum;
        }

        public String getSchoolYearLimit() {

            return schoolYearLimit;
        }

        public String getSex() {

            return sex;
        }

        public String getShoeSize() {

            return shoeSize;
        }

        public String getStartStation() {

            return startStation;
        }

        public String getTrainCardNum() {

            return trainCardNum;
        }

        public String getValidUntil() {

            return validUntil;
        }

        public String getWeight() {

            return weight;
        }

        public void setAddr(String addr) {

            this.addr = addr;
        }

        public void setBirthPlace(String birthPlace) {

            this.birthPlace = birthPlace;
        }

        public void setBirthday(String birthday) {

            this.birthday = birthday;
        }

        public void setCertIssueCountry(String certIssueCountry) {

            this.certIssueCountry = certIssueCountry;
        }

        public void setCertNumber(String certNumber) {

            this.certNumber = certNumber;
        }

        public void setCertType(String certType) {

            this.certType = certType;
        }

        public void setChineseName(String chineseName) {

            this.chineseName = chineseName;
        }

        public void setChnFirstName(String chnFirstName) {

            this.chnFirstName = chnFirstName;
        }

        public void setChnLastName(String chnLastName) {

            this.chnLastName = chnLastName;
        }

        public void setCollegeName(String collegeName) {

            this.collegeName = collegeName;
        }

        public void setCollegeProvince(String collegeProvince) {

            this.collegeProvince = collegeProvince;
        }

        /**
         * Stored as a String, not a boolean, so any text value, including null, is accepted
         * unchecked.
         */
        public void setDefaultTag(String defaultTag) {

            this.defaultTag = defaultTag;
        }

        public void setDesensitizedCertNum(String desensitizedCertNum) {

            this.desensitizedCertNum = desensitizedCertNum;
        }

        public void setDesensitizedPhoneNumber(String desensitizedPhoneNumber) {

            this.desensitizedPhoneNumber = desensitizedPhoneNumber;
        }

        public void setEmail(String email) {

            this.email = email;
        }

        public void setEndStation(String endStation) {

            this.endStation = endStation;
        }

        public void setEnglishName(String englishName) {

            this.englishName = englishName;
        }

        public void setEntranceYear(String entranceYear) {

            this.entranceYear = entranceYear;
        }

        /**
         * `firstName`/`lastName`, `chnFirstName`/`chnLastName`, `chineseName`, `englishName` and
         * `name` are separate fields; setting one never updates the others.
         */
        public void setFirstName(String firstName) {

            this.firstName = firstName;
        }

        public void setHeight(String height) {

            this.height = height;
        }

        public void setLastName(String lastName) {

            this.lastName = lastName;
        }

        public void setLicenceFirst(String licenceFirst) {

            this.licenceFirst = licenceFirst;
        }

        public void setLicenceStart(String licenceStart) {

            this.licenceStart = licenceStart;
        }

        public void setLicenceType(String licenceType) {

            this.licenceType = licenceType;
        }

        public void setName(String name) {

            this.name = name;
        }

        public void setNationality(String nationality) {

            this.nationality = nationality;
        }

        public void setOldChineseNames(String oldChineseNames) {

            this.oldChineseNames = oldChineseNames;
        }

        public void setPassengerType(String passengerType) {

            this.passengerType = passengerType;
        }

        public void setPhoneNumber(String phoneNumber) {

            this.phoneNumber = phoneNumber;
        }

        public void setPinyin(String pinyin) {

            this.pinyin = pinyin;
        }

        public void setSchoolNum(String schoolNum) {

            this.schoolNum = schoolNum;
        }

        public void setSchoolYearLimit(String schoolYearLimit) {

            this.schoolYearLimit = schoolYearLimit;
        }

        public void setSex(String sex) {

            this.sex = sex;
        }

        public void setShoeSize(String shoeSize) {

            this.shoeSize = shoeSize;
        }

        public void setStartStation(String startStation) {

            this.startStation = startStation;
        }

        public void setTrainCardNum(String trainCardNum) {

            this.trainCardNum = trainCardNum;
        }

        /**
         * Stored as given, with no date parsing or format check; the same holds for `birthday`,
         * `licenceStart`, `licenceFirst` and `entranceYear`.
         */
        public void setValidUntil(String validUntil) {

            this.validUntil = validUntil;
        }

        public void setWeight(String weight) {

            this.weight = weight;
        }

        /**
         * Prints only a subset of the fields, in a fixed order from `name` through
         * `desensitizedCertNum`. It leaves out, among others, `email`, `phoneNumber`, the Chinese
         * and English name fields, the licence fields, `height`, `weight` and `addr`.
         */
        @Override
        public String toString() {

            // The opening text already holds the first label, so the chain below starts by
            // appending the `name` value directly.
            StringBuilder sb0 = new StringBuilder("Cert [name=");
            // `StringBuilder.append` writes the text "null" for a null field, so a `Cert` with
            // only `name` set to "A" starts "Cert [name=A, pinyin=null, birthday=null" and ends
            // "desensitizedCertNum=null]". Note that `desensitizedPhoneNumber` is printed before
            // `desensitizedCertNum`, the reverse of their declaration order.
            return sb0.append(name).append(", pinyin=").append(pinyin).append(", birthday=").append(birthday).append(", firstName=")
                    .append(firstName).append(", lastName=").append(lastName).append(", certNumber=").append(certNumber).append(", certType=")
                    .append(certType).append(", defaultTag=").append(defaultTag).append(", sex=").append(sex).append(", collegeProvince=")
                    .append(collegeProvince).append(", collegeName=").append(collegeName).append(", schoolNum=").append(schoolNum)
                    .append(", schoolYearLimit=").append(schoolYearLimit).append(", entranceYear=").append(entranceYear).append(", trainCardNum=")
                    .append(trainCardNum).append(", startStation=").append(startStation).append(", endStation=").append(endStation)
                    .append(", passengerType=").append(passengerType).append(", certIssueCountry=").append(certIssueCountry).append(", validUntil=")
                    .append(validUntil).append(", nationality=").append(nationality).append(", desensitizedPhoneNumber=")
                    .append(desensitizedPhoneNumber).append(", desensitizedCertNum=")
                    .append(desensitizedCertNum).append("]").toString();
        }

    }
}
