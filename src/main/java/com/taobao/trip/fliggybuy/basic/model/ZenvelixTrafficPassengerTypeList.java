/*
 * Serializable bean for one entry of the list held by ZenvelixTrafficPassengerTicketTypeSelector:
 * a disable flag, icon, price text, seat, stock, ticket and an int ticketType, plus a public
 * selected flag. Each accessor checks InstrumentAPI.support with its own id and, when that is
 * true, defers to surgeon$dispatch. Primitive values are boxed on the way in and unboxed on the
 * way out.
 */
package com.taobao.trip.fliggybuy.basic.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's members and any member
 * change alters it.
 */
public class ZenvelixTrafficPassengerTypeList implements Serializable{
	
	private static transient ISurgeon $surgeonFlag;
	private boolean disable;
	private String icon;
	private String priceDisplay;
	private String seat;
	private String stock;
	private String ticket;
	private int ticketType;
	/**
	 * Public and outside the dispatch scheme: code reads and writes it directly, and because it is
	 * not transient it is serialized with the rest.
	 */
	public boolean selected;


	public boolean getDisable() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            // The dispatch result is unboxed with booleanValue, so a null result throws
            // NullPointerException.
            return ((Boolean) $surgeonFlag.surgeon$dispatch("4", new Object[]{this})).booleanValue();
        }
		return this.disable;
	}
	public String getIcon() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
		return this.icon;
	}
	public String getPriceDisplay() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (String) $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
        }
		return this.priceDisplay;
	}
	public String getSeat() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (String) $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
        }
		return this.seat;
	}
	public String getStock() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (String) $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
        }
		return this.stock;
	}
	public String getTicket() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (String) $surgeonFlag.surgeon$dispatch("14", new Object[]{this});
        }
		return this.ticket;
	}
	public int getTicketType() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            // As in getDisable, the dispatch result must be an Integer or the cast throws
            // ClassCastException, and a null result gives NullPointerException.
            return ((Integer) $surgeonFlag.surgeon$dispatch("1", new Object[]{this})).intValue();
        }
		return this.ticketType;
	}
	public void setDisable(boolean disable) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, Boolean.valueOf(disable)});
		} else {
			this.disable = disable;
		}
	}
	public void setIcon(String icon) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, icon});
		} else {
			this.icon = icon;
		}
	}
	public void setPriceDisplay(String priceDisplay) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, priceDisplay});
		} else {
			this.priceDisplay = priceDisplay;
		}
	}
	public void setSeat(String seat) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, seat});
		} else {
			this.seat = seat;
		}
	}
	public void setStock(String stock) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, stock});
		} else {
			this.stock = stock;
		}
	}
	public void setTicket(String ticket) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, ticket});
		} else {
			this.ticket = ticket;
		}
	}
	public void setTicketType(int ticketType) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            // Integer.valueOf boxes the int because the dispatch arguments are an Object array;
            // for example, 2 goes in as Integer 2.
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(ticketType)});
		} else {
			this.ticketType = ticketType;
		}
	}

}
