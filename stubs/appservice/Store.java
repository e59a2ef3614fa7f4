/*
 * Stands in for the app's back end (the AppService.svc web service), which can't be had.
 * Its database: records kept in memory, one table per kind ("member", "company",
 * "department", ...), each record a Rec with its Id and AddTime. Ids are numbered per kind from
 * 1 (the app reads Id 0 as "none"); a feature whose ids must not clash across types (the
 * application documents) keeps them in one kind.
 */
package appservice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

public class Store {

    private final Map<String, TreeMap<Integer, Rec>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();

    private TreeMap<Integer, Rec> table(String kind) {
        return tables.computeIfAbsent(kind, k -> new TreeMap<>());
    }

    /** Stores the record under a new Id, with the current AddTime unless it has one. */
    public synchronized Rec add(String kind, Rec r) {
        int id = lastIds.merge(kind, 1, Integer::sum);
        r.put("Id", id);
        r.putIfAbsent("AddTime", AppService.now());
        table(kind).put(id, r);
        return r;
    }

    /** The record, or null. */
    public synchronized Rec get(String kind, int id) {
        return table(kind).get(id);
    }

    /** All records of the kind, oldest first. */
    public synchronized List<Rec> all(String kind) {
        return new ArrayList<>(table(kind).values());
    }

    /** The records that match, oldest first. */
    public synchronized List<Rec> find(String kind, Predicate<Rec> match) {
        List<Rec> found = new ArrayList<>();
        for (Rec r : table(kind).values()) {
            if (match.test(r)) {
                found.add(r);
            }
        }
        return found;
    }

    /** The records that match, newest first. */
    public synchronized List<Rec> newest(String kind, Predicate<Rec> match) {
        List<Rec> found = find(kind, match);
        Collections.reverse(found);
        return found;
    }

    /** The first record that matches, or null. */
    public synchronized Rec first(String kind, Predicate<Rec> match) {
        for (Rec r : table(kind).values()) {
            if (match.test(r)) {
                return r;
            }
        }
        return null;
    }

    public synchronized boolean remove(String kind, int id) {
        return table(kind).remove(id) != null;
    }

    public synchronized void removeAll(String kind, Predicate<Rec> match) {
        table(kind).values().removeIf(match);
    }

    /** A field of the record with that id (a name looked up from an id), "" when there is none. */
    public synchronized String name(String kind, int id, String field) {
        Rec r = get(kind, id);
        return r == null ? "" : r.s(field);
    }
}
