/*
 * Stands in for the app's back end (the AppService.svc web service), which can't be had.
 * One stored record, or one answer: PascalCase field names as the app's entity classes have
 * them, so Gson writes it in the shape the caller parses. Values are Integer, Boolean, String,
 * List or Rec.
 */
package appservice;

import java.util.LinkedHashMap;
import java.util.List;

public class Rec extends LinkedHashMap<String, Object> {

    public Rec with(String field, Object value) {
        put(field, value);
        return this;
    }

    /** The field as text, "" when absent. */
    public String s(String field) {
        Object v = get(field);
        return v == null ? "" : v.toString();
    }

    /** The field as an int, 0 when absent or not a number. */
    public int i(String field) {
        Object v = get(field);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return Integer.parseInt(s(field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int id() {
        return i("Id");
    }

    /** A list field (ids or records). */
    @SuppressWarnings("unchecked")
    public <T> List<T> list(String field) {
        return (List<T>) get(field);
    }

    /** A shallow copy without the given fields (e.g. a password), to answer with. */
    public Rec copy(String... without) {
        Rec r = new Rec();
        r.putAll(this);
        for (String f : without) {
            r.remove(f);
        }
        return r;
    }
}
