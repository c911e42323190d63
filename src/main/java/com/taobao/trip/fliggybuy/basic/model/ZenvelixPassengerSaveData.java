/*
 * Holds a saved passenger profile: a name, separate English first and last names, contact details,
 * birthday, gender, country, ids, certificate rows and promotion card entries, with two nested
 * beans for certificate rows and promotion card details. Every accessor first reads its class's
 * static $surgeonFlag and asks InstrumentAPI.support whether that accessor's string id is handled.
 * If so, the call goes to surgeon$dispatch with this and any argument, and the field is neither
 * read nor written. Otherwise the field is used directly. Each class numbers its accessors on its
 * own, getters odd and each setter the next even id, so ids repeat across the three classes
 * without clashing.
 */
package com.taobao.trip.fliggybuy.basic.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.List;

public class ZenvelixPassengerSaveData implements Serializable {
    /**
     * Hook consulted by every accessor of this class. Being static, one value serves all
     * instances; transient keeps it out of serialization.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Fixed stream version id: changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -6988551916879077708L;
    /**
     * Kept as text; nothing here parses or checks its format.
     */
    private String birthday;
    private String country;
    private String email;
    private String enFirstName;
    private String enLastName;
    private String gender;
    private String id;
    /**
     * Country code and number are stored apart and joined by no code here; neither is validated.
     */
    private String mobileCountryCode;
    private String mobilePhoneNumber;
    private String name;
    /**
     * The getter returns this reference itself, not a copy, so a caller editing the returned list
     * changes this object.
     */
    private List<PassengerCerts> passengerCerts;
    /**
     * Elements are plain strings, not the nested PassengerPromotionCards type.
     */
    private List<String> passengerPromotionCards;
    private String shengPiPinyin;
    /**
     * Public with no accessor, so reads and writes of strategy never pass through the dispatch
     * hook.
     */
    public String strategy;
    private String userId;

    /**
     * One certificate row. Ids 1 to 10 are local to this class and checked against its own
     * $surgeonFlag, not the outer one.
     */
    public static class PassengerCerts implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Separate stream version id for this nested class; it follows the same compatibility rule
         * as the outer one.
         */
        private static final long serialVersionUID = 4705325378015586771L;
        private String certIssuePlace;
        private String credentialNo;
        private String expireDate;
        private String id;
        private String type;

        public String getCertIssuePlace() {
            ISurgeon surgeon = $surgeonFlag;
            // When id "1" is supported, the dispatched result is cast to String; a result of
            // another type throws ClassCastException here. Otherwise the stored field is returned,
            // null if never set.
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.certIssuePlace;
        }

        public String getCredentialNo() {
            ISurgeon surgeon = $surgeonFlag;
            // Id 3 pairs with setter id 4. The number is returned exactly as stored, with no
            // masking or trimming.
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return this.credentialNo;
        }

        public String getExpireDate() {
            ISurgeon surgeon = $surgeonFlag;
            // The expiry date is plain text, so no date parsing happens on read.
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return this.expireDate;
        }

        public String getId() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return this.id;
        }

        public String getType() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
            return this.type;
        }

        public void setCertIssuePlace(String certIssuePlace) {
            ISurgeon surgeon = $surgeonFlag;
            // When id "2" is supported, the new value goes only to dispatch, together with this,
            // and the method returns early. The field then keeps its old value unless the
            // dispatched code sets it.
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, certIssuePlace});
                return;
            }
            this.certIssuePlace = certIssuePlace;
        }

        public void setCredentialNo(String credentialNo) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, credentialNo});
                return;
            }
            this.credentialNo = credentialNo;
        }

        public void setExpireDate(String expireDate) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, expireDate});
                return;
            }
            this.expireDate = expireDate;
        }

        public void setId(String id) {
            ISurgeon surgeon = $surgeonFlag;
            // This certificate id is separate from the outer passenger id. Id 8 here and id 14 in
            // the outer setId each reach their own class's flag.
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, id});
                return;
            }
            this.id = id;
        }

        public void setType(String type) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, type});
                return;
            }
            this.type = type;
        }
    }

    /**
     * Promotion card details mixing int, String and Object fields. Ids 1 to 10 cover id, type,
     * code, name and number, and 11 to 14 cover the two airline properties.
     */
    public static class PassengerPromotionCards implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        private static final long serialVersionUID = 7691551554691611742L;
        /**
         * Primitive, so it reads 0 until set, never null.
         */
        private int id;
        private int promotionCardType;
        /**
         * Object-typed fields accept any value. Their getters pass values through uncast, so
         * callers must check the runtime type themselves.
         */
        private Object tripCardAirlineCode;
        private Object tripCardAirlineName;
        private String tripCardCode;
        private Object tripCardName;
        private String tripCardNumber;

        public int getId() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                // The dispatched result is cast to Integer and unboxed. A null result throws
                // NullPointerException, and a non-Integer result throws ClassCastException.
                return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.id;
        }

        public int getPromotionCardType() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                // Same unboxing rule as getId: dispatch must return a non-null Integer.
                return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return this.promotionCardType;
        }

        public Object getTripCardAirlineCode() {
            ISurgeon surgeon = $surgeonFlag;
            // Unlike the String getters there is no cast here: whatever dispatch returns is passed
            // straight to the caller.
            if (InstrumentAPI.support(surgeon, "11")) {
                return surgeon.surgeon$dispatch("11", new Object[]{this});
            }
            return this.tripCardAirlineCode;
        }

        public Object getTripCardAirlineName() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "13")) {
                return surgeon.surgeon$dispatch("13", new Object[]{this});
            }
            return this.tripCardAirlineName;
        }

        public String getTripCardCode() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return this.tripCardCode;
        }

        public Object getTripCardName() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return this.tripCardName;
        }

        public String getTripCardNumber() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
            return this.tripCardNumber;
        }

        public void setId(int id) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                // The int is autoboxed into the argument array; for example, setId(7) dispatches
                // {this, Integer 7}.
                surgeon.surgeon$dispatch("2", new Object[]{this, id});
                return;
            }
            this.id = id;
        }

        public void setPromotionCardType(int promotionCardType) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, promotionCardType});
                return;
            }
            // Any int is stored; no range check limits the card type.
            this.promotionCardType = promotionCardType;
        }

        public void setTripCardAirlineCode(Object tripCardAirlineCode) {
            ISurgeon surgeon = $surgeonFlag;
            // Id 12 pairs with getter id 11, the first of the two ids added after the number pair
            // 9/10.
            if (InstrumentAPI.support(surgeon, "12")) {
                surgeon.surgeon$dispatch("12", new Object[]{this, tripCardAirlineCode});
                return;
            }
            this.tripCardAirlineCode = tripCardAirlineCode;
        }

        public void setTripCardAirlineName(Object tripCardAirlineName) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "14")) {
                surgeon.surgeon$dispatch("14", new Object[]{this, tripCardAirlineName});
                return;
            }
            this.tripCardAirlineName = tripCardAirlineName;
        }

        public void setTripCardCode(String tripCardCode) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, tripCardCode});
                return;
            }
            this.tripCardCode = tripCardCode;
        }

        public void setTripCardName(Object tripCardName) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, tripCardName});
                return;
            }
            this.tripCardName = tripCardName;
        }

        public void setTripCardNumber(String tripCardNumber) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, tripCardNumber});
                return;
            }
            this.tripCardNumber = tripCardNumber;
        }
    }

    /**
     * Outer ids 1 to 24 cover the twelve String properties in alphabetical order, from birthday
     * 1/2 to userId 23/24. Then 25/26 and 27/28 cover the two lists.
     */
    public String getBirthday() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.birthday;
    }

    public String getCountry() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.country;
    }

    public String getEmail() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.email;
    }

    public String getEnFirstName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.enFirstName;
    }

    public String getEnLastName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.enLastName;
    }

    public String getGender() {
        ISurgeon surgeon = $surgeonFlag;
        // Gender is held as free text; no set of allowed values is enforced.
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return this.gender;
    }

    public String getId() {
        ISurgeon surgeon = $surgeonFlag;
        // Id 13 pairs with setter id 14 and is unrelated to id 7 on PassengerCerts.getId.
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return this.id;
    }

    public String getMobileCountryCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return this.mobileCountryCode;
    }

    public String getMobilePhoneNumber() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return this.mobilePhoneNumber;
    }

    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        // The name is pair 19/20, and shengPiPinyin continues with 21/22, even though the list
        // accessors sit between them in id order.
        if (InstrumentAPI.support(surgeon, "19")) {
            return (String) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return this.name;
    }

    public List<PassengerCerts> getPassengerCerts() {
        ISurgeon surgeon = $surgeonFlag;
        // The raw List cast is unchecked. A list with wrong element types passes here and fails
        // with ClassCastException only where an element is used.
        if (InstrumentAPI.support(surgeon, "25")) {
            return (List) surgeon.surgeon$dispatch("25", new Object[]{this});
        }
        return this.passengerCerts;
    }

    public List<String> getPassengerPromotionCards() {
        ISurgeon surgeon = $surgeonFlag;
        // Same unchecked cast under id 27; elements are expected to be String.
        if (InstrumentAPI.support(surgeon, "27")) {
            return (List) surgeon.surgeon$dispatch("27", new Object[]{this});
        }
        return this.passengerPromotionCards;
    }

    public String getShengPiPinyin() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (String) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        return this.shengPiPinyin;
    }

    public String getUserId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (String) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return this.userId;
    }

    public void setBirthday(String birthday) {
        ISurgeon surgeon = $surgeonFlag;
        // Stores the value as given, including null or an empty string, with no format check.
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, birthday});
            return;
        }
        this.birthday = birthday;
    }

    public void setCountry(String country) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, country});
            return;
        }
        this.country = country;
    }

    public void setEmail(String email) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, email});
            return;
        }
        this.email = email;
    }

    public void setEnFirstName(String enFirstName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, enFirstName});
            return;
        }
        this.enFirstName = enFirstName;
    }

    public void setEnLastName(String enLastName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, enLastName});
            return;
        }
        this.enLastName = enLastName;
    }

    public void setGender(String gender) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, gender});
            return;
        }
        this.gender = gender;
    }

    public void setId(String id) {
        ISurgeon surgeon = $surgeonFlag;
        // Setter id 14 matches getter id 13. Dispatch receives {this, id} and the field is left
        // unchanged.
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, id});
            return;
        }
        this.id = id;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, mobileCountryCode});
            return;
        }
        this.mobileCountryCode = mobileCountryCode;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        ISurgeon surgeon = $surgeonFlag;
        // The number is stored as text, so leading zeros and a plus sign survive unchanged.
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, mobilePhoneNumber});
            return;
        }
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public void setName(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public void setPassengerCerts(List<PassengerCerts> passengerCerts) {
        ISurgeon surgeon = $surgeonFlag;
        // Stores the caller's list reference, not a copy, so later changes the caller makes to
        // that list show through getPassengerCerts.
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, passengerCerts});
            return;
        }
        this.passengerCerts = passengerCerts;
    }

    public void setPassengerPromotionCards(List<String> passengerPromotionCards) {
        ISurgeon surgeon = $surgeonFlag;
        // Id 28 closes the outer numbering; a new accessor pair would continue from 29/30 to avoid
        // clashing with existing ids.
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, passengerPromotionCards});
            return;
        }
        this.passengerPromotionCards = passengerPromotionCards;
    }

    public void setShengPiPinyin(String shengPiPinyin) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, shengPiPinyin});
            return;
        }
        this.shengPiPinyin = shengPiPinyin;
    }

    public void setUserId(String userId) {
        ISurgeon surgeon = $surgeonFlag;
        // userId takes pair 23/24, the last of the String properties.
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, userId});
            return;
        }
        this.userId = userId;
    }
}
