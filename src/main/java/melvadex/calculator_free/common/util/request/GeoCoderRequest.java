/*
 * Reverse-geocodes a latitude and longitude through a geocoding web service and reports up to a
 * set number of Address values to the callback. The base request runs a GET and passes the
 * response stream to readOutput, which walks the JSON with a streaming JsonReader. readItems walks
 * the results array, readItem reduces one result's address components to a country, a locality and
 * a street-level line, and readTypes collects each component's type names. A quota status makes
 * readOutput return false, so the base class tries again.
 */
package melvadex.calculator_free.common.util.request;

import android.util.JsonReader;

import melvadex.calculator_free.common.util.Address;
import melvadex.calculator_free.common.util.JsonUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class GeoCoderRequest extends HttpRequest<Address[], HttpRequestCallback<Address[]>> {

    private static final String API_URL = "https://maps.googleapis.com/maps/api/geocode/json";

    private static final String STATUS_OVER_QUERY_LIMIT = "OVER_QUERY_LIMIT";

    private static final String PARAM_STATUS = "status";
    private static final String PARAM_ITEMS = "results";
    private static final String PARAM_ITEM_COMPONENTS = "address_components";
    private static final String PARAM_ITEM_COMPONENT_LONG_NAME = "long_name";
    private static final String PARAM_ITEM_COMPONENT_SHORT_NAME = "short_name";
    private static final String PARAM_ITEM_COMPONENT_TYPES = "types";

    private static final String TYPE_COUNTRY = "country";
    private static final String TYPE_LOCALITY = "locality";
    private static final String TYPE_ADMIN_AREA_LEVEL_1 = "administrative_area_level_1";
    private static final String TYPE_ADMIN_AREA_LEVEL_2 = "administrative_area_level_2";
    private static final String TYPE_ROUTE = "route";
    private static final String TYPE_STREET_NUMBER = "street_number";
    private static final String TYPE_STREET_ADDRESS = "street_address";
    private static final String TYPE_INTERSECTION = "intersection";
    private static final String TYPE_BUS_STATION = "bus_station";
    private static final String TYPE_TRAIN_STATION = "train_station";
    private static final String TYPE_TRANSIT_STATION = "transit_station";
    private static final String TYPE_AIRPORT = "airport";
    private static final String TYPE_PREMISE = "premise";
    private static final String TYPE_POINT_OF_INTEREST = "point_of_interest";
    private static final String TYPE_NATURAL_FEATURE = "natural_feature";
    private static final String TYPE_PARK = "park";
    private static final String TYPE_PARKING = "parking";

    /**
     * Maximum number of addresses kept from the results array; later results are read past but not
     * parsed.
     */
    private final int mResultLimit;

    public GeoCoderRequest(String apiKey, double latitude, double longitude, int resultLimit, HttpRequestCallback<Address[]> callback) {
        // The key, language and coordinates are joined into the query as plain strings without
        // encoding. The request has no body and uses caches, so the base class sends a GET and may
        // try it up to three times.
        super(API_URL + "?key=" + apiKey + "&language=" + Locale.getDefault().getLanguage() + "&latlng=" + latitude + "," + longitude, null, true, callback);
        mResultLimit = resultLimit;
    }

    @Override
    protected boolean readOutput(InputStream is) throws Exception {

        // The stream is decoded as UTF-8 and read token by token, so unknown keys are skipped with
        // skipValue instead of being parsed.
        JsonReader reader = new JsonReader(new BufferedReader(new InputStreamReader(is, JSON_CHARSET)));
        Address[] result = null;

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Keys are handled in whatever order they arrive; if the status comes after the
            // results and is over the limit, the parsed results are dropped.
            switch (name) {
                case PARAM_STATUS:
                    // Only the over-limit status is acted on, and any other status value falls
                    // through. Returning false without finishing tells onExecute to wait and try
                    // again, and after the last try the request ends with NO_CONNECTION.
                    if (JsonUtils.nextString("", reader).equals(STATUS_OVER_QUERY_LIMIT)) {
                        return false;
                    }
                    break;
                case PARAM_ITEMS:
                    result = readItems(reader);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        // result stays null when the response has no results array or when readItems stopped on
        // cancellation; both cases end as UNKNOWN. An empty array still counts as success.
        if (result != null) {
            finishWithSuccess(result);
        } else {
            finishWithHttpError(HttpError.UNKNOWN);
        }

        // True tells the base class the request is finished, so it makes no further tries.
        return true;
    }

    private Address[] readItems(JsonReader reader) throws Exception {
        List<Address> results = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            // Cancellation is checked before each item; returning null here leads readOutput to
            // report UNKNOWN.
            if (isCanceled()) {
                return null;
            }
            // Items past the limit are skipped instead of breaking out of the loop, so the array
            // is read to its end and endArray succeeds; a limit of zero or less yields an empty
            // array.
            if (results.size() >= mResultLimit) {
                reader.skipValue();
                continue;
            }
            Address result = null;
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                switch (name) {
                    case PARAM_ITEM_COMPONENTS:
                        result = readItem(reader);
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            // An item without address components adds nothing and does not count toward the limit.
            if (result != null) {
                results.add(result);
            }
        }
        reader.endArray();
        return results.toArray(new Address[results.size()]);
    }

    private Address readItem(JsonReader reader) throws Exception {

        String country = null;
        String locality = null;
        String adminArea1 = null;
        String adminArea2 = null;
        String route = null;
        String streetNumber = null;
        String streetAddress = null;
        String intersection = null;
        String busStation = null;
        String trainStation = null;
        String transitStation = null;
        String airport = null;
        String namedPlace = null;
        String pointOfInterest = null;
        String naturalFeature = null;
        String park = null;
        String parking = null;

        reader.beginArray();
        while (reader.hasNext()) {
            // Once country, locality, route and street number are all set, no other component can
            // change the returned address, so the remaining components are skipped unread.
            if (country != null && locality != null && route != null && streetNumber != null) {
                // all necessary items have been read
                reader.skipValue();
                continue;
            }
            String longName = null;
            String shortName = null;
            HashSet<String> types = null;
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                switch (name) {
                    case PARAM_ITEM_COMPONENT_LONG_NAME:
                        longName = JsonUtils.nextString(longName, reader);
                        break;
                    case PARAM_ITEM_COMPONENT_SHORT_NAME:
                        shortName = JsonUtils.nextString(shortName, reader);
                        break;
                    case PARAM_ITEM_COMPONENT_TYPES:
                        types = readTypes(reader);
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();

            // Each component fills at most one field: the first still-empty field, in this order,
            // whose type it carries. A component typed locality and political sets locality, and a
            // later locality-only component is ignored. Country, locality, route and place names
            // prefer the long name; admin areas, street number, street address and intersection
            // prefer the short name, and each falls back to the other.
            if (types != null) {
                if (country == null && types.contains(TYPE_COUNTRY)) {
                    country = longName != null ? longName : shortName;
                } else if (locality == null && types.contains(TYPE_LOCALITY)) {
                    locality = longName != null ? longName : shortName;
                } else if (adminArea1 == null && types.contains(TYPE_ADMIN_AREA_LEVEL_1)) {
                    adminArea1 = shortName != null ? shortName : longName;
                } else if (adminArea2 == null && types.contains(TYPE_ADMIN_AREA_LEVEL_2)) {
                    adminArea2 = shortName != null ? shortName : longName;
                } else if (route == null && types.contains(TYPE_ROUTE)) {
                    route = longName != null ? longName : shortName;
                } else if (streetNumber == null && types.contains(TYPE_STREET_NUMBER)) {
                    streetNumber = shortName != null ? shortName : longName;
                } else if (streetAddress == null && types.contains(TYPE_STREET_ADDRESS)) {
                    streetAddress = shortName != null ? shortName : longName;
                } else if (intersection == null && types.contains(TYPE_INTERSECTION)) {
                    intersection = shortName != null ? shortName : longName;
                } else if (busStation == null && types.contains(TYPE_BUS_STATION)) {
                    busStation = longName != null ? longName : shortName;
                } else if (trainStation == null && types.contains(TYPE_TRAIN_STATION)) {
                    trainStation = longName != null ? longName : shortName;
                } else if (transitStation == null && types.contains(TYPE_TRANSIT_STATION)) {
                    transitStation = longName != null ? longName : shortName;
                } else if (airport == null && types.contains(TYPE_AIRPORT)) {
                    airport = longName != null ? longName : shortName;
                } else if (namedPlace == null && types.contains(TYPE_PREMISE)) {
                    namedPlace = longName != null ? longName : shortName;
                } else if (pointOfInterest == null && types.contains(TYPE_POINT_OF_INTEREST)) {
                    pointOfInterest = longName != null ? longName : shortName;
                } else if (naturalFeature == null && types.contains(TYPE_NATURAL_FEATURE)) {
                    naturalFeature = longName != null ? longName : shortName;
                } else if (park == null && types.contains(TYPE_PARK)) {
                    park = longName != null ? longName : shortName;
                } else if (parking == null && types.contains(TYPE_PARKING)) {
                    parking = longName != null ? longName : shortName;
                }
            }
        }
        reader.endArray();

        // Without a locality, the level-1 administrative area stands in, and it may itself be
        // null.
        if (locality == null) {
            locality = adminArea1;
        }

        // The street line is the route plus its number, e.g. Main Street and 12 give Main Street,
        // 12. Without a route it is the first present field in this order, ending with the level-2
        // area, which may be null.
        if (route != null) {
            if (streetNumber != null) {
                route += ", " + streetNumber;
            }
        } else if (streetAddress != null) {
            route = streetAddress;
        } else if (intersection != null) {
            route = intersection;
        } else if (busStation != null) {
            route = busStation;
        } else if (trainStation != null) {
            route = trainStation;
        } else if (transitStation != null) {
            route = transitStation;
        } else if (airport != null) {
            route = airport;
        } else if (namedPlace != null) {
            route = namedPlace;
        } else if (pointOfInterest != null) {
            route = pointOfInterest;
        } else if (naturalFeature != null) {
            route = naturalFeature;
        } else if (park != null) {
            route = park;
        } else if (parking != null) {
            route = parking;
        } else {
            route = adminArea2;
        }

        return new Address(country, locality, route);
    }

    /**
     * Types are gathered into a set, so repeated names collapse and readItem tests membership
     * only.
     */
    private static HashSet<String> readTypes(JsonReader reader) throws Exception {
        HashSet<String> types = new HashSet<>();
        reader.beginArray();
        while (reader.hasNext()) {
            types.add(JsonUtils.nextString(null, reader));
        }
        reader.endArray();
        return types;
    }

}
