/*
 * Describes which fields a passenger edit form uses: basic passenger fields, field sets per
 * certificate type and incidental fields, with availableCerts and certCombination carried as
 * strings.
 */
package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;
import java.util.List;

public class ZenvelixTrafficEditFieldsRule implements Serializable {
    private static final long serialVersionUID = -6413704005317053800L;
    public String availableCerts;
    public String certCombination;
    public List<ZenvelixTrafficPassengerCertFields> certTypeFields;
    public ZenvelixTrafficPassengerIncidentalField incidentalFields;
    public ZenvelixTrafficPassengerField passengerBasicFields;

    /**
     * Groups certificate field sets with a list of nationality strings and a tip text.
     */
    public static class CertCombination implements Serializable {
        public List<ZenvelixTrafficPassengerCertFields> certs;
        public List<String> nationality;
        public String tips;
    }
}
