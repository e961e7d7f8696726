// Stand-in for Realm Java (not served by any registry; its core is native): only the members this app calls.
// Conditions are checked against the stored objects' fields by reflection; they are ANDed.
package io.realm;

import io.realm.exceptions.RealmException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class RealmQuery<E> {
    interface Predicate {
        boolean test(Object value);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Predicate> predicates = new ArrayList<>();
    private final List<E> source;

    RealmQuery(Realm realm, Class<E> clazz) {
        this(realm, clazz, null);
    }

    RealmQuery(Realm realm, Class<E> clazz, List<E> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    private RealmQuery<E> add(String fieldName, Predicate p) {
        fields.add(field(clazz, fieldName));
        predicates.add(p);
        return this;
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                // Looks up one declared field by its exact name. Realm also accepts dotted paths
                // through link fields, which fail here with the exception below.
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static boolean valuesEqual(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a.equals(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            // Numbers compare as doubles, so two longs above 2^53 may compare equal:
            // 9007199254740993 and 9007199254740992 both become 9007199254740992.0. Realm compares
            // integer fields exactly.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        return ((Comparable) a).compareTo(b);
    }

    static Object coerce(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number n = (Number) value;
        if (type == int.class || type == Integer.class) {
            return n.intValue();
        } else if (type == long.class || type == Long.class) {
            return n.longValue();
        } else if (type == short.class || type == Short.class) {
            return n.shortValue();
        } else if (type == byte.class || type == Byte.class) {
            return n.byteValue();
        } else if (type == double.class || type == Double.class) {
            return n.doubleValue();
        } else if (type == float.class || type == Float.class) {
            return n.floatValue();
        }
        return value;
    }

    private RealmQuery<E> eq(String fieldName, final Object value) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                // A value of the wrong type, such as a String against an int field, just fails the
                // test here, while Realm throws for a type mismatch.
                return valuesEqual(v, value);
            }
        });
    }

    private RealmQuery<E> ne(String fieldName, final Object value) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return !valuesEqual(v, value);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return eq(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, final String value, final Case casing) {
        if (casing == Case.SENSITIVE) {
            return eq(fieldName, value);
        }
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                // Uses Java's equalsIgnoreCase, which folds case beyond Latin-1, whereas Realm's
                // Case.INSENSITIVE folds only Latin-1 letters.
                return v == null ? value == null : value != null && v.toString().equalsIgnoreCase(value);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) {
        return eq(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return eq(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return eq(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return eq(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return eq(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return eq(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return eq(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return eq(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return ne(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return ne(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return ne(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return ne(fieldName, value);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return eq(fieldName, null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return ne(fieldName, null);
    }

    private RealmQuery<E> cmp(String fieldName, final Object value, final int lo, final int hi) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                if (v == null) {
                    return false;
                }
                int c = compare(v, value);
                return c >= lo && c <= hi;
            }
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return cmp(fieldName, value, 1, 1);
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        return cmp(fieldName, value, 1, 1);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return cmp(fieldName, value, 0, 1);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, double value) {
        return cmp(fieldName, value, 0, 1);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return cmp(fieldName, value, -1, -1);
    }

    public RealmQuery<E> lessThan(String fieldName, double value) {
        return cmp(fieldName, value, -1, -1);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return cmp(fieldName, value, -1, 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, double value) {
        return cmp(fieldName, value, -1, 0);
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        greaterThanOrEqualTo(fieldName, from);
        return lessThanOrEqualTo(fieldName, to);
    }

    private RealmQuery<E> str(String fieldName, final String value, final Case casing, final int mode) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                if (v == null || value == null) {
                    return false;
                }
                String s = v.toString();
                String t = value;
                if (casing == Case.INSENSITIVE) {
                    s = s.toLowerCase();
                    t = t.toLowerCase();
                }
                switch (mode) {
                    case 0:
                        return s.contains(t);
                    case 1:
                        return s.startsWith(t);
                    default:
                        return s.endsWith(t);
                }
            }
        });
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return str(fieldName, value, Case.SENSITIVE, 0);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return str(fieldName, value, casing, 0);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return str(fieldName, value, Case.SENSITIVE, 1);
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return str(fieldName, value, Case.SENSITIVE, 2);
    }

    private List<E> run() {
        realm.checkIfValid();
        List<E> rows = source != null ? new ArrayList<>(source) : realm.rows(clazz);
        List<E> out = new ArrayList<>();
        for (E row : rows) {
            boolean ok = true;
            for (int i = 0; i < predicates.size() && ok; i++) {
                ok = predicates.get(i).test(Realm.fieldValue(fields.get(i), row));
            }
            if (ok) {
                out.add(row);
            }
        }
        return out;
    }

    public long count() {
        return run().size();
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, run());
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAllSorted(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> findAllSorted(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return findAllSorted(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    public RealmResults<E> findAllSorted(String[] fieldNames, Sort[] sortOrders) {
        List<E> rows = run();
        sort(rows, clazz, fieldNames, sortOrders);
        return new RealmResults<>(realm, clazz, rows);
    }

    static <E> void sort(List<E> rows, Class<?> clazz, String[] fieldNames, final Sort[] sortOrders) {
        final Field[] sortFields = new Field[fieldNames.length];
        for (int i = 0; i < fieldNames.length; i++) {
            sortFields[i] = field(clazz, fieldNames[i]);
        }
        Collections.sort(rows, new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                for (int i = 0; i < sortFields.length; i++) {
                    int c = RealmQuery.compare(Realm.fieldValue(sortFields[i], a), Realm.fieldValue(sortFields[i], b));
                    if (c != 0) {
                        return sortOrders[i] == Sort.DESCENDING ? -c : c;
                    }
                }
                return 0;
            }
        });
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public Number max(String fieldName) {
        Field f = field(clazz, fieldName);
        Number max = null;
        for (E row : run()) {
            Object v = Realm.fieldValue(f, row);
            // Values that are not numbers are skipped, so a String field gives null here, while
            // Realm throws for a field that is not numeric.
            if (v instanceof Number && (max == null || compare(v, max) > 0)) {
                max = (Number) v;
            }
        }
        return max;
    }

    public Number min(String fieldName) {
        Field f = field(clazz, fieldName);
        Number min = null;
        for (E row : run()) {
            Object v = Realm.fieldValue(f, row);
            if (v instanceof Number && (min == null || compare(v, min) < 0)) {
                min = (Number) v;
            }
        }
        return min;
    }

    static void checkNotClosed(Realm realm) {
        if (realm.isClosed()) {
            throw new RealmException("Realm is closed");
        }
    }
}
