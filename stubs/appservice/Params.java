/*
 * Stands in for the app's back end (the AppService.svc web service), which can't be had.
 * The form params of one request (camelCase names, UTF-8 values), read the way the app sends
 * them: ids as decimal strings, id lists comma-joined, "" for none.
 */
package appservice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Params {

    private final Map<String, String> values;

    public Params(Map<String, String> values) {
        this.values = values;
    }

    public boolean has(String name) {
        return values.containsKey(name);
    }

    /** The value trimmed, "" when absent. */
    public String s(String name) {
        String v = values.get(name);
        return v == null ? "" : v.trim();
    }

    /** The value as an int, 0 when absent or not a number (0 means none or all in the app). */
    public int i(String name) {
        try {
            return Integer.parseInt(s(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A comma-joined id list; what is not a number is skipped. */
    public List<Integer> ids(String name) {
        List<Integer> ids = new ArrayList<>();
        for (String part : s(name).split(",")) {
            try {
                ids.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                // "" or not an id
            }
        }
        return ids;
    }

    /** pageIndex, from 1. */
    public int page() {
        return Math.max(1, i("pageIndex"));
    }

    /**
     * Copies the params that were sent into the record's fields of the same name with a
     * capital first letter (userName into UserName); a field that holds a number gets the value
     * as an int.
     */
    public Rec into(Rec r, String... names) {
        for (String name : names) {
            if (!has(name)) {
                continue;
            }
            String field = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            r.put(field, r.get(field) instanceof Number ? (Object) i(name) : s(name));
        }
        return r;
    }
}
