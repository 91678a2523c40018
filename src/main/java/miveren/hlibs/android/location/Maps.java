/*
 * Builds Android map-view intents and shareable map links from coordinates or a search query. It
 * also turns a latitude and longitude into address strings by querying the Google Geocoding web
 * service with the stored API key. Geocoding methods read the first result's address_components
 * and fold them into a code shaped "level2,level1/country", together with a street-level address,
 * or they take that result's formatted_address. The callback forms hand the reply text from
 * Net.getString to a private parser, while the returning forms fetch and parse in one call. The
 * static WOEID helpers cut parts back out of that code.
 */
package miveren.hlibs.android.location;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import miveren.hlibs.java.A;
import miveren.hlibs.java.Callback;
import miveren.hlibs.java.JSON;
import miveren.hlibs.java.Net;

import org.json.JSONArray;
import org.json.JSONObject;

public class Maps {

    /**
     * Read only by getFormatedAddress(Callback); it is null when the one-argument constructor was
     * used, and then that method answers with an empty string.
     */
    private final Location location;

    /**
     * Appended unencoded as the key parameter of every geocoding request URL.
     */
    private final String map_api;

    public Maps(String map_api) {
        this(null, map_api);
    }

    public Maps(Location location, String map_api) {
        this.location = location;
        this.map_api = map_api;
    }

    /**
     * Passes empty coordinates, so the result always takes the query branch of the three-argument
     * form.
     */
    public static Intent getShareGeoIntent(String query) {
        return getShareGeoIntent("", "", query);
    }

    /**
     * Both coordinates must be non-null because equals is called on them. If either one is empty,
     * the query is placed as given into geo:0,0?q=…, for example query "cafe" gives
     * geo:0,0?q=cafe. Note that the URI puts lat before long_, the reverse of the parameter order.
     */
    public static Intent getShareGeoIntent(String long_, String lat, String query) {
        Intent mapIntent;
        if (!long_.equals("") && !lat.equals("")) {
            mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + long_));
        } else {
            mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + query));
        }
        return mapIntent;
    }

    public static String getShareGoogleMapLink(String query) {
        return getShareGoogleMapLink("", "", query);
    }

    /**
     * Always builds the coordinate form, even when lat or long_ is empty, and orders it as
     * lat,long_.
     */
    public static String getShareGoogleMapLink(String long_, String lat) {
        return "https://www.google.com/maps/search/" + lat + "," + long_;
    }

    /**
     * Follows the same rule as getShareGeoIntent: a coordinate search only when both values are
     * non-empty, otherwise the raw query is appended to the search path.
     */
    public static String getShareGoogleMapLink(String long_, String lat, String query) {
        String mapLink;
        if (!long_.equals("") && !lat.equals("")) {
            mapLink = "https://www.google.com/maps/search/" + lat + "," + long_;
        } else {
            mapLink = "https://www.google.com/maps/search/" + query;
        }
        return mapLink;
    }

    /**
     * Keeps everything before the first "/", which drops the country part, for example
     * "Xcounty,Ystate/Z" gives "Xcounty,Ystate". A string without "/" comes back unchanged.
     */
    public static String getNoCountryFromWOEID(String woeid) {
        if (woeid.contains("/")) {
            woeid = woeid.split("/")[0];
        }
        return woeid;
    }

    /**
     * Keeps the first comma-separated part of the text before "/", for example "Xcounty,Ystate/Z"
     * gives "Xcounty" and "Ystate/Z" gives "Ystate". A comma is only looked at when a "/" is
     * present.
     */
    public static String getProFromWOEID(String woeid) {
        if (woeid.contains("/")) {
            woeid = woeid.split("/")[0];

            if (woeid.contains(",")) woeid = woeid.split(",")[0];
        }
        return woeid;
    }

    public static String getAddressCityFromWOEID(String woeid) {
        if (woeid.contains("/")) {
            woeid = woeid.split("/")[0];

            // The -1 limit keeps a trailing empty field, so "A,/Z" gives "" instead of failing on
            // a one-element array, and "Xcounty,Ystate/Z" gives "Ystate".
            if (woeid.contains(",")) woeid = woeid.split(",", -1)[1];
        }
        return woeid;
    }

    /**
     * Opens the coordinate-only web map link, never the query form.
     */
    public static Intent getMapIntent(String long_, String lat) {
        return new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getShareGoogleMapLink(long_, lat)));
    }

    public static Intent getMapIntent(String long_, String lat, String query) {
        return new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getShareGoogleMapLink(long_, lat, query)));
    }

    public static Intent getMapIntent(String query) {
        return new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getShareGoogleMapLink(query)));
    }

    /**
     * A null location makes the method return without ever invoking the callback, whereas
     * getFormatedAddress answers "" in that case.
     */
    public void getSimpleWOEID(Location location, Callback<WOEIDAddress> callback) {
        if (location == null) return;

        String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + location.getLatitude() + "," + location.getLongitude() + "&key=" + map_api;
        // The reply text goes to the instance parser, which later calls the callback with a
        // WOEIDAddress, or with null when there are no results.
        Net.getString(url, null, json -> parseSimpleWOEIDJson(callback, json));
    }

    /** Parses a WOEID reply for the callback, as getSimpleWOEID's request does. */
    public static void parseSimpleWOEIDReply(Maps maps, A callback, String json) {
        // Needs a Maps instance because the parser is an instance method. No request is made here:
        // the JSON text is used exactly as given.
        maps.parseSimpleWOEIDJson(callback::a, json);
    }

    /**
     * The callback is invoked without a null check, so it must be non-null. Substring tests run on
     * each component's types array rendered as text (like ["locality","political"]), and later
     * components overwrite earlier ones for the same slot.
     */
    private void parseSimpleWOEIDJson(Callback callback, String json) {
        JSONObject jo = JSON.getJO(json);
        JSONArray results = JSON.getJA(jo, "results");

        if (results.length() > 0) {
            jo = JSON.getJO_A(results, 0);
            JSONArray address_com = JSON.getJA(jo, "address_components");

            // cyti holds level 2, level 1 and country. address holds street number or premise,
            // route, and sublocality levels 3, 2 and 1. temp holds locality, which is used only as
            // a fallback.
            String city_code = "";
            String[] cyti = new String[3];
            cyti[0] = "";
            cyti[1] = "";
            cyti[2] = "";
            String[] address = new String[5];
            address[0] = "";
            address[1] = "";
            address[2] = "";
            address[3] = "";
            address[4] = "";
            String temp = "";
            for (int i = 0; i < address_com.length(); i++) {
                jo = JSON.getJO(address_com, i);
                String types = JSON.getJA(jo, "types").toString();
                if (types.contains("administrative_area_level_2")) {
                    cyti[0] = JSON.getString(jo, "long_name");
                }
                if (types.contains("street_number")) {
                    address[0] = JSON.getString(jo, "long_name");
                }
                // Shares slot 0 with street_number, so whichever appears later in the component
                // list wins.
                if (types.contains("premise")) {
                    address[0] = JSON.getString(jo, "long_name");
                }
                if (types.contains("route")) {
                    address[1] = JSON.getString(jo, "long_name");
                    // This placeholder road name is cleared so that sublocality_level_4 or nothing
                    // fills the slot instead.
                    if ("Unnamed Road".equals(address[1])) {
                        address[1] = "";
                    }
                }
                // Fills slot 1 only if it is still empty at this point, so a route listed after
                // this component still overwrites it.
                if (types.contains("sublocality_level_4") && "".equals(address[1])) {
                    address[1] = JSON.getString(jo, "long_name");
                }
                if (types.contains("sublocality_level_3")) {
                    address[2] = JSON.getString(jo, "long_name");
                }
                if (types.contains("sublocality_level_2")) {
                    address[3] = JSON.getString(jo, "long_name");
                }
                if (types.contains("sublocality_level_1")) {
                    address[4] = JSON.getString(jo, "long_name");
                }
                if (types.contains("administrative_area_level_1")) {
                    cyti[1] = JSON.getString(jo, "long_name");
                }
                // The quotes are needed because every sublocality_level_N type also contains the
                // word locality.
                if (types.contains("\"locality\"")) {
                    temp = JSON.getString(jo, "long_name");
                }
                if (types.contains("country")) {
                    cyti[2] = JSON.getString(jo, "long_name");
                }
            }

            // Locality stands in for level 1 only when no administrative_area_level_1 was found.
            if ("".equals(cyti[1])) cyti[1] = temp;
            // The prefix is level 2, else sublocality_level_1, else nothing. For example: no level
            // 2, sublocality "S", no level 1, locality "L", country "C" gives "S,L/C".
            city_code = ("".equals(cyti[0])) ?
                    ("".equals(address[4])) ?
                            "" :
                            address[4] + ","
                    : cyti[0] + ",";
            city_code += cyti[1] + "/" + cyti[2];
            String full_address = "";
            full_address += ("".equals(address[0])) ?
                    "" :
                    address[0] + ", ";
            full_address += ("".equals(address[1])) ?
                    "" :
                    address[1] + ", ";
            full_address += ("".equals(address[2])) ?
                    "" :
                    address[2] + ", ";
            full_address += ("".equals(address[3])) ?
                    "" :
                    address[3] + ", ";
            // The last slot is appended without a check, so number "12" and route "Main St" alone
            // give "12, Main St, ".
            full_address += address[4];

            WOEIDAddress woeidAddress = new WOEIDAddress(city_code, full_address);
            callback.call(woeidAddress);
        } else {
            callback.call(null);
        }
    }

    /**
     * When the results array is empty, the callback is not called at all, and a null callback is
     * skipped silently.
     */
    private static void parseFormattedAddressJson(Callback callback, String json) {
        JSONObject jo = JSON.getJO(json);
        String address = "";

        JSONArray results = JSON.getJA(jo, "results");

        if (results.length() > 0) {
            jo = JSON.getJO_A(results, 0);
            address = JSON.getString(jo, "formatted_address");
            if (callback != null) callback.call(address);
        }
    }

    /**
     * A null location answers "" at once without any request. Otherwise the first result's
     * formatted_address is delivered later.
     */
    public void getFormatedAddress(Location location, Callback<String> callback) {
        if (location == null) {
            if (callback != null) callback.call("");
            return;
        }

        String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + location.getLatitude() + "," + location.getLongitude() + "&key=" + map_api;
        Net.getString(url, null, json -> parseFormattedAddressJson(callback, json));
    }

    public void getFormatedAddress(Callback<String> callback) {
        getFormatedAddress(location, callback);
    }

    /**
     * The location must be non-null. This method uses the returning Net.getString, so the code is
     * built from the reply in the same call. It gives "" when there are no results.
     */
    public String getFullWOEIDAddress(Location location) {
        String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + location.getLatitude() + "," + location.getLongitude() + "&key=" + map_api;
        JSONArray results = JSON.getJA(JSON.getJO(Net.getString(url, null)), "results");

        if (results.length() > 0) {
            JSONObject jo = JSON.getJO_A(results, 0);
            JSONArray address_com = JSON.getJA(jo, "address_components");

            String[] cyti = {"", "", ""};
            for (int i = 0; i < address_com.length(); i++) {
                jo = JSON.getJO(address_com, i);
                String types = JSON.getJA(jo, "types").toString();
                if (types.contains("administrative_area_level_2")) {
                    cyti[0] = JSON.getString(jo, "long_name");
                }
                if (types.contains("administrative_area_level_1")) {
                    cyti[1] = JSON.getString(jo, "long_name");
                }
                if (types.contains("country")) {
                    cyti[2] = JSON.getString(jo, "long_name");
                }
            }
            String city_code = "";
            // Unlike the street-level builders, this has no sublocality or locality fallback, for
            // example only level 1 "Ystate" and country "Z" gives "Ystate/Z".
            city_code += ("".equals(cyti[0])) ? "" : cyti[0] + ",";
            city_code += cyti[1] + "/" + cyti[2];
            return city_code;
        }
        return "";
    }

    /**
     * Pairs the level2,level1/country code with the first result's formatted_address, and returns
     * null when the results array is empty.
     */
    public WOEIDAddress getFullWOEID(Location l) {
        String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + l.getLatitude() + "," + l.getLongitude() + "&key=" + map_api;
        JSONObject jo = JSON.getJO(Net.getString(url, null));
        JSONArray results = JSON.getJA(jo, "results");
        String formattedAddress = "";
        if (results.length() > 0) {
            JSONObject first = JSON.getJO_A(results, 0);
            formattedAddress = JSON.getString(first, "formatted_address");
        }

        if (results.length() > 0) {
            jo = JSON.getJO_A(results, 0);
            JSONArray address_com = JSON.getJA(jo, "address_components");

            String city_code;
            String[] cyti = {"", "", ""};
            for (int i = 0; i < address_com.length(); i++) {
                jo = JSON.getJO(address_com, i);
                String types = JSON.getJA(jo, "types").toString();
                if (types.contains("administrative_area_level_2")) {
                    cyti[0] = JSON.getString(jo, "long_name");
                }
                if (types.contains("administrative_area_level_1")) {
                    cyti[1] = JSON.getString(jo, "long_name");
                }
                if (types.contains("country")) {
                    cyti[2] = JSON.getString(jo, "long_name");
                }
            }
            city_code = ("".equals(cyti[0])) ? "" : cyti[0] + ",";
            city_code += cyti[1] + "/" + cyti[2];
            return new WOEIDAddress(city_code, formattedAddress);
        }
        return null;
    }

    /**
     * Returning counterpart of the callback form with the same component rules and code layout. It
     * has no null check on l, and it returns null when there are no results.
     */
    public WOEIDAddress getSimpleWOEID(Location l) {
        String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + l.getLatitude() + "," + l.getLongitude() + "&key=" + map_api;
        JSONObject jo = JSON.getJO(Net.getString(url, null));
        JSONArray results = JSON.getJA(jo, "results");

        if (results.length() > 0) {
            jo = JSON.getJO_A(results, 0);
            JSONArray address_com = JSON.getJA(jo, "address_components");
            String city_code = "";

            String[] cyti = new String[3];
            cyti[0] = "";
            cyti[1] = "";
            cyti[2] = "";

            String[] address = new String[5];
            address[0] = "";
            address[1] = "";
            address[2] = "";
            address[3] = "";
            address[4] = "";

            String temp = "";
            for (int i = 0; i < address_com.length(); i++) {
                jo = JSON.getJO(address_com, i);
                String types = JSON.getJA(jo, "types").toString();
                if (types.contains("administrative_area_level_2")) {
                    cyti[0] = JSON.getString(jo, "long_name");
                }
                if (types.contains("street_number")) {
                    address[0] = JSON.getString(jo, "long_name");
                }
                if (types.contains("premise")) {
                    address[0] = JSON.getString(jo, "long_name");
                }
                if (types.contains("route")) {
                    address[1] = JSON.getString(jo, "long_name");
                    if ("Unnamed Road".equals(address[1])) {
                        address[1] = "";
                    }
                }
                if (types.contains("sublocality_level_4") && "".equals(address[1])) {
                    address[1] = JSON.getString(jo, "long_name");
                }
                if (types.contains("sublocality_level_3")) {
                    address[2] = JSON.getString(jo, "long_name");
                }
                if (types.contains("sublocality_level_2")) {
                    address[3] = JSON.getString(jo, "long_name");
                }
                if (types.contains("sublocality_level_1")) {
                    address[4] = JSON.getString(jo, "long_name");
                }
                if (types.contains("administrative_area_level_1")) {
                    cyti[1] = JSON.getString(jo, "long_name");
                }
                if (types.contains("\"locality\"")) {
                    temp = JSON.getString(jo, "long_name");
                }
                if (types.contains("country")) {
                    cyti[2] = JSON.getString(jo, "long_name");
                }
            }

            if ("".equals(cyti[1])) {
                cyti[1] = temp;
            }

            // Uses the same fallback chain as the callback parser: level 2, then
            // sublocality_level_1, then no prefix.
            city_code = ("".equals(cyti[0])) ? ("".equals(address[4])) ? "" : address[4] + "," : cyti[0] + ",";
            city_code += cyti[1] + "/" + cyti[2];
            String full_address;
            {
                full_address = "";
                full_address += ("".equals(address[0])) ? "" : address[0] + ", ";
                full_address += ("".equals(address[1])) ? "" : address[1] + ", ";
                full_address += ("".equals(address[2])) ? "" : address[2] + ", ";
                full_address += ("".equals(address[3])) ? "" : address[3] + ", ";
                full_address += address[4];
            }
            return new WOEIDAddress(city_code, full_address);
        }
        return null;
    }

    /**
     * An inner, non-static class, so each instance is tied to an enclosing Maps object.
     * woeodAddress holds the comma-and-slash code that the static WOEID helpers split. fullAddress
     * holds either the joined street-level parts or the formatted_address, depending on which
     * method built it.
     */
    public class WOEIDAddress {
        public String woeodAddress;
        public String fullAddress;

        public WOEIDAddress(String woeodAddress, String fullAddress) {
            this.woeodAddress = woeodAddress;
            this.fullAddress = fullAddress;
        }
    }
}
