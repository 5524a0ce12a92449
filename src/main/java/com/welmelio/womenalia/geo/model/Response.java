/*
 * Holds a geocoding JSON reply as Gson reads it, a status string and a list of results, and
 * converts it into platform Address objects. buildResult walks the components of each result and
 * picks fields by their type tags. It then copies those fields and the result's coordinates into
 * one Address per result, keeping the order of the reply.
 */
package com.welmelio.womenalia.geo.model;

import android.location.Address;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Response {
    @SerializedName("results")
    private List<Result> results;

    @SerializedName("status")
    private String status;

    public List<Result> getResults() {
        return results;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Address> buildResult () {
        List<Address> retVal = null;

        // A missing or empty results list yields null rather than an empty list.
        if (results != null && results.size() > 0) {
            retVal = new ArrayList<Address>();

            for (Result result:results) {
                // Declared per result, so a component missing from a result stays null.
                String route=null;
                String locality=null;
                String country = null;
                String countryCode=null;
                String postalCode=null;
                String streetNumber=null;

                Address address = new Address(null);
                for (Component component:result.getComponents()) {
                    List<String> types=component.getTypes();
                    // A component can carry several types, and each matching type sets its field;
                    // a later component with the same type overwrites an earlier one.
                    for (String type:types) {
                        if (TextUtils.equals(type,"route")) {
                            route = component.getLongName();
                        } else if (TextUtils.equals(type, "locality")) {
                            locality = component.getLongName();
                        } else if (TextUtils.equals(type,"country")) {
                            country = component.getLongName();
                            // The country component supplies both values, for example "Spain" as
                            // the name and "ES" as the code.
                            countryCode = component.getShortName();
                        } else if (TextUtils.equals(type, "postal_code")) {
                            postalCode = component.getLongName();
                        } else if (TextUtils.equals(type,"street_number")) {
                            streetNumber = component.getLongName();
                        }
                    }

                }

                // For route "Calle Mayor" and street number "5" the first line is "Calle Mayor,
                // 5"; without a street number it is "Calle Mayor, ".
                address.setAddressLine(0,route + ", " + ((streetNumber!=null)?streetNumber:""));
                address.setLocality(locality);
                address.setCountryCode(countryCode);
                address.setCountryName(country);
                address.setPostalCode(postalCode);
                address.setLatitude(result.getGeometry().getLatitude());
                address.setLongitude(result.getGeometry().getLongitude());

                retVal.add(address);
            }
        }

        return retVal;
    }
}
