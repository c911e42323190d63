/*
 * Holds the guest mix for a hotel query as a list of rooms, each with an adult count and a list of
 * child ages. create builds a one-room instance from an adult count and comma-joined ages, and the
 * mutators remove, replace or append rooms in place. isEqual and joinAllChildrenAge reduce the
 * rooms to totals for comparison. toRoomOccupancy turns the rooms into a JSON array.
 */
package com.taobao.trip.hotel.userData;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuestInfo implements Serializable {
    // Hot-patch hook: a patched method id is dispatched through it instead of running the body below.
    private static transient ISurgeon $surgeonFlag;

    /**
     * When this is null, counts come back as zero or empty, removals do nothing, setRoom ignores
     * the call and toRoomOccupancy returns null. A null entry inside the list throws in
     * getAllAdults, getAllChildren and toRoomOccupancy.
     */
    public List<RoomInfo> rooms;

    /**
     * Ages that fail to parse are logged and skipped, so "5,x,8" or "5,,8" give [5, 8], and
     * entries with spaces such as " 8" are dropped too. A null or empty string leaves children
     * null rather than empty. The result always has exactly one room.
     */
    public static GuestInfo create(int adult, String comaJoinChildAges) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (GuestInfo) surgeon.surgeon$dispatch("1", new Object[]{adult, comaJoinChildAges});
        }
        GuestInfo guestInfo = new GuestInfo();
        RoomInfo room = new RoomInfo();
        room.adults = adult;
        if (!TextUtils.isEmpty(comaJoinChildAges)) {
            String[] ages = comaJoinChildAges.split(",");
            if (ages != null) {
                List<Integer> intChildren = new ArrayList<>(ages.length);
                int tempAge;
                for (String age : ages) {
                    try {
                        tempAge = Integer.parseInt(age);
                        intChildren.add(tempAge);
                    } catch (Exception e) {
                        Log.w("StackTrace", e);
                    }

                }
                room.children = intChildren;
            }
        }
        List<RoomInfo> roomInfos = new ArrayList<>(1);
        roomInfos.add(room);
        guestInfo.rooms = roomInfos;
        return guestInfo;
    }

    /**
     * Two nulls or the same instance count as equal. Otherwise rooms are compared only by room
     * count, total adults and the joined child-age string, so how guests are spread is ignored:
     * rooms of 2 and 1 adults match rooms of 1 and 2. Child ages must match in order.
     */
    public static boolean isEqual(GuestInfo g1, GuestInfo g2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{g1, g2});
        }
        if (g1 == g2) {
            return true;
        }
        if (g1 == null || g2 == null || g1.rooms == null || g2.rooms == null) {
            return false;
        }
        if (g1.rooms.size() != g2.rooms.size()) {
            return false;
        }
        if (g1.getAllAdults() != g2.getAllAdults()) {
            return false;
        }
        if (!TextUtils.equals(g1.joinAllChildrenAge(), g2.joinAllChildrenAge())) {
            return false;
        }
        return true;
    }

    /**
     * Null room entries are skipped, so the copy can have fewer rooms. Each RoomInfo is new, but
     * its children list is the same object as the source's, so editing that list changes both.
     */
    public GuestInfo copy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (GuestInfo) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        GuestInfo guestInfo = new GuestInfo();
        if (this.rooms != null) {
            List<RoomInfo> rooms = new ArrayList<>();
            for (RoomInfo r : this.rooms) {
                RoomInfo roomInfo;
                if (r != null) {
                    roomInfo = new RoomInfo();
                    roomInfo.children = r.children;
                    roomInfo.adults = r.adults;
                    rooms.add(roomInfo);
                }
            }
            guestInfo.rooms = rooms;
        }
        return guestInfo;
    }

    public int getAllAdults() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        int allAdults = 0;
        if (rooms == null || rooms.size() == 0) {
            return allAdults;
        }
        for (RoomInfo roomInfo : rooms) {
            allAdults += roomInfo.adults;
        }
        return allAdults;
    }

    /**
     * This flattens child ages into a new list in room order on every call. With no rooms it
     * returns an empty list, never null.
     */
    public List<Integer> getAllChildren() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (List<Integer>) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        if (rooms == null || rooms.size() == 0) {
            return new ArrayList<>(0);
        }
        List<Integer> allChildren = new ArrayList<>();
        for (RoomInfo roomInfo : rooms) {
            if (roomInfo.children != null) {
                allChildren.addAll(roomInfo.children);
            }
        }
        return allChildren;
    }

    /**
     * Ages are joined with commas and the trailing comma is removed, so [5, 8] becomes "5,8". When
     * there are no children it returns null rather than an empty string, so two childless guest
     * sets compare equal in isEqual. A null age element throws.
     */
    public String joinAllChildrenAge() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        List<Integer> allChildren = getAllChildren();
        if (allChildren != null && allChildren.size() > 0) {
            StringBuilder allChildAge = new StringBuilder();
            for (Integer age : allChildren) {
                allChildAge.append(age.intValue());
                allChildAge.append(",");
            }
            if (allChildAge.length() > 0 && allChildAge.charAt(allChildAge.length() - 1) == ',') {
                allChildAge.deleteCharAt(allChildAge.length() - 1);
            }
            return allChildAge.toString();
        }
        return null;
    }

    public void removeLastRoom() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        if (rooms != null && rooms.size() > 0) {
            rooms.remove(rooms.size() - 1);
        }
    }

    /**
     * An index outside 0 to size-1 is ignored rather than thrown.
     */
    public void removeRoom(int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, index});
            return;
        }
        if (rooms != null) {
            int size = rooms.size();
            if (index >= 0 && index < size) {
                rooms.remove(index);
            }
        }
    }

    public int roomNumbers() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        int rns = 0;
        if (rooms != null) {
            rns = rooms.size();
        }
        return rns;
    }

    /**
     * An index at or past the end appends instead of placing the room at that index, so with two
     * rooms, index 5 adds the room as the third. A negative index reaches List.set and throws
     * IndexOutOfBoundsException.
     */
    public void setRoom(int index, RoomInfo roomInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, index, roomInfo});
            return;
        }
        if (rooms != null) {
            if (index >= rooms.size()) {
                rooms.add(roomInfo);
            } else {
                rooms.set(index, roomInfo);
            }
        }
    }

    /**
     * One room with 2 adults and children [5, 8] yields an array with one object: its "a" map
     * holds num 2, and its "b" map holds num 2 and ages [5, 8]. A room with null children keeps an
     * empty "b" map. The method returns null when rooms is null and "[]" for an empty list.
     */
    public String toRoomOccupancy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        String occupancy = null;
        if (rooms != null) {
            List<RoomOccupancy> roomOccupancyList = new ArrayList<>(rooms.size());
            for (int i = 0; i < rooms.size(); i++) {
                RoomInfo roomInfo = rooms.get(i);
                RoomOccupancy occInfo = new RoomOccupancy();
                occInfo.adultInfo.put("num", roomInfo.adults);
                List<Integer> children = roomInfo.children;
                if (children != null) {
                    int numChild = children.size();
                    occInfo.childInfo.put("num", numChild);
                    occInfo.childInfo.put("ages", children);
                }
                roomOccupancyList.add(occInfo);
            }
            occupancy = JSON.toJSONString(roomOccupancyList);
        }
        return occupancy;
    }

    /**
     * This is the serialization shape for one room. Both maps are created in the constructor so
     * toRoomOccupancy can put into them without null checks.
     */
    private static class RoomOccupancy {

        // Serialized under the short keys "a" and "b".
        @JSONField(name = "a")
        public Map<String, Integer> adultInfo;

        @JSONField(name = "b")
        public Map<String, Object> childInfo;

        public RoomOccupancy() {
            adultInfo = new HashMap<>();
            childInfo = new HashMap<>();
        }
    }
}
