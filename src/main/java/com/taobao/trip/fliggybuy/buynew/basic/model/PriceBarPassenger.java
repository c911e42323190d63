/*
 * Holds the passenger data that a price bar works with: one passenger's display, contact,
 * certificate and status fields, plus a nested per-certificate record. The data sits in private
 * fields reached only through getters and setters. Every accessor first reads the class's static
 * `ISurgeon` flag into a local and asks `InstrumentAPI.support` whether its own string id is
 * handled. If it is, the call goes to `surgeon$dispatch` with `this` (and the new value, for
 * setters) and the field is left alone. Otherwise the field is read or written directly. The outer
 * class and `CertItem` each check their own flag, so routing for one never affects the other.
 */
package com.taobao.trip.fliggybuy.buynew.basic.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * There is no explicit constructor, so a new instance starts with every `String` and the list as
 * null, `passengerType` as 0 and `passengerId` as 0L until the setters run.
 */
public class PriceBarPassenger implements Serializable{
	// Hotfix dispatcher; when it supports a method id, the call is routed to it instead
	private static transient ISurgeon $surgeonFlag;
	/**
	 * This `String` field and the `certLists` list below are stored independently, and nothing in
	 * this class derives one from the other, so a caller that updates one must update the other
	 * itself.
	 */
	private String certList;
	private String btripUserId;
	
	private String displayName;
	/**
	 * This is a primitive `int` here, while `CertItem.passengerType` is a `String`; values do not
	 * convert between the two automatically.
	 */
	private int passengerType;
	private String phoneNumber;
	private String certNoId;
	/**
	 * Flag-like values such as this one and `isNoCert` are kept as raw `String`s, and this class
	 * never parses or checks them, so their meaning is up to the code that reads them.
	 */
	private String is12306OverMaxNumber;
	private String isNoCert;
	private String editUrl;
	private long passengerId;
	private String passengerCertVO;
	private String noCertTip;
	/**
	 * This is declared as the concrete `ArrayList` type, so callers must hand over an `ArrayList`
	 * and not any other `List`.
	 */
	private ArrayList<CertItem> certLists;
	private String padSubTit;
	private String studentTransferAdultChannel;
	public String getBtripUserId() {
		// The static flag is copied into a local once, so the `support` check and the dispatch
		// below use the same reference even if the static field is reassigned in between.
		ISurgeon surgeon = $surgeonFlag;
        // Each accessor has its own id string. In this class a getter and its setter take
        // consecutive numbers, odd for the getter and even for the setter (`"29"` here, `"30"` in
        // `setBtripUserId`). A new accessor needs an id unused by this class, or its calls would
        // reach another method's handler.
        if (InstrumentAPI.support(surgeon, "29")) {
            // Whatever the dispatcher returns is cast to `String`; a result of any other type
            // throws `ClassCastException` here rather than falling back to the field.
            return (String) surgeon.surgeon$dispatch("29", new Object[]{this});
        }
		return btripUserId;
	}

	public String getCertList() {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (String) surgeon.surgeon$dispatch("25", new Object[]{this});
        }
		// This is the ordinary path, taken whenever `support` reports that id `"25"` is not
		// handled.
		return certList;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by
	 * every later reader of this passenger.
	 */
	public ArrayList<CertItem> getCertLists() {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            // The cast to `ArrayList<CertItem>` is unchecked: a list holding other element types
            // would pass here and fail only when an element is read as `CertItem`.
            return (ArrayList<CertItem>) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
		return certLists;
	}

	public String getCertNoId() {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (String) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
		return certNoId;
	}

	public String getDisplayName() {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
		return displayName;
	}

	public String getEditUrl() {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
		return editUrl;
	}

	public String getIs12306OverMaxNumber() {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (String) surgeon.surgeon$dispatch("27", new Object[]{this});
        }
		return is12306OverMaxNumber;
	}

	public String getIsNoCert() {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
		return isNoCert;
	}

	public String getNoCertTip() {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
		return noCertTip;
	}

	public String getPadSubTit() {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
		return padSubTit;
	}

	public String getPassengerCertVO() {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
		return passengerCertVO;
	}

	/**
	 * The field defaults to 0L on a fresh instance, so 0 cannot be told apart from an id that was
	 * never set.
	 */
	public long getPassengerId() {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            // The dispatched `Object` is cast to `Long` and then unboxed to `long`. A null result
            // therefore throws `NullPointerException`, and an `Integer` result throws
            // `ClassCastException`; it is not widened.
            return (Long) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
		return passengerId;
	}

	public int getPassengerType() {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            // As with `getPassengerId`, the result must be a non-null `Integer` for the cast and
            // unboxing to the `int` return type to succeed.
            return (Integer) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
		return passengerType;
	}

	public String getPhoneNumber() {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
		return phoneNumber;
	}

	public String getStudentTransferAdultChannel() {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
		return studentTransferAdultChannel;
	}

	/**
	 * Setters follow the same pattern as the getters, with the new value added as the second
	 * element of the argument array.
	 */
	public void setBtripUserId(String btripUserId) {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, btripUserId});
            // Returning right after dispatch means the field is not written in this case. Any
            // change to `btripUserId` then depends on the dispatched handler alone.
            return;
        }
		this.btripUserId = btripUserId;
	}

	public void setCertList(String certList) {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, certList});
            return;
        }
		this.certList = certList;
	}

	/**
	 * Stores the caller's list reference without copying it, so later changes to that list by the
	 * caller appear in this object.
	 */
	public void setCertLists(ArrayList<CertItem> certLists) {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, certLists});
            return;
        }
		// A null argument is stored as is; there is no check, and `getCertLists` will then return
		// null.
		this.certLists = certLists;
	}

	public void setCertNoId(String certNoId) {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, certNoId});
            return;
        }
		this.certNoId = certNoId;
	}

	public void setDisplayName(String displayName) {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, displayName});
            return;
        }
		this.displayName = displayName;
	}

	public void setEditUrl(String editUrl) {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, editUrl});
            return;
        }
		this.editUrl = editUrl;
	}

	public void setIs12306OverMaxNumber(String is12306OverMaxNumber) {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, is12306OverMaxNumber});
            return;
        }
		this.is12306OverMaxNumber = is12306OverMaxNumber;
	}

	public void setIsNoCert(String isNoCert) {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, isNoCert});
            return;
        }
		this.isNoCert = isNoCert;
	}

	public void setNoCertTip(String noCertTip) {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, noCertTip});
            return;
        }
		this.noCertTip = noCertTip;
	}

	public void setPadSubTit(String padSubTit) {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, padSubTit});
            return;
        }
		this.padSubTit = padSubTit;
	}

	public void setPassengerCertVO(String passengerCertVO) {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, passengerCertVO});
            return;
        }
		this.passengerCertVO = passengerCertVO;
	}

	public void setPassengerId(long passengerId) {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            // The `long` argument is autoboxed to `Long` when it is placed in the `Object[]`, so a
            // handler receives a `Long` in the second position.
            surgeon.surgeon$dispatch("22", new Object[]{this, passengerId});
            return;
        }
		this.passengerId = passengerId;
	}

	public void setPassengerType(int passengerType) {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            // The `int` argument is autoboxed to `Integer` in the argument array.
            surgeon.surgeon$dispatch("14", new Object[]{this, passengerType});
            return;
        }
		this.passengerType = passengerType;
	}

	public void setPhoneNumber(String phoneNumber) {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, phoneNumber});
            return;
        }
		this.phoneNumber = phoneNumber;
	}

	public void setStudentTransferAdultChannel(String studentTransferAdultChannel) {
		ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, studentTransferAdultChannel});
            return;
        }
		this.studentTransferAdultChannel = studentTransferAdultChannel;
	}

	/**
	 * A nested record for one certificate entry, with only `String` fields and the same accessor
	 * pattern as the outer class. Its ids run from `"1"` to `"38"` and overlap the outer class's
	 * numbers. They stay distinct because they are checked against this class's own
	 * `$surgeonFlag`.
	 */
	public static class CertItem implements Serializable{
		/**
		 * This static flag is separate from the outer class's field of the same name, so each
		 * class is routed independently of the other.
		 */
		private static transient ISurgeon $surgeonFlag;
		private String birthday;
		/**
		 * This is a second `certNoId`, separate from `PriceBarPassenger.certNoId`; no code here
		 * keeps the two in step.
		 */
		private String certNoId;
		/**
		 * `certNumber` and `desensitizedCertNum` are separate fields, and setting one leaves the
		 * other unchanged.
		 */
		private String certNumber;
		private String certType;
		private String checkDefaultPassenger;
		private String checkStatus;
		private String desensitizedCertNum;
		/**
		 * Timestamp-like values such as `gmtCreate` and `gmtModified` are stored as plain
		 * `String`s with no parsing or format check.
		 */
		private String gmtCreate;
		private String gmtModified;
		private String is12306Passenger;
		private String isBuyTicket;
		private String mobileCheckStatus ;
		private String name;
		private String needAdd12306;
		private String needPhoneNumber ;
		/**
		 * Unlike the outer class's `int passengerType`, this one is a `String`, so comparing the
		 * two needs an explicit conversion.
		 */
		private String passengerType ;
		private String phoneNumber;
		private String sex;
		private String showCheckBox;
		/**
		 * In this nested class each getter takes an odd id, starting at `"1"` and stepping by 2 in
		 * field order, and its setter takes the next even number.
		 */
		public String getBirthday() {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                // The cast to `String` applies here too, so a dispatched result of another type
                // throws instead of returning `birthday`.
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
			return birthday;
		}
		public String getCertNoId() {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
			return certNoId;
		}
		public String getCertNumber() {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
			return certNumber;
		}
		public String getCertType() {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
			return certType;
		}
		public String getCheckDefaultPassenger() {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
			return checkDefaultPassenger;
		}
		public String getCheckStatus() {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
            }
			return checkStatus;
		}
		public String getDesensitizedCertNum() {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "13")) {
                return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
            }
			return desensitizedCertNum;
		}
		public String getGmtCreate() {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "15")) {
                return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
            }
			return gmtCreate;
		}
		public String getGmtModified() {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "17")) {
                return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
            }
			return gmtModified;
		}
		public String getIs12306Passenger() {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "19")) {
                return (String) surgeon.surgeon$dispatch("19", new Object[]{this});
            }
			return is12306Passenger;
		}
		public String getIsBuyTicket() {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "21")) {
                return (String) surgeon.surgeon$dispatch("21", new Object[]{this});
            }
			return isBuyTicket;
		}
		public String getMobileCheckStatus() {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "23")) {
                return (String) surgeon.surgeon$dispatch("23", new Object[]{this});
            }
			return mobileCheckStatus;
		}
		public String getName() {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "25")) {
                return (String) surgeon.surgeon$dispatch("25", new Object[]{this});
            }
			return name;
		}
		public String getNeedAdd12306() {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "27")) {
                return (String) surgeon.surgeon$dispatch("27", new Object[]{this});
            }
			return needAdd12306;
		}
		public String getNeedPhoneNumber() {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "29")) {
                return (String) surgeon.surgeon$dispatch("29", new Object[]{this});
            }
			return needPhoneNumber;
		}
		public String getPassengerType() {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "31")) {
                return (String) surgeon.surgeon$dispatch("31", new Object[]{this});
            }
			return passengerType;
		}
		public String getPhoneNumber() {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "33")) {
                return (String) surgeon.surgeon$dispatch("33", new Object[]{this});
            }
			return phoneNumber;
		}
		public String getSex() {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "35")) {
                return (String) surgeon.surgeon$dispatch("35", new Object[]{this});
            }
			return sex;
		}
		public String getShowCheckBox() {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "37")) {
                return (String) surgeon.surgeon$dispatch("37", new Object[]{this});
            }
			return showCheckBox;
		}
		/**
		 * The setter for `birthday` uses id `"2"`, one above its getter's `"1"`, following the
		 * same pairing as the rest of this class.
		 */
		public void setBirthday(String birthday) {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, birthday});
                // Returns without assigning, so when id `"2"` is handled the `birthday` field
                // keeps its previous value unless the handler changes it.
                return;
            }
			this.birthday = birthday;
		}
		public void setCertNoId(String certNoId) {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, certNoId});
                return;
            }
			this.certNoId = certNoId;
		}
		public void setCertNumber(String certNumber) {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, certNumber});
                return;
            }
			this.certNumber = certNumber;
		}
		public void setCertType(String certType) {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, certType});
                return;
            }
			this.certType = certType;
		}
		public void setCheckDefaultPassenger(String checkDefaultPassenger) {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, checkDefaultPassenger});
                return;
            }
			this.checkDefaultPassenger = checkDefaultPassenger;
		}
		public void setCheckStatus(String checkStatus) {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "12")) {
                surgeon.surgeon$dispatch("12", new Object[]{this, checkStatus});
                return;
            }
			this.checkStatus = checkStatus;
		}
		public void setDesensitizedCertNum(String desensitizedCertNum) {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "14")) {
                surgeon.surgeon$dispatch("14", new Object[]{this, desensitizedCertNum});
                return;
            }
			this.desensitizedCertNum = desensitizedCertNum;
		}
		public void setGmtCreate(String gmtCreate) {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "16")) {
                surgeon.surgeon$dispatch("16", new Object[]{this, gmtCreate});
                return;
            }
			this.gmtCreate = gmtCreate;
		}
		public void setGmtModified(String gmtModified) {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "18")) {
                surgeon.surgeon$dispatch("18", new Object[]{this, gmtModified});
                return;
            }
			this.gmtModified = gmtModified;
		}
		public void setIs12306Passenger(String is12306Passenger) {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "20")) {
                surgeon.surgeon$dispatch("20", new Object[]{this, is12306Passenger});
                return;
            }
			this.is12306Passenger = is12306Passenger;
		}
		public void setIsBuyTicket(String isBuyTicket) {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "22")) {
                surgeon.surgeon$dispatch("22", new Object[]{this, isBuyTicket});
                return;
            }
			this.isBuyTicket = isBuyTicket;
		}
		public void setMobileCheckStatus(String mobileCheckStatus) {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "24")) {
                surgeon.surgeon$dispatch("24", new Object[]{this, mobileCheckStatus});
                return;
            }
			this.mobileCheckStatus = mobileCheckStatus;
		}
		/**
		 * A null `name` is accepted and stored as is, since there is no validation on any field of
		 * this class.
		 */
		public void setName(String name) {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "26")) {
                surgeon.surgeon$dispatch("26", new Object[]{this, name});
                return;
            }
			this.name = name;
		}
		public void setNeedAdd12306(String needAdd12306) {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "28")) {
                surgeon.surgeon$dispatch("28", new Object[]{this, needAdd12306});
                return;
            }
			this.needAdd12306 = needAdd12306;
		}
		public void setNeedPhoneNumber(String needPhoneNumber) {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "30")) {
                surgeon.surgeon$dispatch("30", new Object[]{this, needPhoneNumber});
                return;
            }
			this.needPhoneNumber = needPhoneNumber;
		}
		public void setPassengerType(String passengerType) {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "32")) {
                surgeon.surgeon$dispatch("32", new Object[]{this, passengerType});
                return;
            }
			this.passengerType = passengerType;
		}
		public void setPhoneNumber(String phoneNumber) {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "34")) {
                surgeon.surgeon$dispatch("34", new Object[]{this, phoneNumber});
                return;
            }
			this.phoneNumber = phoneNumber;
		}
		public void setSex(String sex) {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "36")) {
                surgeon.surgeon$dispatch("36", new Object[]{this, sex});
                return;
            }
			this.sex = sex;
		}
		/**
		 * The last of the nested class's 38 accessors; its id `"38"` pairs with getter `"37"` in
		 * `getShowCheckBox`.
		 */
		public void setShowCheckBox(String showCheckBox) {
			ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "38")) {
                surgeon.surgeon$dispatch("38", new Object[]{this, showCheckBox});
                return;
            }
			// Reached only when id `"38"` is not handled, which is the usual path for a plain
			// assignment.
			this.showCheckBox = showCheckBox;
		}
	}
}
