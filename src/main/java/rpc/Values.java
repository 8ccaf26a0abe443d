/*
 * convert is the single entry point. It reduces the declared type to a raw class, then tries
 * scalar types, enums, JSON types, collections, arrays, maps and Object in that order, and only
 * then builds a model object. The helpers items and entries accept a JSON string, a parsed JSON
 * value or a ready Java list or map, so nested values may arrive in any of these forms. Model
 * objects are built by reflection with fields and constructors made accessible, and bound resolves
 * the model's type variables against the parameter's generic type so nested fields convert to
 * their real types. Every failure ends as an exception thrown to the caller.
 */
package rpc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Turns an argument of an engine call into the type a handler's parameter declares. The engine
 * sends strings: numbers and booleans as text, lists as JSON arrays, maps as JSON objects, and a
 * model object either as a JSON object (by field name) or as a row, a JSON array: by the fields'
 * {@link Column} ids, else into the constructor that takes that many values, else into the fields
 * in declaration order. Values already of the parameter's type pass unchanged.
 */
final class Values {
    private Values() {
    }

    /**
     * Recurses for every element, key, value, field and constructor argument, so nested structures
     * convert depth-first, and one bad element aborts the whole conversion.
     */
    static Object convert(Object value, Type type) throws Exception {
        Class<?> raw = raw(type);
        // JSON null counts as missing. A reference parameter gets null, but a primitive one has
        // nothing to hold, so the call fails instead of passing 0 or false.
        if (value == null || value == JSONObject.NULL) {
            if (raw.isPrimitive()) {
                throw new IllegalArgumentException("no value for " + raw);
            }
            return null;
        }
        if (raw == String.class || raw == CharSequence.class) {
            return value instanceof String ? value : String.valueOf(value);
        }
        if (raw == int.class || raw == Integer.class) {
            // The exact variants throw ArithmeticException for a nonzero fraction or an
            // out-of-range value: "3.0" gives 3, "3.5" fails, and "300" fails for a byte.
            return number(value).intValueExact();
        }
        if (raw == long.class || raw == Long.class) {
            return number(value).longValueExact();
        }
        if (raw == short.class || raw == Short.class) {
            return number(value).shortValueExact();
        }
        if (raw == byte.class || raw == Byte.class) {
            return number(value).byteValueExact();
        }
        if (raw == float.class || raw == Float.class) {
            // No range check here: a decimal too large for float becomes infinity and others are
            // rounded, rather than failing.
            return number(value).floatValue();
        }
        if (raw == double.class || raw == Double.class) {
            return number(value).doubleValue();
        }
        if (raw == boolean.class || raw == Boolean.class) {
            return bool(value);
        }
        if (raw.isEnum()) {
            return enumValue(value, raw);
        }
        if (raw == JSONArray.class) {
            // Any other input is parsed from its text, so a malformed string throws JSONException.
            return value instanceof JSONArray ? value : new JSONArray(value.toString());
        }
        if (raw == JSONObject.class) {
            return value instanceof JSONObject ? value : new JSONObject(value.toString());
        }
        if (Collection.class.isAssignableFrom(raw) || raw == Iterable.class) {
            Collection<Object> list = newCollection(raw);
            // A raw collection type has no type argument, so its elements convert as Object
            // through plain.
            Type element = typeArgument(type, 0);
            for (Object item : items(value)) {
                list.add(convert(item, element));
            }
            return list;
        }
        if (raw.isArray()) {
            List<Object> items = items(value);
            // The component type drives both allocation and element conversion, so an int[] is
            // filled by Array.set unboxing each converted Integer.
            Object array = Array.newInstance(raw.getComponentType(), items.size());
            for (int i = 0; i < items.size(); i++) {
                Array.set(array, i, convert(items.get(i), raw.getComponentType()));
            }
            return array;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Map<Object, Object> map = newMap(raw);
            for (Map.Entry<?, ?> entry : entries(value).entrySet()) {
                // Keys convert too. From a JSON object they arrive as strings, so a Map<Integer,
                // ...> key "7" becomes 7.
                map.put(convert(entry.getKey(), typeArgument(type, 0)), convert(entry.getValue(), typeArgument(type, 1)));
            }
            return map;
        }
        if (raw == Object.class) {
            return plain(value);
        }
        // Checked only after the collection and map branches, so a ready ArrayList still gets a
        // fresh copy with converted elements, while a ready model object passes through unchanged.
        if (raw.isInstance(value)) {
            return value;
        }
        // A string must start with { or [ after trimming, otherwise json throws. A number given
        // for a model parameter reaches the final throw instead.
        Object json = value instanceof String ? json((String) value) : value;
        if (json instanceof JSONObject || json instanceof Map) {
            return fromObject(entries(json), raw, type);
        }
        if (json instanceof JSONArray || json instanceof List) {
            return fromRow(items(json), raw, type);
        }
        throw new IllegalArgumentException("cannot make a " + raw.getName() + " of " + value);
    }

    /**
     * Reads through BigDecimal from text so longs and decimals keep their exact digits. Booleans
     * count as 1 and 0, text is trimmed so " 42 " reads as 42, and non-numeric text, or a double
     * NaN or infinity, throws NumberFormatException.
     */
    private static BigDecimal number(Object value) {
        if (value instanceof Number) {
            return new BigDecimal(value.toString());
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        return new BigDecimal(value.toString().trim());
    }

    /**
     * A number is true unless it is zero. Text must be true or false in any case, or exactly 1 or
     * 0, so "yes" or "2" throws.
     */
    private static boolean bool(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        String text = value.toString().trim();
        if (text.equalsIgnoreCase("true") || text.equals("1")) {
            return true;
        }
        if (text.equalsIgnoreCase("false") || text.equals("0")) {
            return false;
        }
        throw new IllegalArgumentException("not a boolean: " + text);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Object value, Class<?> raw) {
        if (raw.isInstance(value)) {
            return value;
        }
        String text = value.toString().trim();
        // An all-digit string is taken as an ordinal: "1" picks the second constant in declaration
        // order, and an index outside the constants throws. Other text must match a constant's
        // name exactly.
        if (text.matches("-?\\d+")) {
            return raw.getEnumConstants()[Integer.parseInt(text)];
        }
        return Enum.valueOf((Class) raw, text);
    }

    /**
     * Decides by the first non-blank character only; the JSON parser reports any error further in.
     */
    private static Object json(String text) throws JSONException {
        String trimmed = text.trim();
        if (trimmed.startsWith("[")) {
            return new JSONArray(trimmed);
        }
        if (trimmed.startsWith("{")) {
            return new JSONObject(trimmed);
        }
        throw new IllegalArgumentException("not JSON: " + text);
    }

    /**
     * Always returns a fresh list the caller may index. A Java array, even a primitive one, is
     * read element by element through reflection.
     */
    private static List<Object> items(Object value) throws JSONException {
        Object source = value instanceof String ? json((String) value) : value;
        List<Object> items = new ArrayList<>();
        if (source instanceof JSONArray) {
            JSONArray array = (JSONArray) source;
            for (int i = 0; i < array.length(); i++) {
                items.add(array.get(i));
            }
        } else if (source instanceof Collection) {
            items.addAll((Collection<?>) source);
        } else if (source.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(source); i++) {
                items.add(Array.get(source, i));
            }
        } else {
            throw new IllegalArgumentException("not a list: " + value);
        }
        return items;
    }

    private static Map<?, ?> entries(Object value) throws JSONException {
        Object source = value instanceof String ? json((String) value) : value;
        // A Map is returned as it is, without copying; a JSON object is copied key by key into a
        // LinkedHashMap.
        if (source instanceof Map) {
            return (Map<?, ?>) source;
        }
        if (source instanceof JSONObject) {
            JSONObject object = (JSONObject) source;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
            return map;
        }
        throw new IllegalArgumentException("not an object: " + value);
    }

    /** A JSON value as plain Java: lists, maps, numbers, booleans and strings. */
    private static Object plain(Object value) throws JSONException {
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (Object item : items(value)) {
                list.add(plain(item));
            }
            return list;
        }
        if (value instanceof JSONObject) {
            Map<Object, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : entries(value).entrySet()) {
                map.put(entry.getKey(), plain(entry.getValue()));
            }
            return map;
        }
        // Numbers, booleans and strings stay as the parser produced them; only the NULL sentinel
        // is replaced by null.
        return value == JSONObject.NULL ? null : value;
    }

    private static Object fromObject(Map<?, ?> values, Class<?> type, Type generic) throws Exception {
        // Needs a no-argument constructor. Only fields whose names are keys get set, so absent
        // keys keep the constructor's values and unknown keys are ignored.
        Object object = newInstance(type);
        for (Field field : fields(type)) {
            if (values.containsKey(field.getName())) {
                field.set(object, convert(values.get(field.getName()), bound(field.getGenericType(), type, generic)));
            }
        }
        return object;
    }

    private static Object fromRow(List<Object> row, Class<?> type, Type generic) throws Exception {
        List<Field> fields = fields(type);
        List<Field> columns = new ArrayList<>();
        for (Field field : fields) {
            if (field.isAnnotationPresent(Column.class)) {
                columns.add(field);
            }
        }
        // Column mode wins once any field carries Column, and then only those fields are filled.
        // An id at or past the row's end leaves its field untouched, so a two-value row never sets
        // a field with id 5.
        if (!columns.isEmpty()) {
            Object object = newInstance(type);
            for (Field field : columns) {
                int id = field.getAnnotation(Column.class).id();
                if (id < row.size()) {
                    field.set(object, convert(row.get(id), field.getGenericType()));
                }
            }
            return object;
        }
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            // Uses the first declared constructor, in reflection's listing order, whose parameter
            // count equals the row length. An empty row never matches and falls through to the
            // field path.
            if (constructor.getParameterCount() == row.size() && row.size() > 0 && !constructor.isSynthetic()) {
                Type[] parameters = constructor.getGenericParameterTypes();
                Object[] arguments = new Object[parameters.length];
                for (int i = 0; i < parameters.length; i++) {
                    arguments[i] = convert(row.get(i), bound(parameters[i], type, generic));
                }
                constructor.setAccessible(true);
                return constructor.newInstance(arguments);
            }
        }
        // Last resort: values go to fields by position, superclass fields first. For fields id and
        // name, the row [5, "a"] sets id to 5 and name to "a"; extra values are dropped and
        // missing ones leave fields as constructed.
        Object object = newInstance(type);
        for (int i = 0; i < fields.size() && i < row.size(); i++) {
            fields.get(i).set(object, convert(row.get(i), fields.get(i).getGenericType()));
        }
        return object;
    }

    @SuppressWarnings("unchecked")
    private static Collection<Object> newCollection(Class<?> raw) throws Exception {
        // Picks a ready implementation assignable to the requested type: List, Collection or
        // Iterable get an ArrayList, Set a LinkedHashSet, SortedSet a TreeSet, Queue or Deque an
        // ArrayDeque. Any other type must have a no-argument constructor; an interface matching
        // none of these fails there.
        if (raw.isAssignableFrom(ArrayList.class)) {
            return new ArrayList<>();
        }
        if (raw.isAssignableFrom(LinkedHashSet.class)) {
            return new LinkedHashSet<>();
        }
        if (raw.isAssignableFrom(TreeSet.class)) {
            return new TreeSet<>();
        }
        if (raw.isAssignableFrom(ArrayDeque.class)) {
            return new ArrayDeque<>();
        }
        return (Collection<Object>) newInstance(raw);
    }

    @SuppressWarnings("unchecked")
    private static Map<Object, Object> newMap(Class<?> raw) throws Exception {
        // Map and HashMap get a LinkedHashMap, which keeps the JSON key order; SortedMap and
        // NavigableMap get a TreeMap.
        if (raw.isAssignableFrom(LinkedHashMap.class)) {
            return new LinkedHashMap<>();
        }
        if (raw.isAssignableFrom(TreeMap.class)) {
            return new TreeMap<>();
        }
        return (Map<Object, Object>) newInstance(raw);
    }

    private static Object newInstance(Class<?> type) throws Exception {
        // Any visibility is accepted, but a class without a no-argument constructor throws
        // NoSuchMethodException, and a non-static inner class never has one.
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /** The instance fields of type and its superclasses, superclass fields first, each in declaration order. */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        if (type.getSuperclass() != null && type.getSuperclass() != Object.class) {
            fields.addAll(fields(type.getSuperclass()));
        }
        for (Field field : type.getDeclaredFields()) {
            // Static and synthetic fields are skipped, so they never take a position in a row.
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (index < arguments.length) {
                return arguments[index];
            }
        }
        // Falls back to Object for a raw class or a missing argument, so such values convert
        // through plain.
        return Object.class;
    }

    /** A type variable of type (Pair's F, S) as generic gives it (Pair<String, Pair<String, Integer>>), else as it is. */
    private static Type bound(Type parameter, Class<?> type, Type generic) {
        // For Pair<F, S> given as Pair<String, Integer>, a parameter of type S matches the second
        // variable and becomes Integer. A type such as List<F> is not itself a variable and is
        // returned unchanged, so its F later converts as F's bound.
        TypeVariable<?>[] variables = type.getTypeParameters();
        for (int i = 0; i < variables.length; i++) {
            if (variables[i].equals(parameter)) {
                return typeArgument(generic, i);
            }
        }
        return parameter;
    }

    /**
     * Reduces any reflected type to a class: List<String> to List, T[] to an array of T's raw
     * class, ? extends Number to Number, and a type variable to its first bound.
     */
    private static Class<?> raw(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return raw(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(raw(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof WildcardType) {
            return raw(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) type).getBounds();
            return bounds.length > 0 ? raw(bounds[0]) : Object.class;
        }
        return Object.class;
    }
}
